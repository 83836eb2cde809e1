/*
 * Binds the photo bubble's image view by id after the base binder's fields and nulls it on unbind.
 * The view is required, so a layout without that id fails when binding.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.renrorix.apps.votox.R;

public class MessagePhotoView$$ViewBinder<T extends MessagePhotoView> extends BaseMessageView$$ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.messageImage = finder.castView((View) finder.findRequiredView(source, R.id.message_image, "field 'messageImage'"), R.id.message_image, "field 'messageImage'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.messageImage = null;
    }
}
