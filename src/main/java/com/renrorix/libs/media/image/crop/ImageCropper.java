/*
 * Builds one Intent for CropImageActivity step by step and reads its result back. The constructor
 * puts the source URI in the intent data and the destination under MediaStore.EXTRA_OUTPUT. Each
 * with* method adds extras and returns this, so calls can be chained. start then launches the
 * activity for a result under REQUEST_CROP, and the static getters read the same extra keys from
 * the intent returned in onActivityResult. openGallery works on its own and starts a system image
 * picker under REQUEST_PICK.
 */
package com.renrorix.libs.media.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The crop step: picks an image from the gallery, crops it in CropImageActivity and hands back the
 * cropped WebP file (and a thumbnail when asked). Request codes: 9162 pick, 6709 crop; the crop
 * answers RESULT_OK or RESULT_ERROR.
 */
public class ImageCropper {

    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    /**
     * These keys are package-private; getOutputThumbnail and getError below read EXTRA_THUMBNAIL
     * and EXTRA_ERROR back under the same names.
     */
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_MAX_X = "max_x";
    static final String EXTRA_MAX_Y = "max_y";
    static final String EXTRA_THUMBNAIL = "thumbnail";
    static final String EXTRA_THUMBNAIL_X = "thumbnail_x";
    static final String EXTRA_THUMBNAIL_Y = "thumbnail_y";
    static final String EXTRA_ERROR = "error";

    /**
     * A builder has one intent, and repeated with* calls overwrite the same keys, so the last
     * value wins.
     */
    private final Intent cropIntent = new Intent();

    private ImageCropper(Uri source, Uri destination) {
        cropIntent.setData(source);
        cropIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, destination);
    }

    public static ImageCropper of(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    /**
     * A ratio of -1 keeps the whole image.
     */
    public ImageCropper withAspectRatio(int x, int y) {
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public ImageCropper withMaxResultSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_X, width);
        cropIntent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    public ImageCropper withThumbnail(Uri thumbnail, int width, int height) {
        cropIntent.putExtra(EXTRA_THUMBNAIL, thumbnail);
        cropIntent.putExtra(EXTRA_THUMBNAIL_X, width);
        cropIntent.putExtra(EXTRA_THUMBNAIL_Y, height);
        return this;
    }

    /**
     * The default options: a square crop.
     */
    public ImageCropper withOptions() {
        // Only the aspect extras are set; the max size and thumbnail stay absent unless their
        // methods are called too.
        return withAspectRatio(1, 1);
    }

    public void start(Activity activity) {
        // The target class is bound only at launch, so the builder needs no Context before start.
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
    }

    public static Uri getOutputThumbnail(Intent result) {
        return result.getParcelableExtra(EXTRA_THUMBNAIL);
    }

    public static Throwable getError(Intent result) {
        // getSerializableExtra returns null when the key is absent, and the cast then passes null
        // through.
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }
}
