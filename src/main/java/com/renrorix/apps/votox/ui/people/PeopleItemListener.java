/*
 * Row callbacks for a people list; PeopleListFragment implements both.
 */
package com.renrorix.apps.votox.ui.people;

import com.renrorix.apps.votox.data.model.realm.persist.User;

public interface PeopleItemListener {
    void onUserClick(PeopleItemView userView, User user);

    void onUserProfileClick(PeopleItemView userView, User user);
}
