/*
 * Gson holder for one carbohydrate reading from the server: the amount from AmountCarbohydrates
 * and the raw Date string, which stays unparsed here.
 */
package com.briritia.uglevodovnet.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarbohydratesMeasureResponse {

    @Expose
    @SerializedName("AmountCarbohydrates")
    private int carbohydrates;

    @Expose
    @SerializedName("Date")
    private String timestamp;

    public int getCarbohydrates() {
        return carbohydrates;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * The text output is labelled CarbohydratesMeasure.
     */
    @Override
    public String toString() {
        return "CarbohydratesMeasure{" +
                "carbohydrates=" + carbohydrates +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
