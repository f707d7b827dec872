/*
 * Request form of an ingredient in a dish, holding only its id and mass copied from an
 * IngredientInDishItem, written under the keys Id and Mass.
 */
package com.briritia.uglevodovnet.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IngredientItemToRequest {

    @Expose
    @SerializedName("Id")
    private String id;

    @Expose
    @SerializedName("Mass")
    private String mass;

    public IngredientItemToRequest(IngredientInDishItem ingredientInDishItem) {
        this.id = ingredientInDishItem.getId();
        this.mass = ingredientInDishItem.getMass();
    }


}
