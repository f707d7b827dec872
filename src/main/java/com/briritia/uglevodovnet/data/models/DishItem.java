/*
 * A recipe dish with a description, images, a type, a favourite flag and its ingredient list,
 * filled by Gson and carried as a Parcelable on top of BaseRecipeItem. The weight and carbohydrate
 * summaries are recomputed from the ingredient list on every call. The parcel constructor reads
 * the base class part first, then this class's fields in the order writeToParcel writes them,
 * ending with the ingredients.
 */
package com.briritia.uglevodovnet.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DishItem extends BaseRecipeItem {

    /**
     * The favourite flag is stored as the string "1" or "0".
     */
    private static final String isFavoriteStatus = "1";
    private static final String noFavoriteStatus = "0";

    @Expose
    @SerializedName("ingredients")
    private List<IngredientInDishItem> ingredients = new ArrayList<>();

    @Expose
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("ImageName")
    private String imageName;

    @Expose
    @SerializedName("ThumbName")
    private String thumbName;

    @Expose
    @SerializedName("Type")
    private String type;

    @Expose
    @SerializedName("isFavourite")
    private String isFavourite;

    public DishItem() {

    }

    protected DishItem(Parcel in) {
        super(in);
        this.description = in.readString();
        this.imageName = in.readString();
        this.thumbName = in.readString();
        this.type = in.readString();
        this.isFavourite = in.readString();
        this.ingredients = in.createTypedArrayList(IngredientInDishItem.CREATOR);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getFullImageName() {
        return System.getProperty("uglevodovnet.media.url", "https://media.example/uploads/images/") + imageName;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<IngredientInDishItem> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<IngredientInDishItem> ingredients) {
        this.ingredients = ingredients;
    }

    public String getThumbName() {
        return thumbName;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    /**
     * Any value other than "0" counts as favourite. A null flag throws inside the try and is
     * treated as not favourite.
     */
    public boolean getIsFavorite() {
        boolean favorite = false;
        try {
            if (!isFavourite.equals(noFavoriteStatus)) {
                favorite = true;
            }
        } catch (Exception ignored) {

        }
        return favorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavourite = isFavorite?isFavoriteStatus:noFavoriteStatus;
    }

    /**
     * Sums each ingredient's mass, parsed as an integer, and wraps the total in prefix and
     * postfix; masses "150" and "50" give 200. A non-numeric mass throws NumberFormatException.
     */
    public String getFullDishWeight(String prefix, String postfix) {
        Integer fullWeight = 0;
        for (int i = 0; i < ingredients.size(); i++) {
            fullWeight += Integer.valueOf(ingredients.get(i).getMass());
        }
        return String.valueOf(prefix + fullWeight + postfix);
    }

    /**
     * Returns the mean of the ingredients' carbohydrate values using integer division: 10, 20 and
     * 25 give 55 / 3 = 18. An empty list returns prefix plus "0", which also avoids dividing by
     * zero.
     */
    public String getFullDishCarbohydratesCount(String prefix) {
        Integer fullCarbohydrates = 0;
        for (IngredientInDishItem ingredient: ingredients){
            fullCarbohydrates += Integer.parseInt(ingredient.getCarbohydrates());
        }
        if (ingredients.size()==0){
            return prefix+"0";
        } else {
            return String.valueOf(prefix + (fullCarbohydrates / ingredients.size()));
        }

    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base class part first, so the layout matches the constructor, which calls
     * super(in) before its own reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.description);
        dest.writeString(this.imageName);
        dest.writeString(this.thumbName);
        dest.writeString(this.type);
        dest.writeString(this.isFavourite);
        dest.writeTypedList(this.ingredients);
    }

    public static final Creator<DishItem> CREATOR = new Creator<DishItem>() {
        @Override
        public DishItem createFromParcel(Parcel source) {
            return new DishItem(source);
        }

        @Override
        public DishItem[] newArray(int size) {
            return new DishItem[size];
        }
    };
}
