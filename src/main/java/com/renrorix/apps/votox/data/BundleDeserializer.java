/*
 * Turns the string extras of an Android Bundle into a BaseMessage or a Notification, returning
 * null instead of throwing when the data is unusable. Each method reads all its keys first and
 * checks that the required ones are non-empty with TextUtils.isEmpty. Only then does it parse the
 * numbers and the ISO-8601 creation instant, inside a try block. Parse failures are logged through
 * Timber and swallowed, so callers must handle a null result.
 */
package com.renrorix.apps.votox.data;

import android.os.Bundle;
import android.text.TextUtils;

import com.renrorix.apps.votox.data.model.json.conversation.BaseMessage;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;

import org.threeten.bp.Instant;

import timber.log.Timber;
import org.threeten.bp.DateTimeUtils;

public class BundleDeserializer {

    public static BaseMessage toBaseMessage(Bundle bundle) {
        BaseMessage message = null;
        String mType = bundle.getString("m_type");
        String created = bundle.getString("created");
        String conversationId = bundle.getString("uid");
        String messageId = bundle.getString("m_id");
        String userId = bundle.getString("u_id");
        String content = bundle.getString("content");
        String metadata = bundle.getString("metadata");

        // content and metadata are optional and passed on as read, possibly null; the other five
        // keys must be non-empty or no parsing is attempted.
        if (!TextUtils.isEmpty(mType) && !TextUtils.isEmpty(created)
                && !TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(messageId)
                && !TextUtils.isEmpty(userId)) {
            // For example, an "m_id" of "abc" makes Long.parseLong throw NumberFormatException,
            // which is logged below and leaves message null.
            try {
                message = new BaseMessage(conversationId,
                        Long.parseLong(messageId),
                        Long.parseLong(userId),
                        Instant.parse(created),
                        Integer.parseInt(mType), content, metadata);
            } catch (Exception e) {
                Timber.e(e, "Deserialization failed for BaseMessage bundle=%s", bundle);
            }
        }
        return message;
    }

    public static Notification toNotification(Bundle bundle) {
        Notification notification = null;
        String created = bundle.getString("created");
        String type = bundle.getString("n_type");
        String topicId = bundle.getString("t_id");
        String userId = bundle.getString("u_id");
        String userNick = bundle.getString("nickname");
        String color = bundle.getString("color");
        String imageUrl = bundle.getString("i_url");
        String content = bundle.getString("content");
        String metadata = bundle.getString("metadata");

        // i_url, content and metadata are optional; only these six keys are required.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(created) && !TextUtils.isEmpty(topicId)
                && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userNick)
                && !TextUtils.isEmpty(color)) {

            try {
                // The created instant is converted to a java.util.Date here, whereas toBaseMessage
                // passes the Instant itself.
                notification = new Notification(Integer.parseInt(type),
                        DateTimeUtils.toDate(Instant.parse(created)),
                        Long.parseLong(topicId),
                        Long.parseLong(userId),
                        userNick, color, imageUrl, content, metadata);
            } catch (Exception e) {
                Timber.e(e, "Deserialization failed for Notification bundle=%s", bundle);
            }
        }
        return notification;
    }

}
