/*
 * Adds a secondary text line to the single-line profile item that reports the item's update state.
 * An updating item shows an in-progress text with an animated ellipsis. Other states clear the
 * ellipsis and show a done or error text or the item's action text.
 */
package com.renrorix.apps.votox.ui.profile;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class ProfileDoubleLineItemView extends ProfileSingleLineItemView {

    @Bind(R.id.profile_item_secondary_text)
    TextView secondaryTextView;

    public ProfileDoubleLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding waits until inflation finishes, when the secondary text view exists as a child.
        ButterKnife.bind(this);
    }

    public void bindItem(ProfileLinkItem item) {
        setItem(item);

        if (item.state == ProfileItemState.UPDATING) {
            AnimationDrawable ellipsis = (AnimationDrawable) getResources().getDrawable(R.drawable.dancing_ellipsis);
            secondaryTextView.setText(R.string.profile_update_in_progress);
            secondaryTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ellipsis, null);

            ellipsis.start();

        } else {
            secondaryTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            if (item.state == ProfileItemState.DONE) {
                secondaryTextView.setText(R.string.profile_updated);

            } else if (item.state == ProfileItemState.ERROR) {
                secondaryTextView.setText(R.string.profile_update_error);
            } else if (!TextUtils.isEmpty(item.actionText)) {
                secondaryTextView.setText(item.actionText);
            }
        }
    }
}
