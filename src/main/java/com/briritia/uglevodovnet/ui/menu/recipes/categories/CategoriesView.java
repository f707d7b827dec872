/*
 * Lists the calls the categories presenter makes on its screen. setTabLayout builds the tabs with
 * a preselected index, and setViewPager fills the pager once counters arrive.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories;

import com.briritia.uglevodovnet.data.models.RecipeCategoriesCounters;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface CategoriesView extends MvpView, BaseFragmentView {

    void setTabLayout(int tab);

    void setViewPager(RecipeCategoriesCounters counters);
}
