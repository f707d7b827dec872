/*
 * Shows a searchable, endlessly scrolling list of ingredients and passes every user action to the
 * presenter. On view creation it hands the fragment arguments to the presenter, binds views,
 * listeners and the adapter, then requests page 0. Editing the search field updates the
 * presenter's search string and reruns the search. The presenter pushes rows back through
 * addDataToAdapter, setDataToAdapter and updateList, and a result returned from another fragment
 * replaces the matching row.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.adding_ingredients_from_database;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.base.OnFragmentResultListener;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessRecyclerViewScrollListener;

import java.util.List;

public class AddingIngredientsFromDatabaseFragment extends BaseFragment<AddingIngredientsFromDatabaseView,
        AddingIngredientsFromDatabasePresenter> implements AddingIngredientsFromDatabaseView, OnFragmentResultListener {
    public static final String TAG = AddingIngredientsFromDatabaseFragment.class.getSimpleName();
    RecyclerView recyclerView;
    IngredientsFromDatabaseRecyclerAdapter adapter;
    LinearLayout linearLayoutSearch;
    EditText editTextSearch;
    ImageView imageViewSearch;
    LinearLayout linearLayoutMain;

    public static AddingIngredientsFromDatabaseFragment newInstance(Bundle params) {
        AddingIngredientsFromDatabaseFragment fragment = new AddingIngredientsFromDatabaseFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toolbar_and_recycler_with_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments reach the presenter before any load, so the first getData call already sees
        // them.
        presenter.setParams(getArguments());
        initViews(view);
        setOnClickListeners();
        // The adapter must exist before the first getData below, because the presenter's callbacks
        // such as addDataToAdapter use it directly.
        setAdapterParams();
        setToolbar(view);
        presenter.getData(0, false);
        // The watcher is attached only after the initial load, so the first request is not
        // followed by a duplicate search.
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, including the setText("") in onClickSearch, so closing the
                // search panel reruns the search with an empty string.
                presenter.updateSearchString(editable.toString());
                presenter.searchItems();
            }
        });
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, true, true);
        setLeftImageById(view, R.drawable.back_white);
        setRightImage1ById(view, R.drawable.search);
        setRightImage2ById(view, R.drawable.plus_white_menu);
        setToolbarTitle(view, getString(R.string.ingredients));
        setLeftImageClickListener(view, () -> getActivity().onBackPressed());
        setRightImage1ClickListener(view, this::onClickSearch);
        setRightImage2ClickListener(view, () -> presenter.onClickAdd(getActivity().getSupportFragmentManager()));
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        linearLayoutSearch = view.findViewById(R.id.search_part_linearLayout);
        editTextSearch = view.findViewById(R.id.search_part_editText);
        imageViewSearch = view.findViewById(R.id.search_part_image);
        linearLayoutMain = view.findViewById(R.id.fragment_toolbar_and_recycler_with_search_linearLayoutMain);
    }

    private void setAdapterParams() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts from the list returned by the presenter's getData().
        adapter = new IngredientsFromDatabaseRecyclerAdapter(getActivity(), getPresenter().getData());
        // A row click opens the presenter's dialog; the host activity is cast to
        // AppCompatActivity, so any other host type fails here.
        adapter.setOnClickItemListener(ingredientItem -> presenter.openDialog(ingredientItem, (AppCompatActivity) getActivity()));
        // Delete receives the adapter and row position so the presenter can update the visible
        // list; edit uses only the item.
        adapter.setDeleteAndEditIngredientListener((ingredientItem, position) ->
                        presenter.deleteItem(ingredientItem, position, adapter, getActivity()),
                (ingredientItem, position) -> presenter.editItem(ingredientItem, getActivity()));
        recyclerView.setAdapter(adapter);
        // onLoadMore supplies the page number the listener has reached, and each call requests
        // that page from the presenter.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager, 0) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The current field text is copied into the presenter first, so later pages keep
                // the active filter.
                presenter.updateSearchString(editTextSearch.getText().toString());
                presenter.getData(page, false);
            }
        });
    }

    @Override
    public AddingIngredientsFromDatabasePresenter createPresenter() {
        return new AddingIngredientsFromDatabasePresenter();
    }

    @Override
    public void addDataToAdapter(List<IngredientItem> data) {
        adapter.addData(data);
    }

    @Override
    public void setDataToAdapter(List<IngredientItem> data) {
        adapter.setData(data);
    }

    @Override
    public void updateList() {
        adapter.notifyDataSetChanged();
    }

    private void onClickSearch() {
        // Works as a toggle: hiding the panel also clears the query, while showing it leaves the
        // text untouched.
        if (linearLayoutSearch.getVisibility() == View.VISIBLE) {
            linearLayoutSearch.setVisibility(View.GONE);
            editTextSearch.setText("");
        } else {
            linearLayoutSearch.setVisibility(View.VISIBLE);
        }
    }

    private void setOnClickListeners() {
        // Reruns the search with the presenter's stored string; the text watcher already keeps
        // that string in step with the field.
        imageViewSearch.setOnClickListener(view -> presenter.searchItems());
        // Swallows clicks on the main layout so they don't fall through
        linearLayoutMain.setOnClickListener(view -> {
        });
    }

    @Override
    public void onFragmentResult(Object result) {
        // The result is cast to IngredientItem, so a result of any other type throws
        // ClassCastException.
        adapter.resetItemById((IngredientItem) result);
    }
}
