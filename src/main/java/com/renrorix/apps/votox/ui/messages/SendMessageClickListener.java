/*
 * Handles the send button. It picks a text or voice message, validates it, checks the user's
 * points, then hands the message to SendMessageIntentService and closes the activity. It reads
 * shared state from the activity's fields: the session, recording file, voice note, text box,
 * recipient and origin. The snackbar's buy action routes back to showHelp through
 * ShowHelpClickListener.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.parcelable.NewMessage;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.Navigator;

class SendMessageClickListener implements View.OnClickListener {

    final SendMessageActivity activity;

    SendMessageClickListener(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        if (activity.userSession.isLoggedOut()) {
            activity.finish();
            return;
        }
        // Type 3 is chosen only when a recording file exists and a voice note is set; otherwise
        // type 1 is used, so a missing file falls back to the typed text.
        int type = (activity.recordingFile == null
                || !activity.recordingFile.exists()
                || activity.voiceNote == null) ? 1 : 3;

        String extra;
        if (type == 3) {
            extra = "" + activity.voiceNote.endTime;
        } else {
            extra = "";
        }

        String content;
        if (type == 1) {
            content = activity.messageEdit.getText().toString();
        } else {
            content = activity.recordingFile.getAbsolutePath();
        }

        if (type == 1) {
            // The 2000 limit applies to encoded bytes in the platform default charset, not to
            // characters; for example, 700 characters of three bytes each make 2100 bytes and are
            // rejected.
            int bytesLength = content.getBytes().length;
            if (bytesLength > 2000) {
                Snackbar.make(activity.sendButton, R.string.error_message_too_long, Snackbar.LENGTH_SHORT).show();
                return;
            }
            if (!activity.askQuestion) {
                AppPrefs.setLastMessage(activity, content);
            }
        }

        int kumoPoint = AppPrefs.getUserPoint(activity);
        // Questions skip the points check; with fewer than 3 points a normal message is not sent,
        // and the activity stays open with a buy action.
        if (kumoPoint < 3 && !activity.askQuestion) {
            Snackbar.make(activity.sendButton, R.string.error_message_kumo_low_message, Snackbar.LENGTH_LONG)
                    .setActionTextColor(activity.getResources().getColor(R.color.snackbar_action))
                    .setAction(R.string.btn_buy, ShowHelpClickListener.create(this)).show();
        } else {
            Intent service = new Intent(activity, SendMessageIntentService.class);
            service.putExtra("ask.question", activity.askQuestion);
            service.putExtra("votox.recipient", activity.recipient);
            if (activity.origin != null) {
                service.putExtra("origin", activity.origin);
            }
            service.putExtra("votox.new.message", new NewMessage(activity.recipient.id, type, content, extra));
            activity.startService(service);

            if (type == 3) {
                // clear the saved last message
                AppPrefs.setLastMessage(activity, "");
            }
            activity.finish();
        }
    }

    final void showHelp(View view) {
        Navigator.openInAppShop(activity);
    }
}
