/*
 * Displays a paged list of recipes matching a SearchInfo, with a progress bar and an error or
 * not-found message. The arguments carry the own-only and favorite-only flags and the query, and
 * createPresenter hands them to RecipesListPresenter, which starts the first load at once. The
 * adapter reads the presenter's list, and the endless scroll listener asks the same presenter for
 * more pages. Tapping a row sends the loaded list and its position to another screen through the
 * injected Router.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search.result.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.ui.menu.recipes.list.all.ListAllRecyclerViewAdapter;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchInfo;
import com.briritia.uglevodovnet.ui.utils.MyInt;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessListScrollListener;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class RecipesListFragment extends MvpFragment<IRecipesListView, RecipesListPresenter> implements IRecipesListView {

    private static final String ONLY_MY = "only_my";
    private static final String ONLY_FAVORITE = "only_favorite";
    private static final String SEARCH_INFO = "search_info";

    /**
     * searchInfo must be non-null, since the presenter and goToRecipeScreen call its getters.
     */
    public static RecipesListFragment newInstance(boolean onlyMy, boolean onlyFavorite, SearchInfo searchInfo) {
        Bundle args = new Bundle();
        args.putBoolean(ONLY_MY, onlyMy);
        args.putBoolean(ONLY_FAVORITE, onlyFavorite);
        args.putSerializable(SEARCH_INFO, searchInfo);
        RecipesListFragment fragment = new RecipesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public RecipesListFragment() {
        // Injection runs in the constructor, so router is set before any lifecycle callback, also
        // when the system recreates the fragment through this constructor.
        Components.getAppComponent().inject(this);
    }

    private LinearLayoutManager layoutManager;

    private RecyclerView recyclerView;

    private ListAllRecyclerViewAdapter listAdapter;

    private ProgressBar progressBar;

    private TextView tvError;

    @Inject
    Router router;

    @NonNull
    @Override
    public RecipesListPresenter createPresenter() {
        return new RecipesListPresenter(isOnlyMy(), isOnlyFavorite(), getSearchInfo());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipes_recycler, container, false);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        tvError = (TextView) view.findViewById(R.id.tv_error_message);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter receives the presenter's list; updateList refreshes the adapter after the
        // presenter adds to that list.
        listAdapter = new ListAllRecyclerViewAdapter(getContext(), getPresenter().getData());
        listAdapter.setOnItemClickListener(position -> {
            goToRecipeScreen(position);
        });
        recyclerView.setAdapter(listAdapter);

        // The presenter is passed as the listener's EndlessListCallback, whose canLoad and
        // loadNextData it implements.
        recyclerView.addOnScrollListener(new EndlessListScrollListener(layoutManager, getPresenter()));
    }

    @Override
    public void showComplete() {
        progressBar.setVisibility(View.GONE);
        // An empty list after loading means the search found nothing, so the error view doubles as
        // the not-found message.
        if (getPresenter().getData().isEmpty()) {
            tvError.setText(getString(R.string.recipes_not_found));
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        // The spinner appears only when rows already exist; with an empty list the views are left
        // as they are.
        if (!getPresenter().getData().isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        progressBar.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(getString(R.string.loading_error));
    }

    @Override
    public void updateList() {
        listAdapter.notifyDataSetChanged();
    }

    private boolean isOnlyMy() {
        return getArguments().getBoolean(ONLY_MY);
    }

    private boolean isOnlyFavorite() {
        return getArguments().getBoolean(ONLY_FAVORITE);
    }

    private SearchInfo getSearchInfo() {
        return (SearchInfo) getArguments().getSerializable(SEARCH_INFO);
    }

    void goToRecipeScreen(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("toolbarTitle", null);
        // The 2/1 and 1/0 codes match the ones the presenter sends for the same flags in its
        // repository request.
        bundle.putInt("paramIsMy", isOnlyMy() ? 2 : 1);
        bundle.putInt("paramCategory", getSearchInfo().getCategory());
        bundle.putInt("paramFavorite", isOnlyFavorite() ? 1 : 0);
        bundle.putParcelable("status", new MyInt(RecipesPresenter.WatchingDishesStatus));
        // The cast holds because the presenter's list is created as an ArrayList; position indexes
        // into the rows loaded so far.
        bundle.putParcelableArrayList("itemsList", ((ArrayList) getPresenter().getData()));
        bundle.putInt("position", position);
        router.navigateTo("RecipesListFragment", bundle);
    }
}
