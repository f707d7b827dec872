/*
 * Shows one recipe category as a tab bar over a swipeable pager, under a toolbar with back, search
 * and search-by-text actions. newInstance stores the category, the tab to open and a favorite flag
 * in the arguments Bundle, and onViewCreated reads them back. It builds the tabs first and then
 * the pager, whose adapter takes its page count from the tab count. Tabs and pages stay in step
 * both ways, and each chosen tab number goes to the presenter to be stored. The tab bar is hidden
 * in favorite mode and inside LoginActivity.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.authentication.LoginActivity;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.utils.Triple;

import javax.inject.Inject;

public class ListFragment extends BaseFragment<ListView, ListPresenter> implements ListView {
    public static final String TAG = "ListFragment";
    public static final String CATEGORY_ARG = "CATEGORY_ARG";
    public static final String TAB_OPENED_ARG = "TAB_OPENED_ARG";
    private static final String FAVORITE_FLAG = "FAVORITE_FLAG";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Object item;

    @Inject
    PreferencesWrapper preferencesWrapper;

    /**
     * Puts first (category), second (opened tab) and third (favorite flag) into the arguments;
     * since putInt and putBoolean take primitives, a null component throws here while unboxing.
     */
    public static ListFragment newInstance(Triple<Integer, Integer, Boolean> triple) {
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ARG, triple.first);
        args.putInt(TAB_OPENED_ARG, triple.second);
        args.putBoolean(FAVORITE_FLAG, triple.third);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the arguments empty, so every later read falls back to Bundle defaults: category 0,
     * tab 0, not favorite.
     */
    public static ListFragment newInstance() {
        Bundle args = new Bundle();
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ListFragment() {
        // Registers the fragment for options-menu callbacks before it is attached.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_recipes, container, false);
    }

    @NonNull
    @Override
    public ListPresenter createPresenter() {
        return new ListPresenter();
    }

    /**
     * Both factories set arguments, so the Bundle is present when built through them; an absent
     * key reads as 0.
     */
    private int getCategory() {
        return getArguments().getInt(CATEGORY_ARG);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbar(view);

        Boolean isFavorite = getArguments().getBoolean(FAVORITE_FLAG);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        // Tabs are added before setViewPager runs, because the adapter takes
        // tabLayout.getTabCount() (2 after setTabLayout) as its page count.
        setTabLayout(getArguments().getInt(TAB_OPENED_ARG));
        setViewPager(getCategory(), getArguments().getInt(TAB_OPENED_ARG));

        // In favorite mode the adapter has a single page, so there is nothing to switch between.
        if (isFavorite) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, true, true);

        TypedArray items = getResources().obtainTypedArray(R.array.array_recipe_menu_names_nominative);
        // Read at the category itself: category 1 reads the first category's name, and category 0
        // (the no-argument newInstance) the entry for all categories.
        setToolbarTitle(view, items.getText(getCategory()).toString());
        items.recycle();
        setLeftImageById(view, R.drawable.back_white);
        setLeftImageClickListener(view, () -> getActivity().onBackPressed());
        setRightImage1ClickListener(view, () -> getPresenter().goToSearchFragment());

        // A submitted search sends the typed text together with this screen's category to the
        // presenter.
        initSearch(view, searchText -> getPresenter().goToSearchResultFragment(searchText, getCategory()));

    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void setTabLayout(int tab) {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab_layout_left));
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab_layout_right));
        // The selection listener is attached only below, so the starting tab number is stored
        // here; later choices are stored in onTabSelected.
        presenter.saveTabNum(tab);
        tabLayout.setScrollPosition(tab, 0f, true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                presenter.saveTabNum(tab.getPosition());
                // Turning the pager on tab selection pairs with the page listener in setViewPager;
                // selecting the tab that is already current triggers no further tab event.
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
    public void setViewPager(int category, int tab) {
        // Child fragment manager ties the page fragments to this fragment's lifecycle rather than
        // the activity's.
        viewPager.setAdapter(new ListPagerAdapter(category, getChildFragmentManager(), tabLayout.getTabCount(), item, getArguments().getBoolean(FAVORITE_FLAG)));
        // Swiping selects the matching tab, which runs onTabSelected and stores the new number.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Jumps straight to the requested page without animation, e.g. tab 1 opens the second
        // page.
        viewPager.setCurrentItem(tab, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, after the view exists, so the tab bar is hidden whenever this
        // screen sits inside LoginActivity.
        if (getActivity() instanceof LoginActivity) {
            tabLayout.setVisibility(View.GONE);
        }
    }
}
