package com.renrorix.apps.votox.data.model.realm.cache;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A comment on a talk as the API sends it (Gson, field names are the JSON names) and as the cache
 * realm keeps it. type: 1 text, 3 voice (content is the file, metadata its length in ms).
 * status: 1 posted, 0 sending, below 0 failed. votalkContent is the talk's text on the header
 * row, the talk itself shown as a comment (id equal to talkId).
 */
public class TalkComment extends RealmObject {

    @PrimaryKey
    private long id;
    private long talkId;
    private long userId;
    private int type;
    private int status;
    private String content;
    private String metadata;
    private Date created;
    private String color;
    private String gender;
    private String nickname;
    private String profileUrl;
    private String votalkContent;
    private boolean blocked;

    public TalkComment() {
    }

    /**
     * The header row: the talk's voice as a comment under the talk's own id.
     */
    public TalkComment(Talk talk) {
        this.id = talk.getId();
        this.talkId = talk.getId();
        this.userId = talk.getUserId();
        this.type = 3;
        this.status = 1;
        this.content = talk.getVoiceUrl();
        this.metadata = String.valueOf(talk.getDuration());
        this.created = talk.getCreated();
        this.color = talk.getColor();
        this.gender = talk.getGender();
        this.nickname = talk.getNickname();
        this.profileUrl = talk.getPhotoUrl();
        this.votalkContent = talk.getContent();
    }

    /**
     * A comment being sent (status 0), under a temporary negative id until the server gives its
     * own.
     */
    public TalkComment(int type, long talkId, long userId, String content, long audioDuration, String color,
                       String gender, String nickname, String profileUrl) {
        this.id = -System.currentTimeMillis();
        this.talkId = talkId;
        this.userId = userId;
        this.type = type;
        this.status = 0;
        this.content = content;
        this.metadata = String.valueOf(audioDuration);
        this.created = new Date();
        this.color = color;
        this.gender = gender;
        this.nickname = nickname;
        this.profileUrl = profileUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTalkId() {
        return talkId;
    }

    public long getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public String getMetadata() {
        return metadata;
    }

    public Date getCreated() {
        return created;
    }

    public String getColor() {
        return color;
    }

    public String getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getVotalkContent() {
        return votalkContent;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
