/*
 * Screen callbacks for the loading, loaded and error states and for refreshing rows.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search.result.list;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface IRecipesListView extends MvpView {
    void showComplete();

    void showProgress();

    void showError();

    void updateList();
}
