/*
 * RxJava success callback that fixes a page number and a refresh flag when it is created. When a
 * list arrives, it passes the list with both values to the fragment's onPeopleLoaded.
 */
package com.renrorix.apps.votox.ui.people;

import java.util.List;

import rx.functions.Action1;

final class ListUpdateAction implements Action1 {

    private final PeopleListFragment fragment;
    /**
     * This is the page of the request that created this action, not a count that changes later.
     */
    private final int page;
    private final boolean refresh;

    private ListUpdateAction(PeopleListFragment fragment, int page, boolean refresh) {
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

    public static Action1 create(PeopleListFragment fragment, int page, boolean refresh) {
        return new ListUpdateAction(fragment, page, refresh);
    }

    @Override
    public void call(Object v) {
        fragment.onPeopleLoaded(page, refresh, (List) v);
    }
}
