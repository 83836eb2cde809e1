/*
 * Mutable builder for SessionUser with three ways to fill it. It can copy an existing SessionUser,
 * load profile fields from a persisted User through fromUser, or take login name and phone number
 * from the two setters. build passes the current values straight to the SessionUser constructor.
 * fromUser leaves loginName, phoneNumber and coverUrl untouched, so those values must come from a
 * copied SessionUser or the setters. Any field never set keeps its Java default: 0 for userId and
 * null for the others.
 */
package com.renrorix.apps.votox.data.model;

import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;

import org.threeten.bp.LocalDate;

public class SessionUserBuilder {

    private long userId;
    private String loginName;
    private String phoneNumber;
    private String country;
    private String language;
    private String nickname;
    private String color;
    private GenderFilter gender;
    private LocalDate birthday;
    private String introduction;
    private String coverUrl;
    private String profileUrl;
    private String username;

    public SessionUserBuilder() {}

    /**
     * Reads the source's package-private fields directly and throws NullPointerException if user
     * is null.
     */
    public SessionUserBuilder(SessionUser user) {
        this.userId = user.userId;
        this.loginName = user.loginName;
        this.phoneNumber = user.phoneNumber;
        this.country = user.country;
        this.language = user.language;
        this.nickname = user.nickname;
        this.color = user.color;
        this.gender = user.gender;
        this.birthday = user.birthday;
        this.introduction = user.introduction;
        this.coverUrl = user.coverUrl;
        this.profileUrl = user.profileUrl;
        this.username = user.username;
    }

    public SessionUserBuilder setLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    public SessionUserBuilder setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * Overwrites the profile fields from the stored User. Birthday and gender go through User's
     * static toBirthday and toGender converters. Values set earlier for loginName, phoneNumber and
     * coverUrl are kept.
     */
    public SessionUserBuilder fromUser(User user) {
        this.userId = user.getId();
        this.nickname = user.getNickname();
        this.country = user.getCountry();
        this.language = user.getLanguage();
        this.color = user.getColor();
        this.introduction = null;
        this.birthday = User.toBirthday(user.getBirthday());
        this.profileUrl = user.getProfileUrl();
        this.introduction = user.getIntroduction();
        this.gender = User.toGender(user.getGender());
        this.username = user.getUsername();

        return this;
    }

    /**
     * Each call creates a new SessionUser from the current values, so the builder can be changed
     * and built again.
     */
    public SessionUser build() {
        return new SessionUser(
                userId,
                loginName,
                phoneNumber,
                country,
                language,
                nickname,
                color,
                gender,
                birthday,
                introduction,
                coverUrl,
                profileUrl,
                username
        );
    }
}
