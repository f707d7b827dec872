/*
 * Supplies the pages of the recipe list pager: a ListAllFragment at position 0 and a
 * ListMyFragment at position 1, both built for the given category. As a FragmentStatePagerAdapter
 * it creates pages on demand and can drop and restore their state as the user moves between them.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.briritia.uglevodovnet.ui.menu.recipes.list.all.ListAllFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.my.ListMyFragment;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

public class ListPagerAdapter extends FragmentStatePagerAdapter {

    int tabsCount;
    int category;
    private final Object item;
    Boolean isFavorite;

    public ListPagerAdapter(int category, FragmentManager fragmentManager, int tabsCount, Object item, Boolean isFavorite) {
        super(fragmentManager);
        this.category = category;
        this.tabsCount = tabsCount;
        this.item = item;
        this.isFavorite = isFavorite;
    }

    @Override
    public Fragment getItem(int position) {
        MvpFragment mvpFragment = null;
        switch (position) {
            case 0:
                // Only the position 0 page receives the favorite flag.
                mvpFragment = ListAllFragment.newInstance(category, isFavorite);
                break;
            case 1:
                mvpFragment = ListMyFragment.newInstance(category, item);
                break;
        }
        return mvpFragment;
    }

    @Override
    public int getCount() {
        // Favorite mode exposes only the position 0 page whatever tabsCount is; otherwise the
        // count follows the tab bar, which ListFragment sets to 2.
        return isFavorite ? 1 : tabsCount;
    }

}
