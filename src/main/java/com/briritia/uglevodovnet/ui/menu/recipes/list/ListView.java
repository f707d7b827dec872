/*
 * Defines what the presenter may call on the list fragment: build the tab bar at a starting tab,
 * and build the pager for a category and tab.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ListView extends MvpView, BaseFragmentView {
    void setTabLayout(int tab);
    void setViewPager(int category, int tab);
}
