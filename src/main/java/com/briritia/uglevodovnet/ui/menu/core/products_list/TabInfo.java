/*
 * Describes the five product-group tabs as a fixed list built once when the class loads. Each
 * entry pairs a group id with resource ids for its title, description, additional description and
 * image; all five share the same additional description. A tab's position is its index in the
 * list, and the group id at that index is what the list presenter sends with its ingredient
 * requests.
 */
package com.briritia.uglevodovnet.ui.menu.core.products_list;

import com.briritia.uglevodovnet.R;

import java.util.ArrayList;
import java.util.List;

public class TabInfo {

    /**
     * getTabInfoList returns this list itself, not a copy, so a change made by any caller is seen
     * by all.
     */
    private static final List<TabInfo> tabInfoList = new ArrayList<>();

    static {
        tabInfoList.add(new TabInfo(
                1,
                R.string.products_group_first,
                R.string.produsts_group_description_first,
                R.string.all_meat,
                R.drawable.product_number_one
        ));

        tabInfoList.add(new TabInfo(
                2,
                R.string.products_group_second,
                R.string.produsts_group_description_second,
                R.string.all_meat,
                R.drawable.product_number_two
        ));

        tabInfoList.add(new TabInfo(
                3,
                R.string.products_group_third,
                R.string.produsts_group_description_third,
                R.string.all_meat,
                R.drawable.product_number_three
        ));

        tabInfoList.add(new TabInfo(
                4,
                R.string.products_group_fourth,
                R.string.produsts_group_description_fourth,
                R.string.all_meat,
                R.drawable.product_number_four
        ));

        // The fifth tab, at position 4, uses group id -1 rather than the next number.
        tabInfoList.add(new TabInfo(
                -1,
                R.string.products_group_close,
                R.string.produsts_group_description_close,
                R.string.all_meat,
                R.drawable.product_number_ex
        ));
    }

    /**
     * Group id sent to the repository; the other four fields are Android resource ids.
     */
    private int groupId;
    private int titleId;
    private int descriptionId;
    private int additionalDescriptionId;
    private int imageResId;

    public TabInfo(int groupId, int titleId, int descriptionId, int additionalDescriptionId, int imageResId) {
        this.groupId = groupId;
        this.titleId = titleId;
        this.descriptionId = descriptionId;
        this.additionalDescriptionId = additionalDescriptionId;
        this.imageResId = imageResId;
    }

    public static List<TabInfo> getTabInfoList() {
        return tabInfoList;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getDescriptionId() {
        return descriptionId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getAdditionalDescriptionId() {
        return additionalDescriptionId;
    }

    public int getTitleId() {
        return titleId;
    }
}
