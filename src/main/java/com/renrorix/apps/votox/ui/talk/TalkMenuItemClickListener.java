/*
 * Popup menu listener for one talk card that captures the talk, its card view and its adapter
 * position. On each item click it hands these, with the MenuItem, to onMenuItemSelected and
 * returns that method's boolean as the handled flag PopupMenu expects.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

final class TalkMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    private final TalkListFragment fragment;
    private final Talk talk;
    private final TalkCardView view;
    private final int position;

    private TalkMenuItemClickListener(TalkListFragment fragment, Talk talk, TalkCardView view, int position) {
        this.fragment = fragment;
        this.talk = talk;
        this.view = view;
        this.position = position;
    }

    public static PopupMenu.OnMenuItemClickListener create(TalkListFragment fragment, Talk talk, TalkCardView view, int position) {
        return new TalkMenuItemClickListener(fragment, talk, view, position);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return fragment.onMenuItemSelected(talk, view, position, item);
    }
}
