/*
 * Realm transaction that holds one User and, when Realm executes it, delegates to the activity's
 * static persistUser with the transaction's Realm, so the write happens inside that transaction.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.model.realm.persist.User;

import io.realm.Realm;

/* package */ final class UserSaveTransaction implements Realm.Transaction {
    private final User user;

    private UserSaveTransaction(User user) {
        this.user = user;
    }

    public static Realm.Transaction create(User user) {
        return new UserSaveTransaction(user);
    }

    @Override
    public void execute(Realm realm) {
        NewUserProfileActivity.persistUser(user, realm);
    }
}
