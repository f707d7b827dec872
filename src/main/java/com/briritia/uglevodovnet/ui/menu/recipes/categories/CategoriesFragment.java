/*
 * Shows recipe categories as two tabs over a ViewPager, or as a single favorites page when the
 * favorite flag is set. On view creation it builds the tabs from the tab index the presenter reads
 * from preferences, then asks the presenter for category counters. The presenter later calls
 * setViewPager with those counters, which builds the pager adapter sized from the tab count. So
 * setTabLayout must run before setViewPager. The FROM_MENU_ARG argument makes the first showing
 * start on tab 0 instead of the saved tab, and it is cleared after use.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.RecipeCategoriesCounters;
import com.briritia.uglevodovnet.ui.authentication.LoginActivity;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.base.MainActivityView;

public class CategoriesFragment extends BaseFragment<CategoriesView, CategoriesPresenter> implements CategoriesView {
    public static final String TAG = "RECIPES_CATEGORIES";
    public static final String SUBTAG = "FAVORITES_CATEGORIES";
    public static final String FROM_MENU_ARG = "FROM_MENU_ARG";
    private static final String FAVORITE_FLAG = "FAVORITE_FLAG";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CategoriesPagerAdapter adapter;
    private TextView title;

    /**
     * Both flags go into the argument bundle, which Android keeps when it recreates the fragment;
     * the other methods read them back with getArguments().
     */
    public static CategoriesFragment newInstance(Boolean fromMenu, Boolean isFavorites) {
        Bundle args = new Bundle();
        args.putBoolean(FROM_MENU_ARG, fromMenu);
        args.putBoolean(FAVORITE_FLAG, isFavorites);
        CategoriesFragment fragment = new CategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    {
        // An instance initializer runs for every instance before the constructor body, so each
        // instance reports an options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_recipes, container, false);
    }

    @NonNull
    @Override
    public CategoriesPresenter createPresenter() {
        return new CategoriesPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is passed to the presenter here and read again in setViewPager to size the
        // adapter.
        Boolean isFavorite = getArguments().getBoolean(FAVORITE_FLAG);
        setToolbar(view);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.pager);
        // Tabs are added before the counters request starts, so tabLayout.getTabCount() is 2 by
        // the time setViewPager builds the adapter.
        setTabLayout(presenter.loadTabNum());
        presenter.getRecipesCounters(isFavorite);

        // In favorites mode the toolbar shows the favorites title and the tab strip is hidden,
        // matching the adapter's single page.
        if (isFavorite) {
            title = view.findViewById(R.id.toolbar_centerText);
            title.setText(R.string.favorites);
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setToolbar(View layout) {
        setToolbarElementsVisibility(layout, true, true, true);
        setToolbarTitle(layout, getString(R.string.recipes));
        setLeftImageClickListener(layout, () -> openDrawer());
        setRightImage1ClickListener(layout, () -> getPresenter().goToSearchFragment());
        initSearch(layout, text -> getPresenter().goToSearchResultFragment(text));
    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * Each call adds two more tabs, so it runs once per view. Unless the screen was opened from
     * the menu, the saved index is selected: a saved value of 1 scrolls the strip to the second
     * tab and selects it.
     */
    @Override
    public void setTabLayout(int tab) {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab_layout_left));
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab_layout_right));

        if (!getArguments().getBoolean(FROM_MENU_ARG)) {
            tabLayout.setScrollPosition(tab, 0f, true);
            tabLayout.getTabAt(tab).select();
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Position 1 is the second tab. Selecting it locks the navigation drawer closed, and
            // selecting any other tab unlocks it.
            private int TAB_POSITION_MY = 1;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == TAB_POSITION_MY) {
                    ((MainActivityView) getActivity()).getNavigationDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    ((MainActivityView) getActivity()).getNavigationDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                // Tab taps move the pager here. The page-change listener added in setViewPager
                // handles the other direction, so a swipe updates the selected tab.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setViewPager(RecipeCategoriesCounters counters) {
        // The child fragment manager nests the pages inside this fragment. The page count is 1 in
        // favorites mode and the tab count otherwise.
        adapter = new CategoriesPagerAdapter(counters, getChildFragmentManager(), tabLayout.getTabCount(), getArguments().getBoolean(FAVORITE_FLAG));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Coming from the menu opens the first page once. The flag is then cleared in the
        // arguments, so a later rebuild opens the saved tab instead.
        if (getArguments().getBoolean(FROM_MENU_ARG)) {
            viewPager.setCurrentItem(0);
            getArguments().putBoolean(FROM_MENU_ARG, false);
        } else {
            viewPager.setCurrentItem(presenter.loadTabNum());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the login screen hosts this fragment, the tab strip is hidden again on every
        // resume.
        if (getActivity() instanceof LoginActivity) {
            tabLayout.setVisibility(View.GONE);
        }
    }
}
