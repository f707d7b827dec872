/*
 * A diary entry for an eaten dish or ingredient, read from JSON by Gson and passed between Android
 * components as a Parcelable. All nine fields are strings. The parcel constructor and
 * writeToParcel must keep the same field order, because Parcel reads values back by position.
 * Amount and carbohydrates can be changed after loading, and isDish tells dishes from ingredients
 * by the ingredient id.
 */
package com.briritia.uglevodovnet.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiaryDishItem implements Parcelable {

    /**
     * Rebuilds items through the protected parcel constructor; Parcel calls newArray when it reads
     * arrays of this type.
     */
    public static final Creator<DiaryDishItem> CREATOR = new Creator<DiaryDishItem>() {
        @Override
        public DiaryDishItem createFromParcel(Parcel source) {
            return new DiaryDishItem(source);
        }

        @Override
        public DiaryDishItem[] newArray(int size) {
            return new DiaryDishItem[size];
        }
    };

    @Expose
    @SerializedName("Id")
    private String id;

    @Expose
    @SerializedName("DishId")
    private String dishId;

    @Expose
    @SerializedName("IngredientId")
    private String ingredientId;

    @Expose
    @SerializedName("Amount")
    private String amount;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Carbohydrates")
    private String carbohydrates;

    @Expose
    @SerializedName("Date")
    private String date;

    @Expose
    @SerializedName("TimeAdd")
    private String timeAdd;

    @Expose
    @SerializedName("ImageName")
    private String imageName;


    /**
     * Reads in the order writeToParcel writes: id, dish id, ingredient id, amount, name,
     * carbohydrates, date, time added, image name.
     */
    protected DiaryDishItem(Parcel in) {
        this.id = in.readString();
        this.dishId = in.readString();
        this.ingredientId = in.readString();
        this.amount = in.readString();
        this.name = in.readString();
        this.carbohydrates = in.readString();
        this.date = in.readString();
        this.timeAdd = in.readString();
        this.imageName = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDishId() {
        return dishId;
    }

    public String getIngredientId() {
        return ingredientId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCarbohydrates() {
        return carbohydrates;
    }

    public String getDate() {
        return date;
    }

    public String getTimeAdd() {
        return timeAdd;
    }

    /**
     * Builds a full image URL by prefixing the stored file name with the media base URL, taken
     * from a system property or its default. A null name yields the base followed by "null".
     */
    public String getImageName() {
        return System.getProperty("uglevodovnet.media.url", "https://media.example/uploads/images/") + imageName;
    }

    /**
     * An ingredient id of "0" marks a dish entry. A null ingredient id throws
     * NullPointerException.
     */
    public boolean isDish() {
        return ingredientId.equals("0");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.dishId);
        dest.writeString(this.ingredientId);
        dest.writeString(this.amount);
        dest.writeString(this.name);
        dest.writeString(this.carbohydrates);
        dest.writeString(this.date);
        dest.writeString(this.timeAdd);
        dest.writeString(this.imageName);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCarbohydrates(String carbohydrates) {
        this.carbohydrates = carbohydrates;
    }
}
