/*
 * Carries one talk's fields between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order and the Parcel constructor reads them back in that same order, so the
 * two must change together. CREATOR is the hook the platform uses to rebuild instances from a
 * parcel. Boxed nullable values go through writeValue, the two enums travel as ordinals with -1
 * for null, and the threetenbp time types travel as Serializable.
 */
package com.renrorix.apps.votox.data.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.data.model.reasons.UserRole;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

@SuppressWarnings("unused")
public class Talk implements Parcelable {

    public long id;
    public long duration;
    /**
     * transient only affects Java serialization; liked is still written to the parcel, as the last
     * byte.
     */
    public transient boolean liked;

    public long plays, likes;

    public UserRole type;
    public GenderFilter gender;

    public LocalDate birthday;
    public String country, language, color, nickname;

    public String photoUrl, voiceUrl, content;
    public Double latitude, longitude;
    public String address;

    public Instant created;

    public Long userId;

    /**
     * The parcel holds no file descriptors, so there are no special contents to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.duration);
        // Written as Serializable, so the reader casts back to the same types, Instant and LocalDate.
        dest.writeSerializable(this.created);
        // writeValue stores a type tag before the value, so a null Long round-trips as null rather
        // than 0.
        dest.writeValue(this.userId);
        // Ordinals tie the parcel to constant order: reordering UserRole or GenderFilter changes
        // what an existing parcel decodes to.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.gender != null ? this.gender.ordinal() : -1);
        dest.writeSerializable(this.birthday);
        dest.writeString(this.country);
        dest.writeString(this.language);
        dest.writeString(this.color);
        dest.writeString(this.nickname);
        dest.writeString(this.photoUrl);
        dest.writeString(this.voiceUrl);
        dest.writeString(this.content);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeString(this.address);
        dest.writeLong(this.plays);
        dest.writeLong(this.likes);
        // Stored as 1 for true and 0 for false; the reader treats any nonzero byte as true.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
    }

    /**
     * Lets callers build a Talk field by field; references start null and numbers start at 0.
     */
    public Talk() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Reading one field out of place
     * misaligns every field after it.
     */
    protected Talk(Parcel in) {
        this.id = in.readLong();
        this.duration = in.readLong();
        this.created = (Instant) in.readSerializable();
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        int tmpType = in.readInt();
        // -1 maps back to null; any other value indexes values(), so an ordinal of 2 gives the
        // third constant and an out-of-range one throws.
        this.type = tmpType == -1 ? null : UserRole.values()[tmpType];
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : GenderFilter.values()[tmpGender];
        this.birthday = (LocalDate) in.readSerializable();
        this.country = in.readString();
        this.language = in.readString();
        this.color = in.readString();
        this.nickname = in.readString();
        this.photoUrl = in.readString();
        this.voiceUrl = in.readString();
        this.content = in.readString();
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.address = in.readString();
        this.plays = in.readLong();
        this.likes = in.readLong();
        this.liked = in.readByte() != 0;
    }

    /**
     * The platform finds this static field by name when unparceling; newArray supplies typed
     * arrays for parcelled Talk arrays.
     */
    public static final Parcelable.Creator<Talk> CREATOR = new Parcelable.Creator<Talk>() {
        @Override
        public Talk createFromParcel(Parcel source) {
            return new Talk(source);
        }

        @Override
        public Talk[] newArray(int size) {
            return new Talk[size];
        }
    };

    @Override
    public String toString() {
        return "Talk{" +
                "id=" + id +
                ", duration=" + duration +
                ", created=" + created +
                ", userId=" + userId +
                ", type=" + type +
                ", gender=" + gender +
                ", birthday=" + birthday +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", color='" + color + '\'' +
                ", nickname='" + nickname + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", content='" + content + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", address='" + address + '\'' +
                ", plays=" + plays +
                ", likes=" + likes +
                ", liked=" + liked +
                '}';
    }
}
