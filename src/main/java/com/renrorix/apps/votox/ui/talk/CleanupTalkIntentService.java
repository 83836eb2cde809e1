/*
 * Runs on an IntentService worker thread and removes the local traces of one talk, whose id comes
 * from the "talk.id" extra. If the talk is cached, it stops that talk's audio when it is playing
 * and deletes its voice file. It then deletes the comment cache file, removes the Talk and its
 * TalkComment rows from the cache Realm, and removes matching Notification rows from the default
 * Realm. It then posts an UnreadCountEvent. Any exception is only logged. The finally block
 * cancels any open transaction and closes both Realms.
 */
package com.renrorix.apps.votox.ui.talk;

import android.app.IntentService;
import android.content.Intent;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;
import com.renrorix.apps.votox.event.UnreadCountEvent;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.common.io.FileUtils;
import com.renrorix.libs.media.audio.AudioManager;

import io.realm.Realm;

/**
 * A service that deletes the cached files, comments and notifications of a talk.
 */
public class CleanupTalkIntentService extends IntentService {

  public CleanupTalkIntentService() {
    super(CleanupTalkIntentService.class.getSimpleName());
  }

  @Override protected void onHandleIntent(Intent intent) {
    if (intent != null) {
      // The -1 default and the check below make a missing extra, or a zero or negative id, a
      // silent no-op.
      long talkId = intent.getLongExtra("talk.id", -1);
      if (talkId > 0) {
        Realm cacheRealm = null;
        Realm persistentRealm = null;
        try {
          cacheRealm = RealmUtils.getRealm(this);
          persistentRealm = Realm.getDefaultInstance();

          // A null result means the talk is not cached. The voice-file and row removals are then
          // skipped, but the comment cache file and notifications are still cleared.
          Talk talk = cacheRealm.where(Talk.class)
              .equalTo("id", Long.valueOf(talkId))
              .findFirst();

          if (talk != null) {
            // Audio is stopped only when it belongs to this talk, before its file is deleted;
            // other playback continues.
            if (AudioManager.getInstance(this)
                .isPlaying(talkId)) {
              //Stop playing the recorded audio
              AudioManager.getInstance(this)
                  .stop();
            }
            //Delete the audio message attached to the talk
            FileUtils.delete(ResourceCache.tempCacheFile(this, talk.getVoiceUrl()));
          }

          // Runs whether or not the talk was found, since this path depends only on the id.
          FileUtils.delete(ResourceCache.commentCacheFile(this, talkId));

          //Remove the talk and its comments from the cache realm
          if (talk != null) {
            cacheRealm.beginTransaction();
            // The voice URL was already read above; the removed object should not be read after
            // this.
            talk.removeFromRealm();
            cacheRealm.where(TalkComment.class)
                .equalTo("talkId", Long.valueOf(talkId)).findAll()
                .clear();
            cacheRealm.commitTransaction();
          }

          //Delete the talk's notifications
          persistentRealm.beginTransaction();
          // beginGroup/endGroup makes the OR apply only to the type ranges, so typeId must match
          // in either case. With typeId equal to the talk id, type 750 is deleted and type 600 is
          // kept (between is inclusive).
          persistentRealm.where(Notification.class).equalTo("typeId", Long.valueOf(talkId))
              .beginGroup()
              .between("type", 100, 499)
              .or()
              .between("type", 700, 900)
              .endGroup()
              .findAll()
              .clear();
          // The event is posted after the commit with -1, however many notifications were deleted,
          // including none.
          persistentRealm.commitTransaction();
          //decrease notification unread count
          de.greenrobot.event.EventBus.getDefault()
              .post(new UnreadCountEvent(-1, talkId));
        } catch (Exception ex) {
          // Logging ends the work here; the finally block below still closes both Realms.
          timber.log.Timber.e(ex, "Failed to clean up a talkId=" + talkId);
        } finally {
          try {
            if (cacheRealm != null) {
              // An exception thrown mid-transaction leaves it open, so it is cancelled to discard
              // partial writes before closing.
              if (cacheRealm.isInTransaction()) {
                cacheRealm.cancelTransaction();
              }
              cacheRealm.close();
            }
            if (persistentRealm != null) {
              if (persistentRealm.isInTransaction()) {
                persistentRealm.cancelTransaction();
              }
              persistentRealm.close();
            }
          } catch (Exception ignored) {
          }
        }
      }
    }
  }
}
