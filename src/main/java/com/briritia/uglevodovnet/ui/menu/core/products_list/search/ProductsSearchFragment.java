/*
 * Shows the product search screen: a toolbar with a back button, and a list whose first row is the
 * search field with its button and whose last row shows the loading state. Typing feeds the
 * presenter's search text and a delayed search. The button starts a search at once, and scrolling
 * asks the presenter for the next page. The presenter then calls back the four state methods,
 * which set the footer and enable the button in every state except progress.
 */
package com.briritia.uglevodovnet.ui.menu.core.products_list.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.menu.core.products_list.ProductsAdapter;
import com.briritia.uglevodovnet.ui.utils.binders.ToolbarViewBinder;
import com.briritia.uglevodovnet.ui.utils.views.ProgressStateViewBinder;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessListScrollListener;
import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.jakewharton.rxbinding.widget.RxTextView;

public class ProductsSearchFragment extends MvpFragment<IProductsSearchView, ProductsSearchPresenter> implements IProductsSearchView {

    public static final String TAG = "products_search_fragment";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProductsAdapter productsAdapter;
    private Button btnSearch;
    private EditText etSearchProduct;
    private View headerView;
    private View stateView;
    private ProgressStateViewBinder progressViewBinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_product, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Header and footer are inflated without a parent here and attached to the adapter only in
        // onViewCreated, after the adapter exists.
        headerView = View.inflate(getContext(), R.layout.item_product_search_view, null);
        etSearchProduct = (EditText) headerView.findViewById(R.id.et_product_name);
        btnSearch = (Button) headerView.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(v -> getPresenter().startSearch());
        stateView = View.inflate(getContext(), R.layout.item_loading_state, null);
        progressViewBinder = new ProgressStateViewBinder(stateView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToolbarViewBinder toolbarViewBinder = new ToolbarViewBinder(view);
        toolbarViewBinder.setToolbarElementsVisibility(true, false, false);
        toolbarViewBinder.setToolbarTitle(getString(R.string.search));
        toolbarViewBinder.setControlButtonImage(R.drawable.back_white);
        toolbarViewBinder.setControlButtonOnClickListener(v -> getActivity().onBackPressed());
        // RxBinding emits the current text on subscribe and then each change; this path only
        // stores the text, while the watcher below also schedules the delayed search.
        RxTextView.textChanges(etSearchProduct)
                .subscribe(s -> getPresenter().onSearchTextChanges(s.toString()));
        etSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onSearchTextChanges(s.toString());
                presenter.searchEvents();
            }
        });
        // The adapter is given the presenter's own list, so notifyDataSetChanged in updateList
        // shows the items the presenter merged.
        productsAdapter = new ProductsAdapter(getPresenter().getData());
        recyclerView.setAdapter(productsAdapter);
        // The presenter is the EndlessListCallback here, so its canLoad and loadNextData decide
        // when scrolling fetches more.
        recyclerView.addOnScrollListener(new EndlessListScrollListener(
                layoutManager,
                getPresenter()
        ));
        productsAdapter.addHeader(headerView);
        productsAdapter.addFooter(stateView);
    }

    @NonNull
    @Override
    public ProductsSearchPresenter createPresenter() {
        return new ProductsSearchPresenter();
    }

    @Override
    public void showComplete() {
        // An empty list at completion means nothing matched; otherwise the end of the results was
        // reached.
        if (getPresenter().getData().isEmpty()) {
            progressViewBinder.showMessage(R.string.products_not_found);
        } else {
            progressViewBinder.showMessage(R.string.no_more_products_found);
        }

        btnSearch.setEnabled(true);
    }

    @Override
    public void updateList() {
        productsAdapter.notifyDataSetChanged();
        // Each refresh also gives the search field focus again after 200 ms, posted on a Handler
        // of the current thread.
        new Handler().postDelayed(() -> etSearchProduct.requestFocus(), 200);
    }

    @Override
    public void showProgress() {
        progressViewBinder.showProgress();
        // The button stays disabled only while a page is loading.
        btnSearch.setEnabled(false);
    }

    @Override
    public void showError() {
        progressViewBinder.showMessage(R.string.loading_error);
        btnSearch.setEnabled(true);
    }

    @Override
    public void showWait() {
        progressViewBinder.hideAll();
        btnSearch.setEnabled(true);
    }
}
