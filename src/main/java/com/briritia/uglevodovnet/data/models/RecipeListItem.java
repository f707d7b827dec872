/*
 * A recipe entry for lists, read by Gson on top of BaseRecipeItem and carried as a Parcelable. It
 * holds a numeric type kept as a string and a thumbnail name. Equality and hashing use only the
 * type and the stored thumbnail name.
 */
package com.briritia.uglevodovnet.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipeListItem extends BaseRecipeItem implements Parcelable {

    @Expose
    @SerializedName("Type")
    private String type;

    @Expose
    @SerializedName("ThumbName")
    private String thumbName;

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    public RecipeListItem() {
    }

    /**
     * Restores only type and thumbnail, in the order writeToParcel writes them; this class's
     * parcel layout holds just those two fields.
     */
    protected RecipeListItem(Parcel in) {
        this.type = in.readString();
        this.thumbName = in.readString();
    }

    public static final Creator<RecipeListItem> CREATOR = new Creator<RecipeListItem>() {
        @Override
        public RecipeListItem createFromParcel(Parcel source) {
            return new RecipeListItem(source);
        }

        @Override
        public RecipeListItem[] newArray(int size) {
            return new RecipeListItem[size];
        }
    };

    /**
     * Returns the full URL, while equals compares the raw stored name.
     */
    public String getThumbName() {
        return System.getProperty("uglevodovnet.media.url", "https://media.example/uploads/images/") + thumbName;
    }

    /**
     * Parses type on every call; a null or non-numeric type throws NumberFormatException.
     */
    public int getType() {
        return Integer.valueOf(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.thumbName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecipeListItem)) return false;

        RecipeListItem that = (RecipeListItem) o;

        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        return thumbName != null ? thumbName.equals(that.thumbName) : that.thumbName == null;

    }

    /**
     * Combines the two fields as 31 * hash(type) + hash(thumbName), using 0 for null, so it
     * matches the fields that equals compares.
     */
    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (thumbName != null ? thumbName.hashCode() : 0);
        return result;
    }
}
