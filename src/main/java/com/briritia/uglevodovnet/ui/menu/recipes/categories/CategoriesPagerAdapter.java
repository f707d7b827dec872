/*
 * Supplies the pager's page fragments, building a new one per requested position. Each page gets
 * the matching count from the counters object and the favorite flag.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briritia.uglevodovnet.data.models.RecipeCategoriesCounters;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.all.CategoriesAllFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.my.CategoriesMyFragment;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

class CategoriesPagerAdapter extends FragmentPagerAdapter {

    private RecipeCategoriesCounters counters;
    private int tabsCount;
    private Boolean isFavorite;

    CategoriesPagerAdapter(RecipeCategoriesCounters counters, FragmentManager fragmentManager, int tabsCount, Boolean isFavorite) {
        super(fragmentManager);
        this.counters = counters;
        this.tabsCount = tabsCount;
        this.isFavorite = isFavorite;
    }

    @Override
    public Fragment getItem(int position) {
        MvpFragment fragment = null;
        switch (position) {
            // Positions are matched against each page class's TAB_POS constant, so those constants
            // decide which page sits on which tab.
            case CategoriesAllFragment.TAB_POS:
                fragment = CategoriesAllFragment.newInstance(counters.getAll(), isFavorite);
                break;
            case CategoriesMyFragment.TAB_POS:
                fragment = CategoriesMyFragment.newInstance(counters.getMy(), isFavorite);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // In favorites mode only position 0 is ever requested, however many tabs were added.
        return isFavorite ? 1 : tabsCount;
    }
}
