/*
 * An ingredient placed in a dish, with a mass held as a string, built on IngredientBaseItem. It
 * can be created from an IngredientItem plus an integer mass. It travels as a Parcelable, with the
 * mass written after the base fields.
 */
package com.briritia.uglevodovnet.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IngredientInDishItem extends IngredientBaseItem {

    @Expose
    @SerializedName("Mass")
    private String mass;

    public IngredientInDishItem() {

    }

    public IngredientInDishItem(IngredientItem ingredientItem, int mass) {
        setId(ingredientItem.getId());
        setName(ingredientItem.getName());
        setThumbName(ingredientItem.getThumbName());
        setUnitName(ingredientItem.getUnitName());
        setCarbohydrates(ingredientItem.getCarbohydrates());
        setMass(String.valueOf(mass));
    }

    protected IngredientInDishItem(Parcel in) {
        super(in);
        this.mass = in.readString();
    }


    public String getMass() {
        return mass;
    }

    public void setMass(String mass) {
        this.mass = mass;
    }

    /**
     * Treats carbohydrates as a value per 100 of mass: 20 carbohydrates and a mass of 250 give 20
     * / 100 * 250 = 50. The float result is truncated toward zero, and both strings must parse as
     * integers.
     */
    public String getCarbohydratesByMass(){
        return String.valueOf((int) (Integer.parseInt(getCarbohydrates())/100f*Integer.parseInt(mass)));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mass);
    }

    public static final Creator<IngredientInDishItem> CREATOR = new Creator<IngredientInDishItem>() {
        @Override
        public IngredientInDishItem createFromParcel(Parcel source) {
            return new IngredientInDishItem(source);
        }

        @Override
        public IngredientInDishItem[] newArray(int size) {
            return new IngredientInDishItem[size];
        }
    };
}
