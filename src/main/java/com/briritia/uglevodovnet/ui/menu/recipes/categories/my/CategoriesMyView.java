/*
 * Screen contract with one extra callback, setCounters, which hands the view the recipe category
 * counters.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories.my;

import com.briritia.uglevodovnet.data.models.RecipeCategoriesItem;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

import java.util.ArrayList;

public interface CategoriesMyView extends BaseFragmentView {
    void setCounters(ArrayList<RecipeCategoriesItem> counters);
}
