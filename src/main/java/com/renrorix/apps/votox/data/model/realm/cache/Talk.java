package com.renrorix.apps.votox.data.model.realm.cache;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A talk as the API sends it (Gson, field names are the JSON names) and as the cache realm keeps
 * it. liked and blocked are set on this device: liked when the signed-in user liked it, blocked
 * when its author is blocked. duration is in ms.
 */
public class Talk extends RealmObject {

    @PrimaryKey
    private long id;
    private long userId;
    private long duration;
    private Date created;
    private String birthday;
    private String gender;
    private String country;
    private String color;
    private String nickname;
    private String photoUrl;
    private String voiceUrl;
    private String content;
    private String address;
    private Double latitude;
    private Double longitude;
    private long plays;
    private long likes;
    private long comments;
    private int score;
    private boolean liked;
    private boolean blocked;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getDuration() {
        return duration;
    }

    public Date getCreated() {
        return created;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getCountry() {
        return country;
    }

    public String getColor() {
        return color;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public long getPlays() {
        return plays;
    }

    public void setPlays(long plays) {
        this.plays = plays;
    }

    public long getLikes() {
        return likes;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public long getComments() {
        return comments;
    }

    public void setComments(long comments) {
        this.comments = comments;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
