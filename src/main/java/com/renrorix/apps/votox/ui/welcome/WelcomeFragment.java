/*
 * A pager page that inflates whichever layout id it was created with.
 */
package com.renrorix.apps.votox.ui.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WelcomeFragment extends Fragment {

    public static WelcomeFragment create(int layoutId) {
        final WelcomeFragment fragment = new WelcomeFragment();
        final Bundle arguments = new Bundle();
        // The layout id is stored in the arguments rather than a field, so it is still there when
        // the fragment manager recreates the fragment.
        arguments.putInt("KEY_LAYOUT_ID", layoutId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the id saved by create; the page's whole content comes from this one layout.
        final int layoutId = getArguments().getInt("KEY_LAYOUT_ID", -1);
        return inflater.inflate(layoutId, container, false);
    }
}
