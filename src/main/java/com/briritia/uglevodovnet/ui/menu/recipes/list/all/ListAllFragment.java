/*
 * Shows a paged list of recipes for one category, narrowed by an optional search string or
 * favorites flag read from the fragment arguments. On view creation it asks the presenter for the
 * first page, or rebuilds the list from items it already holds. The presenter answers through
 * setRecyclerView, which stores the list and wires the adapter, the tap-to-open navigation and an
 * endless-scroll listener; that listener requests later pages, which come back through
 * addToRecyclerView. The items list is one object shared by the adapter, appends and rating
 * updates, so changes to it reach the rows after a notify call.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list.all;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.data.models.RecipeRequest;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesListFragment;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessRecyclerViewScrollListener;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.List;

public class ListAllFragment
        extends MvpFragment<ListAllView, ListAllPresenter>
        implements ListAllView {

    public static final String TAG = "recipes_fragment";
    public static final String CATEGORY_ARG = "CATEGORY_ARG";
    private static final String FAVORITE_FLAG = "FAVORITE_FLAG";
    private static final String SEARCH = "search";
    /**
     * Public because the presenter writes it into the navigation bundle as the value meaning not
     * favorite.
     */
    public static final int FAVORITES_OFF = 0;
    private static final int FAVORITES_ON = 1;
    private static final int ALL_RECIPES = 1;

    public static final int REQUEST_RATING = 1;
    private static final int REQUEST_ANOTHER_ONE = 2;

    /**
     * Page size sent as the limit of every RecipeRequest, for both the first and the following
     * pages.
     */
    private static final int ITEMS_LIMIT = 15;

    RecyclerView recyclerView;
    private ListAllRecyclerViewAdapter recyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * Last page number reported by the scroll listener; a rebuilt list seeds its new listener with
     * it instead of 0.
     */
    private int page;
    private int currentVisiblePosition = 0;
    /**
     * Null until the first page arrives; a non-null value lets onViewCreated rebuild the view
     * without a new request.
     */
    private List<RecipeListItem> items;

    /**
     * FAVORITE_FLAG is not stored here, so getBoolean later reads false for fragments made this
     * way.
     */
    public static ListAllFragment newInstance(int categoryKey, String search) {
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ARG, categoryKey);
        args.putString(SEARCH, search);
        ListAllFragment fragment = new ListAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * SEARCH is not stored here, so getSearchArg returns null and that null goes into every
     * RecipeRequest; a null isFavorite throws on unboxing.
     */
    public static ListAllFragment newInstance(int categoryKey, Boolean isFavorite) {
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ARG, categoryKey);
        args.putBoolean(FAVORITE_FLAG, isFavorite);
        ListAllFragment fragment = new ListAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recipes_recycler, container, false);
    }

    @NonNull
    @Override
    public ListAllPresenter createPresenter() {
        return new ListAllPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // First request asks for page 0 with a limit of 15; later pages come from the scroll
        // listener.
        if (items == null) {
            presenter.loadRecipesList(
                    getArguments().getInt(CATEGORY_ARG),
                    getArguments().getBoolean(FAVORITE_FLAG),
                    new RecipeRequest(getSearchArg(), 0, ITEMS_LIMIT));
        } else {
            setRecyclerViewOffline(items);
        }
    }


    /**
     * Rebuilds adapter and listener from the held field this.items, making no request for the
     * first page.
     */
    @Override
    public void setRecyclerViewOffline(List<RecipeListItem> items) {

        recyclerViewAdapter = new ListAllRecyclerViewAdapter(getContext(), this.items);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The toolbar title is the nominative name at index category key, so that key must be a
        // valid index into the array.
        recyclerViewAdapter.setOnItemClickListener(position ->
                presenter.navigateToConcreteFragment(this
                        , getContext().getResources().getTextArray(R.array.array_recipe_menu_names_nominative)[getArguments().getInt(CATEGORY_ARG)].toString()
                        , getArguments().getInt(CATEGORY_ARG)
                        , getArguments().getBoolean(FAVORITE_FLAG)
                        , items
                        , position));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);

        // Seeded with the stored page so scrolling continues from where the list stopped, not from
        // page 0.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, page) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Saved so a later rebuild through setRecyclerViewOffline starts its listener at
                // this page.
                ListAllFragment.this.page = page;
                presenter.loadRecipesListNext(
                        getArguments().getInt(CATEGORY_ARG),
                        getArguments().getBoolean(FAVORITE_FLAG),
                        new RecipeRequest(
                                getSearchArg()
                                , page
                                , ITEMS_LIMIT));
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
    }

    /**
     * Receives the first page from the presenter and keeps it as the list every later append goes
     * into.
     */
    @Override
    public void setRecyclerView(List<RecipeListItem> items) {
        this.items = items;

        recyclerViewAdapter = new ListAllRecyclerViewAdapter(getContext(), this.items);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewAdapter.setOnItemClickListener(position ->
                presenter.navigateToConcreteFragment(this
                        , getContext().getResources().getTextArray(R.array.array_recipe_menu_names_nominative)[getArguments().getInt(CATEGORY_ARG)].toString()
                        , getArguments().getInt(CATEGORY_ARG)
                        , getArguments().getBoolean(FAVORITE_FLAG)
                        , items
                        , position));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);

        // Starts at 0 because this list holds only the first page.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, 0) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                ListAllFragment.this.page = page;
                presenter.loadRecipesListNext(
                        getArguments().getInt(CATEGORY_ARG),
                        getArguments().getBoolean(FAVORITE_FLAG),
                        new RecipeRequest(
                                getSearchArg()
                                , page
                                , ITEMS_LIMIT));
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);

    }

    /**
     * Appends in place into the list the adapter reads; if no first page was stored, this.items is
     * null and the NullPointerException is caught and printed by the presenter's subscriber.
     */
    @Override
    public void addToRecyclerView(List<RecipeListItem> items) {
        this.items.addAll(items);
        recyclerViewAdapter.notifyItemInserted(items.size() - 1);

        // Full refresh so every appended row is bound, not only the one position signalled above.
        recyclerViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void openDrawer() {
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void goBack() {

    }

    /**
     * Null for fragments built by the favorites newInstance.
     */
    private String getSearchArg() {
        return getArguments().getString(SEARCH);
    }

    /**
     * Only a RESULT_OK with REQUEST_RATING changes data: the row at the returned position, 0 when
     * the extra is absent, gets the returned rating string and the whole list is rebound.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case (REQUEST_RATING): {
                    items.get(data.getIntExtra(RecipesListFragment.TAG_CHANGED_POSITION, 0)).setRating(data.getStringExtra(RecipesListFragment.TAG_RATING_VALUE));
                    recyclerViewAdapter.notifyDataSetChanged();
                }
                default: {
                }
            }
        }
    }
}
