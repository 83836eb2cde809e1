/*
 * Binds this screen's three views and its jump-to-bottom click handler on top of the bindings made
 * by the base conversation binder, and clears those three fields again on unbind.
 */
package com.renrorix.apps.votox.ui.echo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.messages.BaseConversationActivity$$ViewBinder;
import com.renrorix.apps.votox.ui.widget.MicView;

public class EchoActivity$$ViewBinder<T extends EchoActivity>
    extends BaseConversationActivity$$ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        // Base-class bindings run first; this binder only adds the fields and the click handler
        // that exist on this screen.
        super.bind(finder, target, source);

        // findRequiredView throws if the layout lacks the id, and castView casts the view to the
        // field's type; the quoted field name only appears in error messages.
        target.micView = finder.castView(finder.findRequiredView(source, R.id.record_mic,
            "field 'micView'"), R.id.record_mic, "field 'micView'");
        target.recordText = finder.castView(finder.findRequiredView(source, R.id.record_progress,
            "field 'recordText'"), R.id.record_progress, "field 'recordText'");
        target.waitPeerText =
            finder.castView(finder.findRequiredView(source, R.id.echo_wait_peer, "field 'waitPeerText'"),
                R.id.echo_wait_peer, "field 'waitPeerText'");
        View view;
        view = finder.findRequiredView(source, R.id.page_down, "method 'onScrollDownClick'");
        // ButterKnife's debouncing listener ignores a click that arrives too soon after a previous
        // one, so fast double taps scroll only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onScrollDownClick(view);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only this subclass's fields are cleared here; super.unbind handles the rest.
        target.micView = null;
        target.recordText = null;
        target.waitPeerText = null;
    }
}
