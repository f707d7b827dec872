/*
 * Keeps a received notification both as an ORMLite row in the notifications table and as a
 * Parcelable that can pass between Android components. The Parcel constructor and writeToParcel
 * must handle the six fields in the same order, and CREATOR rebuilds an instance through that
 * constructor.
 */
package com.briritia.uglevodovnet.data.database.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A received push notification as stored locally. A new one is unread until read() is called.
 */
@DatabaseTable(tableName = "notifications")
public class Notification implements Parcelable {

    /**
     * The database assigns the id when the row is inserted, so an object built with the
     * four-argument constructor has id 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String body;

    @DatabaseField
    private String date;

    @DatabaseField
    private String image;

    @DatabaseField(columnName = "is_new")
    private boolean isNew;

    /**
     * Used by ORMLite to create rows read from the table.
     */
    public Notification() {
    }

    public Notification(String title, String body, String date, String image) {
        this.title = title;
        this.body = body;
        this.date = date;
        this.image = image;
        this.isNew = true;
    }

    protected Notification(Parcel in) {
        // Fields are read in the order writeToParcel writes them.
        this.id = in.readInt();
        this.title = in.readString();
        this.body = in.readString();
        this.date = in.readString();
        this.image = in.readString();
        // A byte written as 1 reads back as true; any nonzero byte would also read as true.
        this.isNew = in.readByte() != 0;
    }

    /**
     * This only changes the field in memory; nothing here writes is_new back to the table.
     */
    public void read() {
        isNew = false;
    }

    /**
     * Returns the title, under another name.
     */
    public String getName() {
        return title;
    }

    /**
     * Returns the body.
     */
    public String getDescription() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.date);
        dest.writeString(this.image);
        // A Parcel has no boolean writer here, so the flag goes out as one byte, 1 or 0.
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}
