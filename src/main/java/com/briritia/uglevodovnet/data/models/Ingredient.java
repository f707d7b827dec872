/*
 * An ingredient read from JSON, with its carbohydrates, id, name, thumbnail and isMy flag, which
 * can appear in filterable text lists by its name.
 */
package com.briritia.uglevodovnet.data.models;

import com.briritia.uglevodovnet.ui.utils.binders.atv.FilterableText;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ingredient implements FilterableText {
    @Expose
    @SerializedName("Carbohydrates")
    private int carbohydrates;

    @Expose
    @SerializedName("Id")
    private int id;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("ThumbName")
    private String thumb;

    @Expose
    @SerializedName("isMy")
    private int isMy;

    /**
     * Filtering and toString both use the name, so filters and lists show the same text.
     */
    @Override
    public String getTextForFilter() {
        return name;
    }

    public int getCarbohydrates() {
        return carbohydrates;
    }

    public int getId() {
        return id;
    }

    public int getIsMy() { return isMy; }

    public String getName() {
        return name;
    }

    /**
     * Prefixes the stored thumbnail name with the media base URL, taken from a system property or
     * its default.
     */
    public String getThumb() {
        return System.getProperty("uglevodovnet.media.url", "https://media.example/uploads/images/") + thumb;
    }

    @Override
    public String toString() {
        return name;
    }
}
