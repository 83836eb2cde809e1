/*
 * Ends a call in the background on the IntentService worker thread. It first records a hang-up
 * message in Realm, unless just-hang-up mode is set. It then reports the hang-up to the server
 * with bye. Callers start it through the two static helpers, which pack the conversation id, call
 * id, hang-up status and mode into intent extras.
 */
package com.renrorix.apps.votox.ui.messages.call;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.util.RealmUtils;

import timber.log.Timber;
import io.realm.Realm;

import java.util.UUID;

import javax.inject.Inject;

public class HangUpIntentService extends IntentService {

  @Inject VotoxService votoxService;

  public HangUpIntentService() {
    super(HangUpIntentService.class.getSimpleName());
  }

  /**
   * Default mode: records the hang-up locally and then notifies the server.
   */
  public static void startHangUp(Context ctx, long conversationId, String callId, int callStatus) {
    startHangUpWithMode(ctx, conversationId, callId, callStatus, false);
  }

  public static void startHangUpWithMode(Context ctx, long conversationId, String callId, int callStatus, boolean justHangUp) {
    Intent h = new Intent(ctx, HangUpIntentService.class);
    h.putExtra("conversation.id", conversationId);
    h.putExtra("call.id", callId);
    h.putExtra("hangup.type", callStatus);
    h.putExtra("just.hangup", justHangUp);
    ctx.startService(h);
  }

  @Override protected void onHandleIntent(Intent intent) {
    if (intent != null) {
      // The values -1 and -7 are the defaults used when an extra is missing. Work runs only with a
      // non-negative conversation id, a non-empty call id and a type other than -7.
      final long conversationId = intent.getLongExtra("conversation.id", -1L);
      final String callId = intent.getStringExtra("call.id");
      final int hangUpType = intent.getIntExtra("hangup.type", -7);
      if (conversationId >= 0L && !TextUtils.isEmpty(callId) && hangUpType != -7) {
        final boolean justHangUp = intent.getBooleanExtra("just.hangup", false);
        // Injection runs only after the inputs pass, and before the bye call below that needs
        // votoxService.
        VotoxApplication.from(this).getComponent().injectHangUpIntentService(this);
        if (!justHangUp) {
          Realm realm = null;
          boolean realmTransaction = false;
          try {
            realm = Realm.getDefaultInstance();
            final Message inCall = realm.where(Message.class).equalTo("id", callId).findFirst();
            // If the call message is missing or already has content, the method returns here and
            // the server is not told. On success its content is set to the new message id, so a
            // repeat for the same call stops here.
            if (inCall != null && TextUtils.isEmpty(inCall.getContent())) { // only if call is NOT cancelled yet
              realm.beginTransaction();
              realmTransaction = true;
              // add a date header
              RealmUtils.addDateHeader(realm, conversationId);
              // The new message copies the user, type and status of the call message and is given
              // the call id and the hang-up type as text, so 3 becomes "3".
              final Message m = Message.newInstance(UUID.randomUUID().toString(), conversationId, inCall.getUserId(),
                inCall.getType(), inCall.getStatus(), callId, "" + hangUpType);
              // The stored copy is marked read at the current time.
              realm.copyToRealm(m).setRead(System.currentTimeMillis());
              inCall.setContent(m.getId());
              realm.commitTransaction();
            } else {
              Timber.d("Call id=%s has been cancelled", callId);
              return;
            }
          } catch (final Exception ie) {
            // The transaction is rolled back only if one was opened; after a failure the code
            // still goes on to the server call.
            if (realm != null && realmTransaction) realm.cancelTransaction();
            Timber.e(ie, "Failed to hang up a call");
          } finally {
            // The Realm instance is closed on every path, including the early return above.
            if (realm != null) realm.close();
          }
        }
        // tell the server the call is over
        try {
          // The server call is made in both modes; a failure is only logged.
          Timber.d("bye callId=" + callId + " response=" + votoxService.bye(callId, hangUpType, "").getStatus());
        } catch (Exception ie) {
          Timber.e(ie, "Failed to hangup a call " + callId);
        }
      } else {
        Timber.e("Failed to hang up a call. Not enough inputs");
      }
    }
  }
}
