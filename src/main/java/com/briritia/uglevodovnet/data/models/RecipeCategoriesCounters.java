/*
 * Two lists of per-category recipe counters, all and my, passed as a Parcelable with all written
 * and read before my.
 */
package com.briritia.uglevodovnet.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RecipeCategoriesCounters implements Parcelable {

    private ArrayList<RecipeCategoriesItem> all;
    private ArrayList<RecipeCategoriesItem> my;

    public RecipeCategoriesCounters() {
    }

    protected RecipeCategoriesCounters(Parcel in) {
        all = in.createTypedArrayList(RecipeCategoriesItem.CREATOR);
        my = in.createTypedArrayList(RecipeCategoriesItem.CREATOR);
    }

    public static final Creator<RecipeCategoriesCounters> CREATOR = new Creator<RecipeCategoriesCounters>() {
        @Override
        public RecipeCategoriesCounters createFromParcel(Parcel in) {
            return new RecipeCategoriesCounters(in);
        }

        @Override
        public RecipeCategoriesCounters[] newArray(int size) {
            return new RecipeCategoriesCounters[size];
        }
    };

    public ArrayList<RecipeCategoriesItem> getAll() {
        return all;
    }

    /**
     * Assumes categories are numbered 1 to all.size(). When my is shorter, it is rebuilt in place
     * in that order: a zero-count item goes in for each missing type, and existing items are
     * reused in their stored order, so they land on the right types only if my was sorted by type.
     * For example, if all has 3 entries and my holds types 1 and 3, the result is 1, a new 2 with
     * count 0, then 3. Because the stored list is changed, later calls return it as is.
     */
    public ArrayList<RecipeCategoriesItem> getMy() {
        // Fill in zero counters for the categories missing from "my"
        if (my.size()<all.size()){
            ArrayList<Integer> integers = new ArrayList<>();
            for (RecipeCategoriesItem item: my){
                integers.add(Integer.valueOf(item.getType()));
            }
            ArrayList<RecipeCategoriesItem> backupMy = new ArrayList<>();
            backupMy.addAll(my);
            my.clear();
            for (int i = 1; i <= all.size(); i++) {
                if (!integers.contains(i)){
                    my.add(new RecipeCategoriesItem(String.valueOf(i), String.valueOf(0)));
                } else {
                    my.add(backupMy.remove(0));
                }
            }
        }
        return my;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(all);
        dest.writeTypedList(my);
    }
}
