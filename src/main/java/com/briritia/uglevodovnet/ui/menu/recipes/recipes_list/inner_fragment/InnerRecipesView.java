/*
 * Contract through which the presenter passes a loaded dish to the recipe page.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.inner_fragment;

import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.ui.menu.recipes.creating_new_dish.CreatingNewDishView;

public interface InnerRecipesView extends CreatingNewDishView {

    void setData(DishItem dishItem);
}
