/*
 * Single shared Picasso listener that passes each failed image load, with its URI and exception,
 * to NetworkModule.logImageLoadError, which writes an error log entry.
 */
package com.renrorix.apps.votox.di;

import android.net.Uri;

import com.squareup.picasso.Picasso;

final class ImageLoadErrorLogger implements Picasso.Listener {
    private static final ImageLoadErrorLogger instance = new ImageLoadErrorLogger();

    private ImageLoadErrorLogger() {

    }

    public static Picasso.Listener getInstance() {
        return instance;
    }

    @Override public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
        NetworkModule.logImageLoadError(picasso, uri, e);
    }
}
