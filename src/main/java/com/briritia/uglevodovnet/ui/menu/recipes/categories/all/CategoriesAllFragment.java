/*
 * Shows the recipe categories of the first tab as a grid, built from a counters list and a
 * favourite flag handed in through the fragment arguments. newInstance packs both values into a
 * Bundle, and onViewCreated reads the list back, sets a grid layout whose column count comes from
 * resources, and attaches the adapter. A tapped cell becomes a triple of category number, this
 * tab's position and the flag, which the presenter uses for navigation, so the arguments must be
 * set before the view is created.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories.all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.RecipeCategoriesItem;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;
import com.briritia.uglevodovnet.ui.utils.Triple;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.ArrayList;

public class CategoriesAllFragment extends MvpFragment<BaseFragmentView, CategoriesAllPresenter> {

    /**
     * Sent as the second value of every navigation triple from this fragment, while the sibling
     * fragment sends 1.
     */
    public static final int TAB_POS = 0;
    public static final String COUNTERS_ARG = "RECIPES_COUNTERS";
    /**
     * Same key string as in CategoriesMyFragment, so both fragments store the flag under one name.
     */
    public static String FAVORITE_FLAG = "FAVORITE_FLAG";

    RecyclerView recyclerView;

    /**
     * Both values go into the arguments Bundle, which the framework keeps when it re-creates the
     * fragment; putBoolean unboxes isFavorite, so passing null throws a NullPointerException.
     */
    public static CategoriesAllFragment newInstance(ArrayList<RecipeCategoriesItem> counters, Boolean isFavorite) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(COUNTERS_ARG, counters);
        args.putBoolean(FAVORITE_FLAG, isFavorite);
        CategoriesAllFragment fragment = new CategoriesAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories_recycler, container, false);
    }

    @Override
    @NonNull
    public CategoriesAllPresenter createPresenter() {
        return new CategoriesAllPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ArrayList<RecipeCategoriesItem> recipeCounters = getArguments().getParcelableArrayList(COUNTERS_ARG);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.columns_count)));

        // Category numbers start at one, so position 0 goes out as 1 and position 4 as 5. The flag
        // is read from the arguments at click time rather than captured here.
        recyclerView.setAdapter(new CategoriesAllRecyclerViewAdapter(getActivity(), recipeCounters)
                .setOnItemClickListener(position -> {
                    presenter.showListFragment(new Triple<>(position + 1,
                            TAB_POS, getArguments().getBoolean(FAVORITE_FLAG)));
                }));
    }
}
