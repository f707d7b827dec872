package com.briritia.uglevodovnet.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mutable int that can go into a Bundle. Holders that share one instance see each other's
 * setValue.
 */
public class MyInt implements Parcelable {
    private int value;

    public MyInt(int value) {
        this.value = value;
    }

    protected MyInt(Parcel in) {
        value = in.readInt();
    }

    public static final Creator<MyInt> CREATOR = new Creator<MyInt>() {
        @Override
        public MyInt createFromParcel(Parcel in) {
            return new MyInt(in);
        }

        @Override
        public MyInt[] newArray(int size) {
            return new MyInt[size];
        }
    };

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Answers whether the held value equals i; it is no ordering.
     */
    public boolean compareTo(int i) {
        return value == i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}
