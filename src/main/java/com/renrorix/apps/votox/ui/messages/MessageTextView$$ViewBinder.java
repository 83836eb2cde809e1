/*
 * Binds the text bubble's label by id after the base binder's fields and nulls it on unbind. The
 * label is required, so a layout without that id fails when binding.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.renrorix.apps.votox.R;

public class MessageTextView$$ViewBinder<T extends MessageTextView> extends BaseMessageView$$ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.messageText = finder.castView((View) finder.findRequiredView(source, R.id.message_text, "field 'messageText'"), R.id.message_text, "field 'messageText'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.messageText = null;
    }
}
