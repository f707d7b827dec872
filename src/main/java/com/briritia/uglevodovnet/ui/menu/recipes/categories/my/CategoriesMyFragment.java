/*
 * Shows the second tab's recipe categories as a grid and fetches fresh counters when a stored
 * preference asks for it. onViewCreated either asks the presenter to load counters, and the
 * presenter then calls back setCounters on the main thread, or passes the counters saved in the
 * arguments straight to setCounters. setCounters writes the list back into the arguments, so a
 * later re-creation without a reload shows the latest data, and then builds the grid and its
 * adapter. Taps reach the presenter as a triple of category number, tab position 1 and the
 * favourite flag.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.RecipeCategoriesItem;
import com.briritia.uglevodovnet.ui.utils.Triple;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.ArrayList;

public class CategoriesMyFragment extends MvpFragment<CategoriesMyView, CategoriesMyPresenter> implements CategoriesMyView {

    public static final int TAB_POS = 1;
    /**
     * Private here, but it holds the same string as the public key in CategoriesAllFragment.
     */
    private static final String FAVORITE_FLAG = "FAVORITE_FLAG";
    public static final String COUNTERS_ARG = "RECIPES_COUNTERS";

    RecyclerView recyclerView;

    public static CategoriesMyFragment newInstance(ArrayList<RecipeCategoriesItem> counters, Boolean isFavorite) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(COUNTERS_ARG, counters);
        args.putBoolean(FAVORITE_FLAG, isFavorite);
        CategoriesMyFragment fragment = new CategoriesMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories_recycler, container, false);
    }

    @Override
    @NonNull
    public CategoriesMyPresenter createPresenter() {
        return new CategoriesMyPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        //Если нужно перезагрузить счетчики
        if (presenter.loadNeedToReloadCounters()) {
            // Until the response arrives, the recycler has no layout manager or adapter, so the
            // grid stays empty.
            presenter.getRecipesCounters(getArguments().getBoolean(FAVORITE_FLAG));
        } else {
            // This takes the counters that newInstance stored, or the last ones that setCounters
            // wrote back.
            setCounters(getArguments().getParcelableArrayList(COUNTERS_ARG));
        }
    }

    public void updateContent(ArrayList<RecipeCategoriesItem> counters) {
        // This replaces only the adapter. Like setCounters, a click sends the position plus one,
        // so the first cell opens category 1.
        recyclerView.setAdapter(new CategoriesMyRecyclerViewAdapter(getActivity(), counters)
                .setOnItemClickListener(position -> presenter.showListFragment(
                        new Triple<>(position + 1, TAB_POS, getArguments().getBoolean(FAVORITE_FLAG)))));
    }

    @Override
    public void setCounters(ArrayList<RecipeCategoriesItem> counters) {
        // Storing the new list in the arguments lets the else branch of onViewCreated show it if
        // the view is rebuilt.
        getArguments().putParcelableArrayList(COUNTERS_ARG, counters);

        // A new GridLayoutManager is set on every call, with the column count read from resources
        // each time.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.columns_count)));

        recyclerView.setAdapter(new CategoriesMyRecyclerViewAdapter(getActivity(), counters)
                .setOnItemClickListener(position -> presenter.showListFragment(
                        new Triple<>(position + 1, TAB_POS, getArguments().getBoolean(FAVORITE_FLAG)))));
    }

    /**
     * Required by CategoriesMyView, and here both openDrawer and goBack do nothing.
     */
    @Override
    public void openDrawer() {
        //ignore
    }

    @Override
    public void goBack() {
        //ignore
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
