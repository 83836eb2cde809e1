/*
 * Adapts the photo view attacher's tap callback to the photo viewer activity, passing the tapped
 * view and the tap coordinates unchanged to onPhotoTap.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

import com.renrorix.design.widget.photoview.PhotoViewAttacher;

final class PhotoViewTapListener implements PhotoViewAttacher.OnViewTapListener {
    private final PhotoViewerActivity activity;

    private PhotoViewTapListener(final PhotoViewerActivity activity) {
        this.activity = activity;
    }

    public static PhotoViewAttacher.OnViewTapListener create(final PhotoViewerActivity activity) {
        return new PhotoViewTapListener(activity);
    }

    @Override
    public void onViewTap(final View view, final float x, final float y) {
        activity.onPhotoTap(view, x, y);
    }
}
