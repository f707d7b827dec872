/*
 * One category counter, holding the category type and its count as strings, parcelled in the order
 * type then count.
 */
package com.briritia.uglevodovnet.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RecipeCategoriesItem implements Parcelable {
    private String Type;
    private String col;

    public RecipeCategoriesItem() {

    }

    /**
     * RecipeCategoriesCounters.getMy uses this to make zero-count placeholders; the count is
     * passed in string form.
     */
    public RecipeCategoriesItem(String type, String count) {
        this.Type = type;
        this.col = count;
    }

    protected RecipeCategoriesItem(Parcel in) {
        Type = in.readString();
        col = in.readString();
    }

    public static final Creator<RecipeCategoriesItem> CREATOR = new Creator<RecipeCategoriesItem>() {
        @Override
        public RecipeCategoriesItem createFromParcel(Parcel in) {
            return new RecipeCategoriesItem(in);
        }

        @Override
        public RecipeCategoriesItem[] newArray(int size) {
            return new RecipeCategoriesItem[size];
        }
    };

    public String getType() {
        return Type;
    }

    /**
     * The count is held in the field col and returned as the raw string, so callers must parse it
     * if they need a number.
     */
    public String getCount() {
        return col;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Type);
        dest.writeString(col);
    }
}
