/*
 * Drives a FloatingSearchView inside a Robolectric activity and records each callback the view
 * makes, in order. The test itself serves as both the search listener and the focus-change
 * listener. The expected record shows three things: activating the view reports focus gained, the
 * keyboard's search action reports the typed query, and deactivating the view reports focus lost.
 */
package com.renrorix.design.widget;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renrorix.apps.votox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingSearchViewTest implements FloatingSearchView.OnSearchListener,
        FloatingSearchView.OnSearchFocusChangedListener {

    /**
     * Holds the callbacks in arrival order, as "focus <boolean>" or "search <query>", so one
     * string comparison checks both content and order.
     */
    private final List<String> calls = new ArrayList<>();
    private FloatingSearchView searchView;
    private EditText input;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the view is created, because a view reads theme values when it
        // is built.
        activity.setTheme(R.style.Theme_Votox);
        searchView = new FloatingSearchView(activity, null);
        activity.setContentView(searchView);
        input = (EditText) searchView.findViewById(R.id.search_input);
        searchView.setOnSearchListener(this);
        searchView.setOnSearchFocusChangedListener(this);
    }

    /** A hashtag search: activated, typed, searched from the keyboard, then closed. */
    @Test
    public void searchFromKeyboardThenDeactivate() {
        searchView.setActivated(true);
        searchView.setText("rock");
        // Fires the action on the inner EditText, as the keyboard's search key would, rather than
        // through the view's own methods.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        searchView.setActivated(false);

        assertEquals("[focus true, search rock, focus false]", calls.toString());
    }

    @Override
    public void onSearchAction(CharSequence query) {
        calls.add("search " + query);
    }

    @Override
    public void onFocusChanged(boolean focus) {
        calls.add("focus " + focus);
    }
}
