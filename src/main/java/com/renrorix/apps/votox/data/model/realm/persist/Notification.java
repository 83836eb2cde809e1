package com.renrorix.apps.votox.data.model.realm.persist;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * An activity notification (added in schema 2). typeId is the id of the talk, comment or user it
 * is about; state: 0 new, 1 seen, 2 read; deleted is set when the user removes it. The id is a
 * UUID the receiver sets.
 */
public class Notification extends RealmObject {

    @PrimaryKey
    @Required
    private String id;
    @Required
    private Date created;
    private Date deleted;
    private int type;
    private long typeId;
    private long userId;
    @Required
    private String nickname;
    @Required
    private String color;
    private String imageUrl;
    private String content;
    private String metadata;
    private int state;

    public Notification() {
    }

    public Notification(int type, Date created, long typeId, long userId, String nickname, String color,
                        String imageUrl, String content, String metadata) {
        this.type = type;
        this.created = created;
        this.typeId = typeId;
        this.userId = userId;
        this.nickname = nickname;
        this.color = color;
        this.imageUrl = imageUrl;
        this.content = content;
        this.metadata = metadata;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreated() {
        return created;
    }

    public void setDeleted(Date deleted) {
        this.deleted = deleted;
    }

    public int getType() {
        return type;
    }

    public long getTypeId() {
        return typeId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getColor() {
        return color;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
