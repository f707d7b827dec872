/*
 * Builds the weight section. onViewCreated sets up the toolbar and finds the tab layout and pager.
 * It then gives the pager a two-page adapter and links the tabs to it, so the tab titles come from
 * getPageTitle. The toolbar's left icon opens the navigation drawer, and the presenter is the
 * plain base presenter.
 */
package com.briritia.uglevodovnet.ui.menu.weight;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;
import com.briritia.uglevodovnet.ui.menu.weight.carbohydratesChart.CarbohydratesChartFragment;
import com.briritia.uglevodovnet.ui.menu.weight.weightChart.WeightChartFragment;

/**
 * Weight screen: a toolbar over two tabs, the weight chart and the carbohydrates chart.
 */
public class WeightFragment extends BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>> {

    /**
     * Both are set by initViews and used straight after it in onViewCreated.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weight, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbar(view);
        // This must run before the two lines below, which would otherwise use null fields.
        initViews(view);
        // The child fragment manager makes the chart pages belong to this fragment.
        viewPager.setAdapter(new ChartsPagerAdapter(getChildFragmentManager()));
        // The tabs are built from the adapter's page titles, so the adapter has to be set first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public BaseFragmentPresenter<BaseFragmentView> createPresenter() {
        return new BaseFragmentPresenter<>();
    }

    @Override
    protected void initViews(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.pager);
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, false);
        setLeftImageById(view, R.drawable.menu_icon);
        setToolbarTitle(view, getString(R.string.weight));
        setLeftImageClickListener(view, () -> openDrawer());
    }

    /**
     * Page 0 is the weight chart, page 1 the carbohydrates chart.
     */
    private class ChartsPagerAdapter extends FragmentPagerAdapter {

        ChartsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the carbohydrates chart; getCount limits positions
            // to 0 and 1. FragmentPagerAdapter calls this only when no fragment exists yet for the
            // position.
            return position == 0 ? new WeightChartFragment() : new CarbohydratesChartFragment();
        }

        @Override
        public int getCount() {
            // This must agree with getItem and getPageTitle, which both split only on position 0.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab 0 reuses the screen's own title string.
            return getString(position == 0 ? R.string.weight : R.string.carbohydrates);
        }
    }
}
