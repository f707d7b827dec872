/*
 * Methods the presenter calls to fill the form with an ingredient and to show an uploaded image by
 * name.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.creating_editing_ingredient;

import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface CreatingEditingIngredientView extends BaseFragmentView {
    void setData(IngredientItem ingredientItem);

    void setImage(String imageName);
}
