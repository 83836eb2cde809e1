/*
 * A stateless Realm.Transaction kept as one shared instance. It empties the eight tables listed in
 * RealmUtils.clearAllTables, and RealmUtils.clearCache runs it.
 */
package com.renrorix.apps.votox.util;

import io.realm.Realm;

final class ClearCacheTransaction implements Realm.Transaction {

    private static final ClearCacheTransaction INSTANCE = new ClearCacheTransaction();

    private ClearCacheTransaction() { }

    public static Realm.Transaction getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Realm realm) {
        RealmUtils.clearAllTables(realm);
    }

}
