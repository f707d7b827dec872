/*
 * Callbacks the presenter uses to hand recipe pages to the screen: replace the list, append a
 * page, or rebuild from held items.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list.all;

import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

import java.util.List;

public interface ListAllView extends BaseFragmentView {
    void setRecyclerView(List<RecipeListItem> items);
    void addToRecyclerView(List<RecipeListItem> items);
    void setRecyclerViewOffline(List<RecipeListItem> items);
}
