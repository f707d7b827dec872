/*
 * A record of an eaten ingredient that is sent to the server as JSON, with the ingredient id
 * parsed to an integer when the object is built.
 */
package com.briritia.uglevodovnet.data.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EatenIngredientItem {

    @Expose
    @SerializedName("Id")
    private String id;

    @Expose
    @SerializedName("IngredientId")
    private Integer ingredientId;

    @Expose
    @SerializedName("Amount")
    private Integer amount;

    @Expose
    @SerializedName("Carbohydrates")
    private Integer carbohydrates;

    public EatenIngredientItem(String ingredientId, Integer amount, Integer carbohydrates) {
        // ingredientId must be an integer string, or NumberFormatException is thrown.
        this.ingredientId = Integer.valueOf(ingredientId);
        this.amount = amount;
        this.carbohydrates = carbohydrates;
    }

    /**
     * Also sets id, so Gson writes an Id key; with the other constructor id stays null and is
     * omitted.
     */
    public EatenIngredientItem(String id, String ingredientId, Integer amount, Integer carbohydrates) {
        this.id =id;
        this.ingredientId = Integer.valueOf(ingredientId);
        this.amount = amount;
        this.carbohydrates = carbohydrates;
    }

    /**
     * Wraps this item in a list before serializing, so the output is a JSON array holding one
     * object, such as [{"IngredientId":5,"Amount":100,"Carbohydrates":20}].
     */
    public String toOneElementArrayString(){
        List<EatenIngredientItem> list = new ArrayList<>();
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
