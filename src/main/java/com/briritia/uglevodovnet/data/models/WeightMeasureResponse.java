/*
 * Holds one weight entry that Gson reads from JSON: an id, a timestamp string, the weight as a
 * float, image and thumbnail names, and a "changed" code. The status checks compare changed
 * against the codes 1 to 3. The empty check ignores changed and instead tests whether the weight
 * is zero.
 */
package com.briritia.uglevodovnet.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeightMeasureResponse {

    @Expose
    @SerializedName("Id")
    private int id;

    @Expose
    @SerializedName("Timestamp")
    private String timestamp;

    @Expose
    @SerializedName("CurrentWeight")
    private float currentWeight;

    @Expose
    @SerializedName("Image")
    private String image;

    @Expose
    @SerializedName("Thumb")
    private String thumb;

    @Expose
    @SerializedName("changed")
    private int changed;

    /**
     * The codes that changed is compared against. A changed value outside 1 to 3 matches none of
     * the three code-based checks.
     */
    private static final int weightStatusEmpty = 0;
    private static final int weightStatusDontChanged = 1;
    private static final int weightStatusHigher = 2;
    private static final int weightStatusLower = 3;

    public int getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public float getCurrentWeight() {
        return currentWeight;
    }

    public String getImage() {
        return image;
    }

    public String getThumb() {
        return thumb;
    }

    public int getChanged() {
        return changed;
    }

    /**
     * Sets changed to code 0, which none of the code-based status checks match.
     */
    public void setWeightStatusEmpty() {
        this.changed = weightStatusEmpty;
    }

    /**
     * Tests only whether currentWeight is exactly 0. A JSON entry without CurrentWeight keeps the
     * float's default of 0 and so counts as empty.
     */
    public boolean isWeightStatusEmpty() {
        return getCurrentWeight() == 0.0f;
    }

    public boolean isWeightStatusDontChanged() {
        return changed == weightStatusDontChanged;
    }

    public boolean isWeightStatusHigher() {
        return changed == weightStatusHigher;
    }

    public boolean isWeightStatusLower() {
        return changed == weightStatusLower;
    }

    /**
     * Prints all six serialized fields, each in single quotes, under the label "WeightMeasure".
     */
    @Override
    public String toString() {
        return "WeightMeasure{" +
                "id='" + id + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", currentWeight='" + currentWeight + '\'' +
                ", image='" + image + '\'' +
                ", thumb='" + thumb + '\'' +
                ", changed='" + changed + '\'' +
                '}';
    }
}
