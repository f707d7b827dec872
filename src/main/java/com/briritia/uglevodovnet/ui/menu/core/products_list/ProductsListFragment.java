/*
 * Shows products grouped by tabs: icon tabs built from TabInfo, the selected group's title and
 * description, and a RecyclerView of the presenter's ingredient list topped by a header view.
 * onCreateView creates the views and the tabs. onViewCreated then sets the toolbar, the tab
 * listener and the adapter, which wraps the presenter's own list. Tab taps go to the presenter's
 * selectTab, and the presenter answers through onTabSelected and updateList. The fragment is
 * retained across configuration changes, and the presenter also receives the list's scroll events.
 */
package com.briritia.uglevodovnet.ui.menu.core.products_list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessListScrollListener;

import java.util.List;

public class ProductsListFragment extends BaseFragment<IProductsListView, ProductsListPresenter> implements IProductsListView  {
    public static final String TAG = "products_fragment";

    private TextView tvProductsGroupTitle;
    private TextView tvProductsGroupDescription;
    private TabLayout tabLayout;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProductsAdapter productsAdapter;
    private View headerView;
    private TextView tvHeader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance, and with it the view fields and adapter, when the activity
        // is recreated.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_products_list, container, false);

        tvProductsGroupTitle = ((TextView) view.findViewById(R.id.tv_product_group_title));
        tvProductsGroupDescription = ((TextView) view.findViewById(R.id.tv_product_group_description));
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // A zero height hides the selection underline, leaving only the custom tab views.
        tabLayout.setSelectedTabIndicatorHeight(0);

        createTabViews();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Inflated without a parent and added to the adapter only in onViewCreated, after the
        // adapter exists.
        headerView = View.inflate(getContext(), R.layout.item_product_header, null);
        tvHeader = (TextView) headerView.findViewById(R.id.text_view);

        return view;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void setToolbar(View view) {
        // The last flag depends on whether the user is logged in, so toolbar elements differ by
        // login state.
        setToolbarElementsVisibility(view, true, false, getPresenter().isUserLogged());
        setToolbarTitle(view, getString(R.string.products_list));
        setLeftImageClickListener(view, () ->
                openDrawer());
        setRightImage2ById(view, R.drawable.search);
        setRightImage2ClickListener(view, () -> getPresenter().startSearchProductFragment());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbar(view);

        // Attached after createTabViews has added the tabs, so the automatic selection of the
        // first added tab does not reach the presenter.
        tabLayout.addOnTabSelectedListener(new OnTabSelectedListener());

        // The adapter shares the presenter's list, so the presenter has to change that same list
        // and then call updateList for rows to refresh.
        productsAdapter = new ProductsAdapter(getPresenter().getData());
        recyclerView.setAdapter(productsAdapter);
        recyclerView.addOnScrollListener(new EndlessListScrollListener(layoutManager, getPresenter()));

        // The header goes in after the adapter is attached to the RecyclerView.
        productsAdapter.addHeader(headerView);
    }

    /**
     * Adds one tab per TabInfo entry in list order, so a tab's position equals its TabInfo index,
     * which onTabSelected relies on.
     */
    private void createTabViews() {
        List<TabInfo> tabInfoList = TabInfo.getTabInfoList();
        for (int i = 0; i < tabInfoList.size(); i++) {
            View tabView = View.inflate(getContext(), R.layout.item_procuct_tab, null);
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(tabView);
            tabLayout.addTab(tab);
            ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.image_view);
            TabInfo tabInfo = tabInfoList.get(i);
            imageView.setImageResource(tabInfo.getImageResId());
        }
    }

    @Override
    public void onTabSelected(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // Selecting an unselected tab notifies OnTabSelectedListener, which passes the position
        // back to the presenter's selectTab. A tab already selected, as after a user tap, is left
        // alone.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
        // The position must be a valid TabInfo index; get throws IndexOutOfBoundsException
        // otherwise.
        TabInfo tabInfo = TabInfo.getTabInfoList().get(position);
        tvProductsGroupTitle.setText(tabInfo.getTitleId());
        tvProductsGroupDescription.setText(tabInfo.getDescriptionId());

        tvHeader.setText(tabInfo.getAdditionalDescriptionId());
        // The header text is updated for the new group but kept hidden.
        tvHeader.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ProductsListPresenter createPresenter() {
        return new ProductsListPresenter();
    }

    /**
     * The three load state handlers leave the screen unchanged, so PROGRESS, COMPLETE, WAIT and
     * ERROR all look the same here.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void showComplete() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showBuyAppDialog() {
        // Shown through the activity's fragment manager under the tag "NotPaidDialog", with the
        // text explaining that product search is not allowed.
        NotPaidDialog.newInstance(getString(R.string.product_search_not_allowed))
                .show(getActivity().getSupportFragmentManager(), "NotPaidDialog");
    }

    @Override
    public void updateList() {
        // Rebinds every row, header included, since the adapter cannot tell which ingredients
        // changed.
        productsAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards only new selections to the presenter; unselect and reselect events are ignored.
     */
    private class OnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            getPresenter().selectTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
