/*
 * A record of an eaten dish that is sent to the server as JSON; the dish id is converted from a
 * string to an integer when the object is built.
 */
package com.briritia.uglevodovnet.data.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EatenDishItem {

    @Expose
    @SerializedName("Id")
    private String id;

    @Expose
    @SerializedName("DishId")
    private Integer dishId;

    @Expose
    @SerializedName("Amount")
    private Integer amount;

    @Expose
    @SerializedName("Carbohydrates")
    private Integer carbohydrates;



    /**
     * The dish id must be an integer string, or NumberFormatException is thrown. The id field
     * stays null here, and the default Gson leaves it out of the output.
     */
    public EatenDishItem(String dishId, Integer amount, Integer carbohydrates) {
        this.dishId = Integer.valueOf(dishId);
        this.amount = amount;
        this.carbohydrates = carbohydrates;
    }

    public EatenDishItem(String id, String dishId, Integer amount, Integer carbohydrates) {
        this.id =id;
        this.dishId = Integer.valueOf(dishId);
        this.amount = amount;
        this.carbohydrates = carbohydrates;
    }
    /**
     * Serializes this item as a one-element JSON array with a default Gson, which ignores the
     * Expose markers but still uses the SerializedName keys.
     */
    public String toOneElementArrayString(){
        List<EatenDishItem> list = new ArrayList<>();
        list.add(this);
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getCarbohydrates() {
        return carbohydrates;
    }
}
