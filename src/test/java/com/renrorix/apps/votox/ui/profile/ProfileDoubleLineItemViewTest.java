/*
 * Binds one ProfileLinkItem to an inflated ProfileDoubleLineItemView several times, changing only
 * the item's state between binds. The primary line keeps the item's value. The secondary line
 * shows the item's edit action before any state is set, then a different message for each of
 * UPDATING, ERROR and DONE, so each rebind of the same view replaces the earlier text.
 */
package com.renrorix.apps.votox.ui.profile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;

import com.renrorix.apps.votox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A profile row's second line tells how its last edit went, or offers the edit when idle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileDoubleLineItemViewTest {

    @Test
    public void secondLineFollowsTheUpdateState() {
        Application app = RuntimeEnvironment.getApplication();
        ProfileDoubleLineItemView view = (ProfileDoubleLineItemView) LayoutInflater.from(app)
                .inflate(R.layout.profile_double_line_item_view, null);
        // Built without a state, so the first bind covers the item's starting state.
        ProfileLinkItem item = new ProfileLinkItem(R.drawable.ic_cake_black_24dp, "1 May 2000",
                app.getString(R.string.profile_update_birthday));

        view.bindItem(item);
        assertEquals("1 May 2000", view.primaryTextView.getText().toString());
        assertEquals(app.getString(R.string.profile_update_birthday), view.secondaryTextView.getText().toString());

        item.state = ProfileItemState.UPDATING;
        view.bindItem(item);
        assertEquals(app.getString(R.string.profile_update_in_progress), view.secondaryTextView.getText().toString());

        item.state = ProfileItemState.ERROR;
        view.bindItem(item);
        assertEquals(app.getString(R.string.profile_update_error), view.secondaryTextView.getText().toString());

        item.state = ProfileItemState.DONE;
        view.bindItem(item);
        assertEquals(app.getString(R.string.profile_updated), view.secondaryTextView.getText().toString());
    }
}
