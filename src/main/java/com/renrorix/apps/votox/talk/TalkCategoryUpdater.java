/*
 * Merges a batch of downloaded talks into the cached TalkCategory stored at a given position, then
 * emits a ScrollInformation. Liked and blocked flags are read from the default Realm, while talks
 * and categories live in the Realm that RealmUtils.getRealm returns. The steps run in a fixed
 * order: the category is created if it is missing, each talk's flags are set, liked ids are stored
 * for category 3, and then a single cache transaction copies the talks and reorders the category
 * list. Whether the list is cleared or merged depends on clearExisting, prepend and a fixed set of
 * flush positions.
 */
package com.renrorix.apps.votox.talk;

import android.content.Context;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.cache.TalkCategory;
import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;
import com.renrorix.apps.votox.ui.talk.ScrollInformation;
import com.renrorix.apps.votox.util.RealmUtils;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import timber.log.Timber;

public class TalkCategoryUpdater implements Observable.OnSubscribe {

    private final Context context;
    private final List<Talk> talks;
    private final long categoryPosition;
    private final boolean prepend, clearExisting;

    public static Observable<ScrollInformation> create(Context context, List<Talk> talks, long categoryPosition, boolean prepend, boolean clearExisting) {
        return Observable.create(new TalkCategoryUpdater(context, talks, categoryPosition, prepend, clearExisting));
    }

    public TalkCategoryUpdater(Context context, List<Talk> talks, long categoryPosition, boolean prepend, boolean clearExisting) {
        this.context = context;
        this.talks = talks;
        this.categoryPosition = categoryPosition;
        this.prepend = prepend;
        this.clearExisting = clearExisting;
    }

    @Override
    public void call(Object subscriber) {
        updateTalks((Subscriber) subscriber);
    }

    public void updateTalks(Subscriber<? super ScrollInformation> subscriber) {
        final int size = talks.size();
        Realm realm = null;
        Realm persistRealm = null;

        try {
            persistRealm = Realm.getDefaultInstance();
            realm = RealmUtils.getRealm(context);

            // A missing category is created and committed in its own transaction, so cat is
            // non-null from here on.
            TalkCategory cat = realm.where(TalkCategory.class).equalTo("position", categoryPosition).findFirst();
            if (cat == null) {
                realm.beginTransaction();
                cat = realm.copyToRealmOrUpdate(new TalkCategory(categoryPosition));
                realm.commitTransaction();
            }

            // Blocked ids go into a HashSet, so each talk's check below is a constant-time lookup.
            RealmResults<BlockedUser> blocked = persistRealm.where(BlockedUser.class).findAll();
            List<Long> likedTalkIds = new ArrayList<>();
            HashSet<Long> blockedUserIds = new HashSet<>();

            if(blocked.size() > 0) {
                for (BlockedUser blockedUser : blocked) {
                    blockedUserIds.add(blockedUser.getId());
                }
            }

            for (Talk t : talks) {
                // Talks loaded for category 3 are all marked liked and recorded as LikedTalk
                // entries below. Other categories cost one LikedTalk count query per talk.
                if (categoryPosition == 3) {
                    likedTalkIds.add(t.getId());
                    t.setLiked(true);
                } else {
                    t.setLiked(persistRealm.where(LikedTalk.class).equalTo("id", t.getId()).count() > 0);
                }

                t.setBlocked(blockedUserIds.contains(t.getUserId()));
            }

            if(likedTalkIds.size() > 0) {
                persistRealm.beginTransaction();
                for (long talkId : likedTalkIds) {
                    persistRealm.copyToRealmOrUpdate(new LikedTalk(talkId));
                }
                persistRealm.commitTransaction();
            }

            // Flush positions are 1, 3, 4, 6 and 7. For these, existing entries are not
            // de-duplicated, and a prepend clears the list.
            boolean flush = categoryPosition == 1 ||
                    categoryPosition == 3 ||
                    categoryPosition == 4 ||
                    categoryPosition == 7 ||
                    categoryPosition == 6;

            realm.beginTransaction();
            // The managed copies returned here, not the input objects, are what get added to the
            // category list.
            List<Talk> filteredTalks = realm.copyToRealmOrUpdate(talks);
            // On non-flush merges, incoming talks are first removed from the list, so a talk that
            // is already present moves instead of appearing twice.
            if (!clearExisting && !flush && cat.getTalks().size() > 0) {
                for (Talk t : filteredTalks) {
                    cat.getTalks().remove(t);
                }
            }

            // Measured after the removal. For example, 5 existing talks and 2 incoming talks of
            // which 1 is present leave 4, and a prepend then gives 6 with the new pair first.
            boolean hasExistingTalks = cat.getTalks().size() > 0;
            // On a flush prepend the list is cleared, but hasExistingTalks stays true, so
            // addAll(0, ...) inserts into the empty list.
            if (clearExisting || (prepend && flush && hasExistingTalks)) {
                if (hasExistingTalks) {
                    Timber.d("Clear talks");
                    cat.getTalks().clear();
                }
            }
            if (prepend && hasExistingTalks) {
                cat.getTalks().addAll(0, filteredTalks);
            } else {
                cat.getTalks().addAll(filteredTalks);
            }
            realm.commitTransaction();

            Timber.d("position=%d filteredTalks=%d flush=%s", categoryPosition, cat.getTalks().size(), flush);
            // Built from whether the category list ended up empty and whether this batch contained
            // any talks.
            subscriber.onNext(new ScrollInformation(cat.getTalks().size() == 0, talks.size() > 0));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            // Both realms are closed on every path, including after an exception was passed to onError.
            if (persistRealm != null) {
                persistRealm.close();
            }
            if (realm != null) {
                realm.close();
            }
        }
    }

}
