/*
 * Shows a paged list of recipes for one category, with a button to add a new recipe. The
 * MvpFragment passes loading, deletion and navigation to ListMyPresenter, which calls back through
 * ListMyView: setRecyclerView gets the first page and addToRecyclerView gets each later page. The
 * fragment keeps the loaded list and the last requested page in fields. When its view is rebuilt
 * it can redraw from them through setRecyclerViewOffline instead of fetching again, unless the
 * presenter asks for a reload. The category id from the arguments goes into every presenter call
 * and also picks the category name shown in the texts.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.data.models.RecipeRequest;
import com.briritia.uglevodovnet.ui.dialogs.NotLoggedDialog;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesPresenter;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessRecyclerViewScrollListener;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.List;

public class ListMyFragment extends MvpFragment<ListMyView, ListMyPresenter> implements ListMyView {

    private RecyclerView recyclerView;
    private Button addRecipeButton;

    private ListMyRecyclerViewAdapter recyclerViewAdapter;

    /**
     * The adapter is built on this same list, so appending to it and then notifying the adapter
     * updates the screen. The field outlives the view, which is what lets onViewCreated redraw
     * without loading.
     */
    private List<RecipeListItem> items;

    /**
     * Holds the last page number that the listener from setRecyclerView asked for. A listener
     * rebuilt in setRecyclerViewOffline starts counting from it, so paging continues where it
     * stopped.
     */
    private int page;

    private static final String CATEGORY_ARG = "CATEGORY_ARG";
    private static final String ITEM_ARG = "ITEM_ARG";

    /**
     * This is the favorites flag sent with every load call, and this list always loads with 0.
     */
    private static final int FAVORITES_OFF = 0;
    private static final int FAVORITES_ON = 1;

    /**
     * Mode for opening an item to view it, as opposed to RecipesPresenter.EditingDishStatus for
     * editing it.
     */
    public static final int MY_RECIPES = 1;

    /**
     * Page size sent in every RecipeRequest, both for the first page and for later ones.
     */
    private static final int ITEMS_LIMIT = 15;

    public static final String RECIPES_CATEGORY_ARG = "RECIPES_CATEGORY";

    public static ListMyFragment newInstance(int menuRecipeId, Object object) {
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ARG, menuRecipeId);
        // The object must be a RecipeListItem or null, since any other type throws
        // ClassCastException here.
        args.putParcelable(ITEM_ARG, ((RecipeListItem) object));
        ListMyFragment fragment = new ListMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipes_my_list_tab, container, false);
        return view;
    }

    @Override
    public ListMyPresenter createPresenter() {
        return new ListMyPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        addRecipeButton = (Button) view.findViewById(R.id.button_add_recipe);
        // The first view creation finds no list and loads page one. A later one reuses the kept
        // list unless the presenter reports that it must be reloaded.
        if (items == null || presenter.loadNeedToReloadList()) {
            presenter.loadRecipesList(getArguments().getInt(CATEGORY_ARG), FAVORITES_OFF, new RecipeRequest(ITEMS_LIMIT));
        } else setRecyclerViewOffline(items);
        addRecipeButton.setOnClickListener(v -> {
            // Adding a recipe needs both a login and a bought account. Each missing condition
            // shows its own dialog instead of navigating.
            if (presenter.isUserLogged()) {
                if (presenter.isUserBuyAccount()) {
                    presenter.navigateToCreatingNewDishFragment(getArguments().getInt(CATEGORY_ARG));
                } else {
                    NotPaidDialog.newInstance(getActivity().getString(R.string.recipe_add_permission)).show(getActivity().getSupportFragmentManager(), "NotPaidDialog");
                }
            } else {
                NotLoggedDialog.newInstance().show(getActivity().getSupportFragmentManager(), "NotLoggedDialog");
            }
        });
        ((ImageView) getActivity().findViewById(R.id.info_image_view)).setImageResource(R.drawable.recipes);
        // The name array is read at the category id itself, so category 1 reads the first
        // category's name and category 0 the entry for all categories.
        String text ="Здесь будут Ваши рецепты из категории "+  getContext().getResources().obtainTypedArray(R.array.array_recipe_menu_names_nominative).
                getText(getArguments().getInt(ListMyFragment.CATEGORY_ARG)).toString();
        ((TextView) getActivity().findViewById(R.id.info_text_view)).setText(text);
    }

    @Override
    public void setRecyclerViewOffline(List<RecipeListItem> items) {
        // The item passed to newInstance is appended once. Removing it from the arguments makes
        // later calls find no item to append again; the category stays.
        RecipeListItem item = getArguments().getParcelable(ITEM_ARG);
        if (item != null) {
            getArguments().remove(ITEM_ARG);
            items.add(item);
        }
        // The adapter gets the field list, which is the same list that onViewCreated passes in, so
        // the appended item shows.
        recyclerViewAdapter = new ListMyRecyclerViewAdapter(getContext(), this.items);
        recyclerViewAdapter.setOnItemClickListener(position -> {
            presenter.navigateToConcreteFragment(getContext().getResources().obtainTypedArray(R.array.array_recipe_menu_names_nominative).
                    getText(getArguments().getInt(CATEGORY_ARG)).toString(), getArguments().getInt(CATEGORY_ARG), items, position, MY_RECIPES);

        });
        // The first callback deletes the item through the presenter, which is handed the adapter
        // to update the row. The second opens the item in editing mode.
        recyclerViewAdapter.setOnMoreClickListener(
                (RecipeListItem listItem, int position) -> presenter.deleteItem(listItem, position, recyclerViewAdapter),
                (RecipeListItem listItem, int position) -> presenter.navigateToConcreteFragment(getContext().getResources().obtainTypedArray(R.array.array_recipe_menu_names_nominative).
                        getText(getArguments().getInt(CATEGORY_ARG)).toString(), getArguments().getInt(CATEGORY_ARG), items, position, RecipesPresenter.EditingDishStatus));
        recyclerView.setAdapter(recyclerViewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);
        // The listener starts from the saved page, so the next scroll to the end asks for the page
        // after the ones already loaded.
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, page) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.loadRecipesListNext(getArguments().getInt(CATEGORY_ARG), FAVORITES_OFF, new RecipeRequest(page, ITEMS_LIMIT));
            }
        };

        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
    }

    @Override
    public void setRecyclerView(List<RecipeListItem> items) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        this.items = items;
        recyclerViewAdapter = new ListMyRecyclerViewAdapter(getContext(), this.items);
        recyclerViewAdapter.setOnItemClickListener(position -> {
            presenter.navigateToConcreteFragment(getContext().getResources().obtainTypedArray(R.array.array_recipe_menu_names_nominative).
                    getText(getArguments().getInt(CATEGORY_ARG)).toString(), getArguments().getInt(CATEGORY_ARG), items, position, MY_RECIPES);

        });
        recyclerViewAdapter.setOnMoreClickListener(
                (RecipeListItem listItem, int position) -> presenter.deleteItem(listItem, position, recyclerViewAdapter),
                (RecipeListItem listItem, int position) -> presenter.navigateToConcreteFragment(getContext().getResources().obtainTypedArray(R.array.array_recipe_menu_names_nominative).
                        getText(getArguments().getInt(CATEGORY_ARG)).toString(), getArguments().getInt(CATEGORY_ARG), items, position, RecipesPresenter.EditingDishStatus));
        recyclerView.setAdapter(recyclerViewAdapter);
        // A fresh list, so paging counts from 0. Each onLoadMore stores its page number; for
        // example, after page 2 is requested, a rebuilt view resumes paging at 2.
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, 0) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                ListMyFragment.this.page = page;
                presenter.loadRecipesListNext(getArguments().getInt(CATEGORY_ARG), FAVORITES_OFF, new RecipeRequest(page, ITEMS_LIMIT));
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
    }

    @Override
    public void addToRecyclerView(List<RecipeListItem> items) {
        // The items go into the list the adapter shares, so no copy has to be handed to it.
        this.items.addAll(items);
        recyclerViewAdapter.notifyItemInserted(items.size() - 1);
        // This redraws every row, which also covers the rows just appended.
        recyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void goBack() {

    }

    @Override
    public void openDrawer() {

    }

    @Override
    public void showInfo() {
        // Makes the activity's info panel visible.
        getActivity().findViewById(R.id.info).setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        // The message is shown as a long toast over the activity.
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
