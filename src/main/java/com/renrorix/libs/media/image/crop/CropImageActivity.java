/*
 * Runs without UI: onCreate decodes the intent's data URI, crops it to the aspect extras and
 * scales it under the max extras. It writes the result and, when asked, a thumbnail cut from the
 * cropped image, then finishes at once. Any IOException or RuntimeException along the way becomes
 * RESULT_ERROR, with the exception in EXTRA_ERROR.
 */
package com.renrorix.libs.media.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the intent's image to the asked ratio around its centre, scales it within the maximum
 * size and writes it (and the thumbnail, when asked) as WebP to the asked files.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Bitmap source = decode(intent.getData());
            // -1 means no ratio was asked; crop then returns the bitmap as it is.
            int aspectX = intent.getIntExtra(ImageCropper.EXTRA_ASPECT_X, -1);
            int aspectY = intent.getIntExtra(ImageCropper.EXTRA_ASPECT_Y, -1);
            Bitmap cropped = crop(source, aspectX, aspectY);
            Uri output = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            // 0 for a maximum side means that side is not limited.
            write(scale(cropped, intent.getIntExtra(ImageCropper.EXTRA_MAX_X, 0),
                    intent.getIntExtra(ImageCropper.EXTRA_MAX_Y, 0)), output);
            Uri thumbnail = intent.getParcelableExtra(ImageCropper.EXTRA_THUMBNAIL);
            if (thumbnail != null) {
                int width = intent.getIntExtra(ImageCropper.EXTRA_THUMBNAIL_X, 0);
                int height = intent.getIntExtra(ImageCropper.EXTRA_THUMBNAIL_Y, 0);
                // The thumbnail is cut to its own ratio from the cropped image and scaled to
                // exactly its size; Bitmap.createScaledBitmap rejects a zero width or height, so
                // missing thumbnail sizes end in the error result.
                write(Bitmap.createScaledBitmap(crop(cropped, width, height), width, height, true), thumbnail);
            }
            // Both URIs go back; the thumbnail extra is null when none was asked.
            setResult(RESULT_OK, new Intent().putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output)
                    .putExtra(ImageCropper.EXTRA_THUMBNAIL, thumbnail));
        } catch (IOException | RuntimeException e) {
            setResult(ImageCropper.RESULT_ERROR, new Intent().putExtra(ImageCropper.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    private static Bitmap crop(Bitmap bitmap, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        // Tries the full width first and uses the full height only when that ratio would need more
        // rows. Example: 4000x3000 at 1:1 needs 4000 rows, too many, so it becomes 3000x3000, cut
        // from x 500, y 0.
        int height = width * aspectY / aspectX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * aspectX / aspectY;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
    }

    private static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
        float ratio = 1f;
        // Example: 3000x3000 with maximum 1080x1080 gives ratio 0.36 and 1080x1080; 4000x1000 with
        // only a maximum height of 500 gives ratio 0.5 and 2000x500.
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            ratio = (float) maxWidth / bitmap.getWidth();
        }
        if (maxHeight > 0 && bitmap.getHeight() * ratio > maxHeight) {
            ratio = (float) maxHeight / bitmap.getHeight();
        }
        // Math.max keeps each side at least one pixel after rounding; a ratio of 1 returns the
        // same bitmap.
        return ratio == 1f ? bitmap : Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    private void write(Bitmap bitmap, Uri uri) throws IOException {
        OutputStream out = getContentResolver().openOutputStream(uri);
        try {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }
}
