/*
 * Realm transaction that calls updateLikedTalk on the captured activity, passing the liked flag
 * fixed at creation and the Realm the transaction runs on.
 */
package com.renrorix.apps.votox.ui.talk;

final class RealmUpdateListener implements io.realm.Realm.Transaction {
    private final TalkDetailsActivity activity;
    private final boolean liked;

    private RealmUpdateListener(TalkDetailsActivity activity, boolean liked) {
        this.activity = activity;
        this.liked = liked;
    }

    public static io.realm.Realm.Transaction create(TalkDetailsActivity activity, boolean liked) {
        return new RealmUpdateListener(activity, liked);
    }

    @Override
    public void execute(io.realm.Realm realm) {
        // The realm argument comes from Realm when it runs the transaction; it is not stored here.
        this.activity.updateLikedTalk(this.liked, realm);
    }
}
