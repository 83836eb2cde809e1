/*
 * Shows a system line in the message list. It displays the message content when there is any,
 * otherwise the creation date in the default locale's long date style.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.realm.persist.Message;

import java.text.DateFormat;

public class MessageSystemView extends FrameLayout {

    TextView messageText;

    /**
     * One formatter is shared by all instances; DateFormat is not thread-safe, so it must only be
     * used from one thread at a time.
     */
    private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);

    public MessageSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up by hand, without ButterKnife, so bindMessage only works after inflation has
        // finished.
        messageText = (TextView) findViewById(R.id.message_text);
    }

    public void bindMessage(Message message) {
        if (TextUtils.isEmpty(message.getContent())) {
            messageText.setText(dateFormat.format(message.getCreated()));
        } else {
            messageText.setText(message.getContent());
        }
    }
}
