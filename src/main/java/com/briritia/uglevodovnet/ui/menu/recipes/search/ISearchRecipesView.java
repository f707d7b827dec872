/*
 * Contract the search presenter uses to push the dish name, ingredient chips, half-typed entries,
 * ingredient groups and a purchase dialog onto the screen.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface ISearchRecipesView extends MvpView {

    void showDishName(String dishName);

    void showEditedComponent(String components);

    void showComponent(String component);

    void showEditedIgnoredComponent(String ignoredComponentName);

    void showIgnoredComponent(String ignoredComponentName);

    void showBuyAppDialog();

    void showSearchGroup(List<String> searchGroup, int searchGroupId);
}
