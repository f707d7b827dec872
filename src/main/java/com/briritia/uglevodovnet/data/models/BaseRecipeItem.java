package com.briritia.uglevodovnet.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields shared by a recipe in a list and a full dish. The own-recipe flag is "1" or "0".
 */
public abstract class BaseRecipeItem implements Parcelable {

    private static final String isMyStatus = "1";

    @Expose
    @SerializedName("Id")
    private String id;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Rating")
    private String rating;

    @Expose
    @SerializedName("isMy")
    private String isMy;

    public BaseRecipeItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; subclasses read theirs after.
     */
    protected BaseRecipeItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.rating = in.readString();
        this.isMy = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public boolean getIsMy() {
        return isMyStatus.equals(isMy);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.rating);
        dest.writeString(this.isMy);
    }
}
