/*
 * Adds the image name, group and own-ingredient flag to the shared ingredient fields. These three
 * are parcelled after the base fields. Equality and hash code depend only on the inherited id.
 */
package com.briritia.uglevodovnet.data.models;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An ingredient from the database. The own-ingredient flag is "1" or "0"; two items with the
 * same id are equal.
 */
public class IngredientItem extends IngredientBaseItem {

    private static final String isMyStatus = "1";

    @Expose
    @SerializedName("ImageName")
    private String imageName;

    @Expose
    @SerializedName("Group")
    private String group;

    /**
     * A separate field from BaseRecipeItem's flag of the same JSON name; the two classes share
     * nothing.
     */
    @Expose
    @SerializedName("isMy")
    private String isMy;

    public IngredientItem() {
    }

    protected IngredientItem(Parcel in) {
        // Super's fields are read first, then these, matching writeToParcel.
        super(in);
        this.imageName = in.readString();
        this.group = in.readString();
        this.isMy = in.readString();
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * True only when isMy is exactly "1"; null, "0" or any other text gives false. The constant
     * sits on the left, so a null isMy does not throw.
     */
    public boolean getIsMy() {
        return isMyStatus.equals(isMy);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first, because the Parcel constructor reads them through
        // super(in) before these three.
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageName);
        dest.writeString(this.group);
        dest.writeString(this.isMy);
    }

    public static final Creator<IngredientItem> CREATOR = new Creator<IngredientItem>() {
        @Override
        public IngredientItem createFromParcel(Parcel source) {
            return new IngredientItem(source);
        }

        @Override
        public IngredientItem[] newArray(int size) {
            return new IngredientItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check, so a subclass with the same id also counts as
        // equal.
        if (!(o instanceof IngredientItem)) return false;

        IngredientItem that = (IngredientItem) o;

        // Two items whose ids are both null count as equal.
        return getId() != null ? getId().equals(that.getId()) : that.getId() == null;
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, with 0 for null, so equal items always share a hash code in
        // sets and maps.
        return getId() != null ? getId().hashCode() : 0;
    }
}
