/*
 * Turns dish ingredients into their id-and-mass request form and serializes them with a default
 * Gson.
 */
package com.briritia.uglevodovnet.data.models;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class IngredientsListToRequest {
    private List<IngredientItemToRequest> list;

    public IngredientsListToRequest(List<IngredientInDishItem> listBig) {
        list = new ArrayList<>();
        for (int i = 0; i < listBig.size(); i++) {
            list.add(new IngredientItemToRequest(listBig.get(i)));
        }
    }

    public List<IngredientItemToRequest> getList() {
        return list;
    }

    /**
     * Only the inner list is serialized, so the output is a bare JSON array rather than an object.
     */
    public String toArrayString(){
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
