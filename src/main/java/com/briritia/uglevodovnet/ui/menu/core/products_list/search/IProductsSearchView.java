/*
 * View contract for the search screen: a list refresh plus one call per loading state.
 */
package com.briritia.uglevodovnet.ui.menu.core.products_list.search;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface IProductsSearchView extends MvpView {

    void showComplete();
    void updateList();
    void showProgress();
    void showError();
    void showWait();
}
