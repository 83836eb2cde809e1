/*
 * Binds the call bubble's text label and call icon by id after the base binder's fields. Unbind
 * nulls both once the base fields are released. Both views are required, so a layout missing
 * either id fails when binding.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.renrorix.apps.votox.R;

public class MessageCallView$$ViewBinder<T extends MessageCallView> extends BaseMessageView$$ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.messageText = finder.castView((View) finder.findRequiredView(source, R.id.message_text, "field 'messageText'"), R.id.message_text, "field 'messageText'");
        target.messageCall = finder.castView((View) finder.findRequiredView(source, R.id.message_call, "field 'messageCall'"), R.id.message_call, "field 'messageCall'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.messageText = null;
        target.messageCall = null;
    }
}
