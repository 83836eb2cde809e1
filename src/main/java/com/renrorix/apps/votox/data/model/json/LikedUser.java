/*
 * JSON-shaped record of a liked user. It has an empty constructor and one that copies a snapshot
 * of a SessionUser and stamps the current time.
 */
package com.renrorix.apps.votox.data.model.json;

import com.renrorix.apps.votox.data.model.SessionUser;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

public class LikedUser {

    public long id;
    public String gender;
    public String nickname;
    public String color;
    public String profileUrl;
    public Instant liked;
    public LocalDate birthday;

    public LikedUser() {}

    /**
     * Copies the id, the gender's enum name, the nickname, the color and the profile URL, and sets
     * liked to Instant.now(). birthday stays null. A session user with a null gender makes this
     * throw NullPointerException.
     */
    public LikedUser(SessionUser sessionUser) {
        this.id = sessionUser.userId;
        this.gender = sessionUser.gender.name();
        this.nickname = sessionUser.getNickname();
        this.color = sessionUser.getColor();
        this.profileUrl = sessionUser.getProfileUrl();
        this.liked = Instant.now();
    }

    @Override
    public String toString() {
        return "LikedUser{" +
                "id=" + id +
                ", gender='" + gender + '\'' +
                ", nickname='" + nickname + '\'' +
                ", color='" + color + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", liked=" + liked +
                '}';
    }
}
