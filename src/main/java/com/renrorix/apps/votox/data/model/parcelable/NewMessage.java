package com.renrorix.apps.votox.data.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message on its way to a new conversation: type 1 carries the text as content, type 3 the path
 * of the voice file with its length in milliseconds, as a string, in duration.
 */
public class NewMessage implements Parcelable {

    public long recipientId;
    public int type;
    public String content;
    public String duration;

    public NewMessage(long recipientId, int type, String content, String duration) {
        this.recipientId = recipientId;
        this.type = type;
        this.content = content;
        this.duration = duration;
    }

    protected NewMessage(Parcel in) {
        this.recipientId = in.readLong();
        this.type = in.readInt();
        this.content = in.readString();
        this.duration = in.readString();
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
        dest.writeLong(this.recipientId);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.duration);
    }

    public static final Creator<NewMessage> CREATOR = new Creator<NewMessage>() {
        public NewMessage createFromParcel(Parcel source) {
            return new NewMessage(source);
        }

        public NewMessage[] newArray(int size) {
            return new NewMessage[size];
        }
    };
}
