/*
 * Background service that blocks or unblocks a user named in an intent, which carries the user id
 * and a block flag. It writes or deletes the BlockedUser record in the default Realm inside its
 * own transaction. It then runs BlockUserTransaction on the Realm from RealmUtils.getRealm and
 * posts a SyncStateEvent with the id and flag on the default EventBus. start builds an intent with
 * the extra keys this service reads.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.event.SyncStateEvent;
import de.greenrobot.event.EventBus;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.util.RealmUtils;

import io.realm.Realm;
import io.realm.RealmResults;

public class BlockUserIntentService extends IntentService {
    public BlockUserIntentService() {
        super(BlockUserIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing id reads as -1, and any negative id skips all work below.
            long userId = intent.getLongExtra("user.id", -1);
            boolean block = intent.getBooleanExtra("block", false);

            if (userId >= 0) {

                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    // IntentService runs onHandleIntent on a worker thread, so this synchronous
                    // write does not block the UI.
                    realm.beginTransaction();

                    if (block) {
                        // copyToRealmOrUpdate makes a repeated block of the same id update the
                        // existing row instead of adding a second one.
                        realm.copyToRealmOrUpdate(new BlockedUser(userId));
                    } else {
                        final BlockedUser user = realm.where(BlockedUser.class).equalTo("id", userId).findFirst();
                        // Unblocking a user who was never blocked finds nothing and changes
                        // nothing.
                        if (user != null) {
                            user.removeFromRealm();
                        }
                    }
                    realm.commitTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (realm != null) {
                        // Cancelling drops any partial write. realm is null here only when
                        // getDefaultInstance itself threw.
                        realm.cancelTransaction();
                    }
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }

                // This line runs after the try block whether or not the write succeeded, because
                // the catch does not return.
                RealmUtils.executeTransactionOn(RealmUtils.getRealm(this), BlockUserTransaction.create(userId, block));
                // The echo screen of this user swaps its block menu title.
                SyncStateEvent event = new SyncStateEvent();
                // The event carries the user id in lastSyncTime and the block flag in pending.
                event.lastSyncTime = userId;
                event.pending = block;
                EventBus.getDefault().post(event);

            }
        }

    }

    static void setTalksBlocked(long userId, boolean block, Realm realm) {
        // Only talks whose blocked flag differs from the target value are fetched. For example,
        // blocking selects talks where blocked is false.
        RealmResults<Talk> talks = realm.where(Talk.class).equalTo("userId", userId).equalTo("blocked", !block).findAll();
        if(talks.size() > 0) {
            // Iterating from the end keeps the indexes valid if the live results shrink as each
            // talk stops matching the query.
            for(int i = talks.size() -1;i>=0;i--) {
                talks.get(i).setBlocked(block);
            }
        }
    }

    /**
     * The extra keys written here must match those read in onHandleIntent.
     */
    public static void start(Context context, long userId, boolean block) {
        final Intent intent = new Intent(context, BlockUserIntentService.class);
        intent.putExtra("user.id", userId);
        intent.putExtra("block", block);
        context.startService(intent);
    }

}
