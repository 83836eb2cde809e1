/*
 * Pager adapter that keeps one fragment per page and saves a fragment's state when its page is
 * destroyed, so the recreated fragment resumes from it. instantiateItem and destroyItem queue adds
 * and removes on one FragmentTransaction, which finishUpdate commits and executes. fragments and
 * savedStates are position-indexed lists padded with nulls, and saveState and restoreState carry
 * both across recreation. setPrimaryItem moves menu visibility and the user-visible hint to the
 * current page.
 */
package com.renrorix.apps.votox.ui.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class FragmentStatePagerAdapter2 extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * The page shown first, reported through getStartPage; defaults to 0. It does not drive the
     * count of pages.
     */
    private final int startPage;

    /**
     * Transaction shared by all calls within one update; it is null until instantiateItem or
     * destroyItem begins one, and null again after finishUpdate.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * Saved state by position; null where a page was never destroyed.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Live fragment by position; null where a page is not instantiated or was destroyed.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Fragment currentPrimaryFragment = null;

    protected SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();

    public FragmentStatePagerAdapter2(FragmentManager fm) {
        this(fm, 0);
    }

    public FragmentStatePagerAdapter2(FragmentManager fm, int startPage) {
        fragmentManager = fm;
        this.startPage = startPage;
    }

    public int getStartPage() {
        return startPage;
    }

    public abstract Fragment createFragment(int position);

    /**
     * Returns null for an out-of-range position or for a page with no live fragment.
     */
    public Fragment getFragment(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A live fragment at this position is reused without touching the transaction.
        if (fragments.size() > position) {
            Fragment existing = fragments.get(position);
            if (existing != null) {
                return existing;
            }
        }

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // A page with no live fragment gets a new one. Saved state must be applied before the
        // fragment is added.
        Fragment fragment = createFragment(position);
        Timber.d("Adding item #" + position + ": f=" + fragment);
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads the list with nulls up to position; for example, size 1 and position 3 adds slots
        // 1, 2 and 3, then slot 3 is set.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New pages start hidden from the menu and the user; setPrimaryItem shows the current one.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        currentTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        Timber.d("Removing item #" + position + ": f=" + object + " v=" + ((Fragment) object).getView());
        // Same padding as in instantiateItem, so a position beyond the list still gets a slot.
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // State is captured before the remove is queued; the next instantiateItem for this
        // position applies it.
        savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
        fragments.set(position, null);

        currentTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Timber.d("setPrimaryItem position=%d, object=%s", position, object);
        Fragment fragment = (Fragment) object;
        // Acts only when the page changes: the old primary is hidden and the new one, if any, is
        // shown.
        if (fragment != currentPrimaryFragment) {
            if (currentPrimaryFragment != null) {
                currentPrimaryFragment.setMenuVisibility(false);
                currentPrimaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Commits even after the host has saved its state, where a plain commit would throw;
            // changes made then can be lost on restore. executePendingTransactions then applies
            // the adds and removes before this method returns.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Matches a page view to its fragment by the fragment's root view.
        return ((Fragment)o).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Stays null when nothing was saved and no fragment is added.
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i=0; i<fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // Each added fragment is stored under f plus its position, for example f2 for
                // position 2.
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle)state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are rebuilt from the bundle, dropping whatever they held before.
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i=0; i<fss.length; i++) {
                    savedStates.add((Fragment.SavedState)fss[i]);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.startsWith("f")) {
                    // Parses the position back from the key, so f2 gives index 2; the states key
                    // does not start with f and is skipped.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        // Restored fragments stay off the menu until setPrimaryItem picks the
                        // current one.
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else {
                        // A fragment the manager cannot find is logged and its slot stays null, so
                        // instantiateItem creates it again.
                        Timber.w("Bad fragment at key " + key);
                    }
                }
            }
        }
    }

}
