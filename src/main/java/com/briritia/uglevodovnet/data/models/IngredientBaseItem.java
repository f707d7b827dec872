/*
 * Holds the ingredient fields that both subclasses share, mapped by Gson from the JSON keys Id,
 * Name, ThumbName, UnitName and Carbohydrates. Parcelling works in a fixed order: id, name,
 * thumbName, unitName, carbohydrates. A subclass calls super(in) and super.writeToParcel first,
 * then handles its own fields. describeContents and CREATOR are left to each subclass.
 */
package com.briritia.uglevodovnet.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields shared by an ingredient from the database and one used in a dish. Carbohydrates are per
 * 100 units of mass, as an integer string.
 */
public abstract class IngredientBaseItem implements Parcelable {

    @Expose
    @SerializedName("Id")
    private String id;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("ThumbName")
    private String thumbName;

    @Expose
    @SerializedName("UnitName")
    private String unitName;

    @Expose
    @SerializedName("Carbohydrates")
    private String carbohydrates;

    public IngredientBaseItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; subclasses read theirs after.
     */
    protected IngredientBaseItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.thumbName = in.readString();
        this.unitName = in.readString();
        this.carbohydrates = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbName() {
        return thumbName;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    /**
     * Joins a prefix and thumbName: the prefix is the system property uglevodovnet.media.url if
     * set, otherwise the built-in default, so thumbName "a.jpg" becomes that prefix followed by
     * "a.jpg". A null thumbName is appended as the text "null".
     */
    public String getFullThumbName() {
        return System.getProperty("uglevodovnet.media.url", "https://media.example/uploads/images/") + thumbName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(String carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.thumbName);
        dest.writeString(this.unitName);
        dest.writeString(this.carbohydrates);
    }
}
