/*
 * Callbacks the presenter makes on its screen; in the code shown it calls only updateList, after
 * each load succeeds or fails.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.adding_ingredients_from_database;

import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

import java.util.List;

public interface AddingIngredientsFromDatabaseView extends BaseFragmentView {
    void updateList();
    void setDataToAdapter(List<IngredientItem> products);
    void addDataToAdapter(List<IngredientItem>  products);
}
