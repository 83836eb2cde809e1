package com.renrorix.apps.votox.util.tag;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.view.View;

/**
 *
 * Handle hashtag-links: a tap opens the talks of the hashtag
 *
 */
public class HashtagSpan extends TagSpan {

    private final boolean clickable;

    public HashtagSpan(String tag, int color, boolean bold, boolean clickable) {
        super(tag, color, bold);
        this.clickable = clickable;
    }

    @Override
    public void onClick(View view) {
        if (clickable) {
            Context context = view.getContext();
            Intent hashtag = new Intent(Intent.ACTION_VIEW, Uri.parse("votox://hashtag/" + getURL()));
            // The sender's package name lets the receiving activity see which app sent the link.
            hashtag.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            context.startActivity(hashtag);
        }
    }

}
