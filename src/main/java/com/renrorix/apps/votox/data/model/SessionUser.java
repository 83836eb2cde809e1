/*
 * Holds a user's profile. userId, loginName, phoneNumber, language and gender are final and set
 * once by the constructor. The other fields are package-private and mutable. Code can change a
 * profile in place through the setters. It can also call toBuilder, which copies all thirteen
 * fields into a SessionUserBuilder so that a changed copy can be built. SessionUserBuilder sits in
 * the same package and reads the package-private fields directly.
 */
package com.renrorix.apps.votox.data.model;

import com.renrorix.apps.votox.data.model.reasons.GenderFilter;

import org.threeten.bp.LocalDate;

public class SessionUser {

    /**
     * userId, loginName, phoneNumber and language have no getters and are read straight from these
     * public final fields.
     */
    public final long userId;
    public final String loginName;
    public final String phoneNumber;
    /**
     * This field is package-private rather than private so SessionUserBuilder can copy it. The
     * same holds for the other non-final fields.
     */
    String country;
    public final String language;
    String nickname;
    String color;
    /**
     * LikedUser calls name() on this value, so a null gender makes that constructor throw
     * NullPointerException.
     */
    public final GenderFilter gender;
    LocalDate birthday;
    String introduction;
    String coverUrl;
    String profileUrl;
    String username;

    /**
     * Stores every argument exactly as given, with no null checks or validation. The parameter
     * order matches the order SessionUserBuilder.build passes them in.
     */
    public SessionUser(long userId,
                       String loginName,
                       String phoneNumber,
                       String country,
                       String language,
                       String nickname,
                       String color,
                       GenderFilter gender,
                       LocalDate birthday,
                       String introduction,
                       String coverUrl,
                       String profileUrl,
                       String username) {

        this.userId = userId;
        this.loginName = loginName;
        this.phoneNumber = phoneNumber;
        this.country = country;
        this.language = language;
        this.nickname = nickname;
        this.color = color;
        this.gender = gender;
        this.birthday = birthday;
        this.introduction = introduction;
        this.coverUrl = coverUrl;
        this.profileUrl = profileUrl;
        this.username = username;
    }

    public String getCountry() { return country; }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getColor() { return color; }

    public void setColor(String color) {
        this.color = color;
    }

    public LocalDate getBirthday() { return birthday; }

    public void setBirthday(LocalDate birthday) {
        this.birthday = birthday;
    }

    public String getProfileUrl() { return profileUrl; }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public GenderFilter getGender() {
        return gender;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A final field such as language can only change by editing the returned builder and building
     * a new SessionUser. This instance keeps its values.
     */
    public SessionUserBuilder toBuilder() {
        return new SessionUserBuilder(this);
    }

    /**
     * Prints every field except loginName. String values appear in quotes, and a null shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "SessionUser{" +
                "userId=" + userId +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", nickname='" + nickname + '\'' +
                ", color='" + color + '\'' +
                ", gender=" + gender +
                ", birthday=" + birthday +
                ", introduction='" + introduction + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
