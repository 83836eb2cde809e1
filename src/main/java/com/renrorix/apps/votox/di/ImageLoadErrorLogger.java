package com.renrorix.apps.votox.di;

import android.net.Uri;

import com.squareup.a.ad;
import com.squareup.a.ag;

final class ImageLoadErrorLogger implements ag {
    private static final ImageLoadErrorLogger instance = new ImageLoadErrorLogger();

    private ImageLoadErrorLogger() {

    }

    public static ag getInstance() {
        return instance;
    }

    /**
     * Only forwards to NetworkModule.logImageLoadError, which ignores the picasso argument.
     */
    @Override public void a(ad picasso, Uri uri, Exception e) {
        NetworkModule.logImageLoadError(picasso, uri, e);
    }
}
