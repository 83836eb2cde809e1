/*
 * Picasso transformation that blurs a bitmap with the RenderScript intrinsic Gaussian blur.
 * transform uses the support-library RenderScript below API 17 and the platform RenderScript from
 * API 17 on. If either throws, it retries with the Java blur in ImageUtils, and if that also
 * throws it returns the input unchanged. Each path writes the result back into the input bitmap
 * and returns that same object, and the cache key encodes only the radius.
 */
package com.renrorix.apps.votox.util.html.transform;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import com.renrorix.libs.media.image.ImageUtils;
import com.squareup.picasso.Transformation;

/**
 * Blur transformation to use with image loading
 *
 */
public class BlurTransform implements Transformation {

    private Context context;

    /**
     * Passed straight to ScriptIntrinsicBlur.setRadius, which accepts radii above 0 and up to 25;
     * an out-of-range value throws there and sends transform to the Java fallback.
     */
    private int radius;

    public BlurTransform(Context context, int radius) {
        this.context = context;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap image) {
        // Starts as the input so that a double failure returns the unblurred bitmap.
        Bitmap blurredBitmap = image;
        try {
            // The platform ScriptIntrinsicBlur exists only from API level 17, hence the
            // support-library path below it.
            if (Build.VERSION.SDK_INT < 17) {
                blurredBitmap = blurWithRenderScript(image);
            } else {
                blurredBitmap = blurWithRenderScriptApi17(image);
            }
        } catch (Exception e) {
            try {
                blurredBitmap = blurWithJavaFallback(image);
            } catch (Exception ignored) {
            }
        }
        return blurredBitmap;
    }

    private Bitmap blurWithRenderScript(Bitmap image) {
        RenderScript rs = RenderScript.create(context);
        try {
            // The output allocation reuses the input's type, so its size and element format match
            // the bitmap that the result is copied back into.
            Allocation input = Allocation.createFromBitmap(rs, image, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            // U8_4 is four 8-bit channels per pixel, matching ARGB_8888 bitmap data.
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            // Overwrites the source pixels, so the caller's bitmap itself is blurred and returned.
            output.copyTo(image);
            input.destroy();
            output.destroy();
            script.destroy();
            return image;
        } finally {
            // The RenderScript context is destroyed in finally so it is released even when a step
            // throws; the allocations and script are destroyed only on the success path.
            rs.destroy();
        }
    }

    private Bitmap blurWithJavaFallback(Bitmap image) {
        // Blurs in place like the RenderScript paths and returns the same bitmap.
        ImageUtils.blurBitmap(image, radius, 1);
        return image;
    }

    /**
     * Same steps as blurWithRenderScript but with the framework classes; transform calls it only
     * when SDK_INT is at least 17.
     */
    @TargetApi(17)
    private Bitmap blurWithRenderScriptApi17(Bitmap image) {

        android.renderscript.RenderScript rs = android.renderscript.RenderScript.create(context);
        try {
            android.renderscript.Allocation input = android.renderscript.Allocation.createFromBitmap(rs, image,
                    android.renderscript.Allocation.MipmapControl.MIPMAP_NONE, android.renderscript.Allocation.USAGE_SCRIPT);
            android.renderscript.Allocation output = android.renderscript.Allocation.createTyped(rs, input.getType());
            android.renderscript.ScriptIntrinsicBlur script = android.renderscript.ScriptIntrinsicBlur.create(rs,
                    android.renderscript.Element.U8_4(rs));
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(image);
            input.destroy();
            output.destroy();
            script.destroy();
            return image;
        } finally {
            rs.destroy();
        }
    }

    @Override
    public String key() {
        // Picasso uses this key to keep transformed cache entries apart; radius 10 gives
        // "gaussian-10".
        return "gaussian-" + radius;
    }

}
