/*
 * Screen contract: setRecyclerView gets the first page, addToRecyclerView appends later pages, and
 * showInfo handles an empty first page.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list.my;

import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

import java.util.List;

public interface ListMyView extends BaseFragmentView {

    void setRecyclerView(List<RecipeListItem> items);

    void setRecyclerViewOffline(List<RecipeListItem> items);

    void showInfo();

    void addToRecyclerView(List<RecipeListItem> data);
}
