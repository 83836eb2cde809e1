/*
 * Clears the ButterKnife bindings once the view is destroyed, so subclasses keep no stale view
 * references.
 */
package com.renrorix.apps.votox.ui.base;

import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

public abstract class UnbindingFragment extends Fragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
