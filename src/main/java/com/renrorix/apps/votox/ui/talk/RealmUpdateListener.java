package com.renrorix.apps.votox.ui.talk;

/**
 * Carries the liked flag into this callback, where updateLikedTalk receives the flag together with
 * the argument.
 */
final class RealmUpdateListener implements io.realm.y {
    private final TalkDetailsActivity activity;
    private final boolean liked;

    private RealmUpdateListener(TalkDetailsActivity activity, boolean liked) {
        this.activity = activity;
        this.liked = liked;
    }

    public static io.realm.y create(TalkDetailsActivity activity, boolean liked) {
        return new RealmUpdateListener(activity, liked);
    }

    @Override
    public void a(io.realm.x realm) {
        TalkDetailsActivity.updateLikedTalk(this.activity, this.liked, realm);
    }
}
