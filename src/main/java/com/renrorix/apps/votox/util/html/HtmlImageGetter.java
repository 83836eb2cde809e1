/*
 * Supplies images for Html.fromHtml by returning an empty placeholder drawable at once and filling
 * it in later. The constructor asks the application component to inject the Picasso instance, so
 * getDrawable works only after that injection has set picasso. Each call starts its own AsyncTask.
 * The bitmap is fetched on a background thread, then wrapped on the UI thread in a BitmapDrawable
 * whose intrinsic size becomes the bounds of both the inner drawable and the placeholder.
 */
package com.renrorix.apps.votox.util.html;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;

import com.renrorix.apps.votox.VotoxApplication;
import com.squareup.picasso.Picasso;

/**
 *
 * Html Image-Getter for using with Html.fromHtml
 *
 */
public class HtmlImageGetter implements Html.ImageGetter {

    /**
     * Set by member injection from the constructor and null until then.
     */
    Picasso picasso;

    final Resources resources;

    public HtmlImageGetter(Context context) {
        this.resources = context.getResources();
        VotoxApplication.from(context).getComponent().injectUtilTarget(this);
    }

    /** Get a {@link Drawable} containing an image loaded from a URL */
    @Override
    public Drawable getDrawable(String url) {
        // Returned before the download finishes; its bounds keep their default until onPostExecute
        // sets them to the image size.
        final PlaceholderDrawable placeholder = new PlaceholderDrawable();
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap image = null;
                try {
                    // Picasso's get() loads synchronously, which is why it runs in doInBackground;
                    // any failure leaves image null.
                    image = picasso.load(url).get();
                } catch(Exception ignored) {}
                return image;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                try {
                    // Any exception here is swallowed, so the placeholder keeps drawing nothing.
                    BitmapDrawable drawable = new BitmapDrawable(resources, result);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    placeholder.setDrawable(drawable);
                    placeholder.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                } catch(Exception ignored) {}
            }

        }.execute((Void) null);


        return placeholder;
    }

}
