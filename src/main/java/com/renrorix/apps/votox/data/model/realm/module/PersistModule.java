/*
 * Realm module listing the eight persist-package model classes for a Realm configured with it.
 * Every table that Migration alters or creates, namely Conversation, Message, User, Notification,
 * HiddenTalk and NotificationOffUser, appears in this list.
 */
package com.renrorix.apps.votox.data.model.realm.module;

import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.HiddenTalk;
import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;
import com.renrorix.apps.votox.data.model.realm.persist.NotificationOffUser;
import com.renrorix.apps.votox.data.model.realm.persist.User;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {BlockedUser.class, Conversation.class, HiddenTalk.class, LikedTalk.class, Message.class,
        Notification.class, NotificationOffUser.class, User.class})
public class PersistModule {


}
