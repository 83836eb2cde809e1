package com.renrorix.apps.votox.ui.messages;

import android.app.IntentService;
import android.content.Intent;

import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.event.ConversationCleanedEvent;
import com.renrorix.apps.votox.util.NotificationHelper;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.common.io.FileUtils;

import de.greenrobot.event.EventBus;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Removes closed conversations (status -1) with their messages and cached files. Started without
 * "votox.conv.id" it takes every closed conversation the user left and tells the server first;
 * with the id it takes that one, which the server has already closed.
 */
public class CleanupConversationIntentService extends IntentService {

  @Inject VotoxService votoxService;

  public CleanupConversationIntentService() {
    super(CleanupConversationIntentService.class.getSimpleName());
  }

  @Override protected void onHandleIntent(Intent intent) {
    VotoxApplication.from(this).getComponent().injectCleanupConversationIntentService(this);
    long convId = intent != null ? intent.getLongExtra("votox.conv.id", -1) : -1;
    Realm realm = Realm.getDefaultInstance();
    try {
      List<Long> ids = new ArrayList<>();
      if (convId > 0) {
        ids.add(convId);
      } else {
        RealmResults<Conversation> closed = realm.where(Conversation.class)
            .equalTo("status", -1)
            .findAll();
        for (Conversation conversation : closed) {
          ids.add(conversation.getId());
        }
      }
      for (Long id : ids) {
        if (convId <= 0) {
          try {
            votoxService.leaveSync(id);
          } catch (Exception e) {
            // Left for the next run: the row stays closed and is tried again.
            Timber.w(e, "Failed to leave conversation id=%d", id);
            continue;
          }
        }
        cleanup(realm, id);
        EventBus.getDefault().post(new ConversationCleanedEvent(id));
      }
    } finally {
      realm.close();
    }
  }

  /**
   * Voice files live in the external cache under the message content; the conversation's own
   * cache directory "conv/<id>" holds its photos and recordings.
   */
  private void cleanup(Realm realm, long id) {
    NotificationHelper.cancelNotificationAsync(this, id);
    RealmResults<Message> messages = realm.where(Message.class)
        .equalTo("conversationId", id)
        .findAll();
    realm.beginTransaction();
    for (Message message : messages) {
      if (message.getType() == 3 || message.getType() == 1000) {
        FileUtils.delete(new File(getExternalCacheDir(), message.getContent()));
      }
    }
    messages.clear();
    Conversation conversation = realm.where(Conversation.class).equalTo("id", id).findFirst();
    if (conversation != null) conversation.removeFromRealm();
    realm.commitTransaction();
    File directory = new File(getExternalCacheDir(), "conv/" + id);
    File[] files = directory.listFiles();
    if (files != null) {
      for (File file : files) FileUtils.delete(file);
    }
    FileUtils.delete(directory);
  }
}
