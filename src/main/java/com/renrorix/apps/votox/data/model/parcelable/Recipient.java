package com.renrorix.apps.votox.data.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrorix.apps.votox.data.model.realm.persist.User;

/**
 * The user a first message goes to, as the send screen shows it. age holds the birthday string;
 * a latitude or longitude of 0 means the place is unknown.
 */
public class Recipient implements Parcelable {

    public long id;
    public String name, gender, age, address, country, color, avatarPath;
    public double latitude, longitude;

    public Recipient() {
    }

    public Recipient(User user) {
        this.id = user.getId();
        this.name = user.getNickname();
        this.gender = user.getGender();
        this.age = user.getBirthday();
        this.address = user.getAddress();
        this.country = user.getCountry();
        this.color = user.getColor();
        this.avatarPath = user.getProfileUrl();
        // A user without a place has null coordinates; they become 0, "unknown".
        this.latitude = user.getLatitude() != null ? user.getLatitude() : 0;
        this.longitude = user.getLongitude() != null ? user.getLongitude() : 0;
    }

    protected Recipient(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.gender = in.readString();
        this.age = in.readString();
        this.address = in.readString();
        this.country = in.readString();
        this.color = in.readString();
        this.avatarPath = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.address);
        dest.writeString(this.country);
        dest.writeString(this.color);
        dest.writeString(this.avatarPath);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
        public Recipient createFromParcel(Parcel source) {
            return new Recipient(source);
        }

        public Recipient[] newArray(int size) {
            return new Recipient[size];
        }
    };
}
