/*
 * Lists the calls a products list view must accept: showing load states, switching the shown tab,
 * refreshing the list and offering the purchase dialog.
 */
package com.briritia.uglevodovnet.ui.menu.core.products_list;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface IProductsListView extends MvpView, BaseFragmentView{
    void showProgress();

    void showComplete();

    void showError();

    void onTabSelected(int position);

    void updateList();

    void showBuyAppDialog();
}
