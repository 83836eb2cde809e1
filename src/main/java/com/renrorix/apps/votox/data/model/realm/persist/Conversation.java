package com.renrorix.apps.votox.data.model.realm.persist;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A conversation (type 1) or an echo (type 0). status: -1 closed or left, 0 new (waiting for the
 * first reply), 1 active. photoUrl may be null since schema 1.
 */
public class Conversation extends RealmObject {

    /** An echo can be answered for this long after its last update. */
    private static final long ECHO_LIFETIME = 24 * 60 * 60 * 1000L;

    @PrimaryKey
    private long id;
    private int type;
    private int status;
    private String photoUrl;
    @Required
    private String name;
    @Required
    private String color;
    @Required
    private Date updated;
    @Required
    private String lastMessage;
    private int unread;
    private RealmList<User> participants = new RealmList<>();

    public Conversation() {
    }

    /**
     * An active conversation (status 1).
     */
    public Conversation(long id, int type, String photoUrl, String name, String color, Date updated, String lastMessage) {
        this(id, 1, type, photoUrl, name, color, updated, lastMessage);
    }

    public Conversation(long id, int status, int type, String photoUrl, String name, String color, Date updated, String lastMessage) {
        this.id = id;
        this.status = status;
        this.type = type;
        this.photoUrl = photoUrl;
        this.name = name;
        this.color = color;
        this.updated = updated;
        this.lastMessage = lastMessage;
    }

    /**
     * True while an echo updated at this time can still be answered.
     */
    public static boolean validEcho(Date updated) {
        return updated != null && System.currentTimeMillis() - updated.getTime() < ECHO_LIFETIME;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public RealmList<User> getParticipants() {
        return participants;
    }
}
