package com.renrorix.apps.votox.data.model.realm.persist;

import com.renrorix.apps.votox.data.model.reasons.GenderFilter;

import org.parceler.Parcel;
import org.threeten.bp.LocalDate;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A user as the API sends it (Gson, field names are the JSON names) and as the persist realm keeps
 * it. Parceler reads only the fields declared here, not RealmObject's. The fields the migration
 * made nullable (and username, added later) may be null; the others are required.
 */
@Parcel(value = Parcel.Serialization.FIELD, analyze = { User.class })
public class User extends RealmObject {

    @PrimaryKey
    long id;
    @Required
    String nickname;
    @Required
    String color;
    @Required
    String country;
    @Required
    String language;
    /** "M..." or "F...". */
    @Required
    String gender;
    /** An ISO date (yyyy-MM-dd). */
    String birthday;
    String introduction;
    String profileUrl;
    String address;
    /** 0.0 counts as no location. */
    Double latitude;
    Double longitude;
    @Required
    Date logined;
    String username;
    int point;
    long talks;
    long likedTalks;

    public User() {
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getColor() {
        return color;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getProfileUrl() {
        return profileUrl;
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

    public Date getLogined() {
        return logined;
    }

    public String getUsername() {
        return username;
    }

    public int getPoint() {
        return point;
    }

    public long getTalks() {
        return talks;
    }

    public long getLikedTalks() {
        return likedTalks;
    }

    /**
     * The birthday as a date, or null when there is none.
     */
    public static LocalDate toBirthday(String birthday) {
        return birthday == null || birthday.isEmpty() ? null : LocalDate.parse(birthday);
    }

    /**
     * As elsewhere in the app, a gender starting with "M" is male and any other female.
     */
    public static GenderFilter toGender(String gender) {
        return gender.startsWith("M") ? GenderFilter.MALE : GenderFilter.FEMALE;
    }

    /**
     * True when both coordinates are set and not 0.0.
     */
    public static boolean location(Double latitude, Double longitude) {
        return latitude != null && longitude != null && latitude != 0.0D && longitude != 0.0D;
    }
}
