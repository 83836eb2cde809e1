package com.renrorix.apps.votox.ui.messages;

import android.app.IntentService;
import android.content.Intent;

import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.event.MessageReceivedEvent;
import com.renrorix.apps.votox.util.NotificationHelper;

import de.greenrobot.event.EventBus;
import io.realm.Realm;

/**
 * Sets the unread count of the conversation given under "votox.conv.id" to 0 and takes its
 * notification away. The count is kept on the device only; the change is announced as a
 * MessageReceivedEvent of the conversation.
 */
public class ClearUnreadCountIntentService extends IntentService {

  public ClearUnreadCountIntentService() {
    super(ClearUnreadCountIntentService.class.getSimpleName());
  }

  @Override protected void onHandleIntent(Intent intent) {
    long convId = intent != null ? intent.getLongExtra("votox.conv.id", -1) : -1;
    if (convId <= 0) return;
    Realm realm = Realm.getDefaultInstance();
    try {
      Conversation conversation = realm.where(Conversation.class)
          .equalTo("id", convId)
          .findFirst();
      if (conversation != null) {
        realm.beginTransaction();
        conversation.setUnread(0);
        realm.commitTransaction();
        // The conversation list and the drawer's counts refresh on it.
        EventBus.getDefault().post(new MessageReceivedEvent(convId));
      }
    } finally {
      realm.close();
    }
    NotificationHelper.cancelNotificationAsync(this, convId);
  }
}
