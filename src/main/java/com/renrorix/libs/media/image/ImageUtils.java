/*
 * Reports whether the device can decode each WebP variant and declares native WebP reading,
 * decoding and blur routines. Loading the class loads the omedia native library and runs a decoder
 * probe once, and isFormatSupported reads the cached result.
 */
package com.renrorix.libs.media.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import java.nio.ByteBuffer;

public class ImageUtils {

    /**
     * Set once at class load: true from API 18 on, true on API 17 only if the probe image decodes,
     * and false below 17.
     */
    private static final boolean canDecodeWebp;

    static {
        System.loadLibrary("omedia");
        canDecodeWebp = probeWebpSupport();
    }

    private static boolean probeWebpSupport() {
        boolean supported = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 check that a 1x1 extended WebP is actually decoded
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                byte[] bytes = Base64.decode(
                        "UklGRkoAAABXRUJQVlA4WAoAAAAQAAAAAAAAAAAAQUxQSAwAAAARBxAR/Q9ERP8DAABWUDggGAAAABQB" +
                        "AJ0BKgEAAQAAAP4AAA3AAP7mtQAAAA==", Base64.DEFAULT);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Decodes bounds only, so no pixels are allocated and only outWidth and outHeight
                // are filled in.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

                // Any size other than 1x1, including what is left after a failed parse, marks this
                // variant as unsupported.
                if(options.outWidth != 1 ||
                        options.outHeight != 1)
                    supported = false;
            }
        }else{
            // Below API 17 extended WebP counts as unsupported without probing.
            supported = false;
        }

        return supported;

    }

    public static boolean isFormatSupported(ImageFormat format) {
        boolean supported = false;

        // UNKNOWN matches no case and returns false; WEBP_SIMPLE needs only API 14, not the probe.
        switch (format){
            case WEBP_SIMPLE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    supported = true;
                }
                break;
            case WEBP_EXTENDED:
            case WEBP_LOSSLESS:
            case WEBP_EXTENDED_WITH_ALPHA:
                supported = canDecodeWebp;
                break;
        }
        return supported;
    }

    /**
     * These natives resolve against the omedia library loaded in the static block.
     */
    public static native void readWebpInfo(ByteBuffer buffer, int length, int[] dimensions);

    public static native Bitmap loadWebpImage(ByteBuffer buffer, int length, BitmapFactory.Options options);

    public static native void blurBitmap(Object bitmap, int radius, int threadCount);
}
