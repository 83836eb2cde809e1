/*
 * Starts the system camera to take a photo and finds the resulting image afterwards. launchCamera
 * points the camera at one fixed file named capture in the external cache directory. getResultUri
 * falls back to that same file, so both methods must build the same path. The path is reused for
 * every capture rather than given a new name each time.
 */
package com.renrorix.libs.media.image.capture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.renrorix.platform.SdkVersion;

import java.io.File;
import java.io.IOException;

public class CameraCapture {

    /**
     * Request code passed to startActivityForResult, which the activity gets back with the capture
     * result.
     */
    private static final int CAPTURE_IMAGE_REQUEST = 1023;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean launchCamera(Activity activity) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity returns null when no installed app handles image capture, and then false
        // is returned without launching anything.
        if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {

            File file = createCaptureFile(activity);
            // A null file means creating it failed, so the camera is not started and false is
            // returned.
            if(file != null) {

                Uri uri = Uri.fromFile(file);

                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                if(SdkVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)){
                    captureIntent.setClipData(ClipData.newRawUri(null, uri));
                }

                activity.startActivityForResult(captureIntent, CAPTURE_IMAGE_REQUEST);
                return true;
            }
        }
        return false;
    }

    // Without result data, falls back to the capture file written by the camera
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static Uri getResultUri(Context context, Intent data){
        Uri imageUri = null;
        if(data != null){
            if(data.getData() != null){
                imageUri = data.getData();
            }else if(SdkVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)){
                // Clip data is read only on API 16 and later, and only its first item is used.
                ClipData clipData = data.getClipData();
                if(clipData != null && clipData.getItemCount() > 0){
                    imageUri = clipData.getItemAt(0).getUri();
                }
            }
        }
        if(imageUri == null){
            imageUri = getExistingCaptureUri(context);
        }
        return imageUri;
    }

    private static File createCaptureFile(Context context) {
        File file = new File(context.getExternalCacheDir(), "capture");
        try {
            // An existing file is kept as it is, so later captures reuse the same path.
            if(!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }

        return file;
    }

    private static Uri getExistingCaptureUri(Context context){
        File file = new File(context.getExternalCacheDir(), "capture");
        // Returns null if no capture file has been created, so getResultUri can still return null.
        return file.exists() ? Uri.fromFile(file) : null;
    }
}
