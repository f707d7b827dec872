/*
 * Callback the presenter uses to redisplay the uploaded dish image.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.creating_new_dish;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface CreatingNewDishView extends BaseFragmentView {
    void setImage();
}
