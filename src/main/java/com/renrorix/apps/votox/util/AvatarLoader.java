package com.renrorix.apps.votox.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.renrorix.apps.votox.util.html.transform.CircleTransform;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.design.widget.LetterTileDrawable;
import com.squareup.picasso.Picasso;

/**
 * Loads an avatar for a given image view, showing a letter tile until the
 * cropped avatar is available.
 */
public class AvatarLoader {

    public static void loadAvatar(
            ImageView imageView,
            Picasso loader,
            String name,
            String colorString,
            String avatarUrl
    ) {
        loadAvatar(imageView, loader, name, colorString, avatarUrl, true);
    }

    /**
     * name must be non-empty, since its first character labels the letter tile. profile picks
     * ResourceCache.profileAvatarUrl over ResourceCache.avatarUrl; the shorter overload passes
     * true.
     */
    public static void loadAvatar(
            ImageView imageView,
            Picasso loader,
            String name,
            String colorString,
            String avatarUrl,
            boolean profile
    ) {

        LetterTileDrawable letter = new LetterTileDrawable(imageView.getResources());
        letter.bindTo(name.charAt(0), ColorUtils.parse(colorString));

        // Without an avatar, drop any pending request and show the letter tile only
        if(TextUtils.isEmpty(avatarUrl)) {
            loader.cancelRequest(imageView);
            imageView.setImageDrawable(letter);

        } else {
            // The letter tile is also handed to placeholder(...), and the image goes through CircleTransform
            // before it reaches imageView.
            loader.load(profile ? ResourceCache.profileAvatarUrl(avatarUrl) : ResourceCache.avatarUrl(avatarUrl))
                    .noFade()
                    .placeholder(letter)
                    .transform(new CircleTransform())
                    .into(imageView);

        }
    }

}
