/*
 * Binds the troubleshooting screen's views. It looks up the required troubleshoot text view and
 * stores it in the activity's field, then attaches a debounced click listener to the holder view
 * that calls the activity's onClick.
 */
package com.renrorix.apps.votox.ui.signin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrorix.apps.votox.R;

public class TroubleshootActivity$$ViewBinder<T extends TroubleshootActivity>
implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object obj) {
        // findRequiredView fails if the layout lacks this id, so the text view must exist.
        t.troubleShootText = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.troubleshoot_text, "field 'troubleShootText'"), R.id.troubleshoot_text, "field 'troubleShootText'");
        ((View)finder.findRequiredView(obj, R.id.holder, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClick();
            }
        });
    }

    @Override
    public void unbind(T t) {
        // Only the text field is cleared; the holder's listener stays attached to its view.
        t.troubleShootText = null;
    }
}
