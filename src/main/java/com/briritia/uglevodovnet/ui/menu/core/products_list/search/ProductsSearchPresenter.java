/*
 * Runs product searches by name for the search screen and pages their results. Text changes only
 * store the name; searchEvents waits 400 ms after the last call, then calls startSearch, which
 * cancels any running request, empties the list and loads the first page. Pages of up to 15 items
 * are fetched with group 0 on a new thread and merged on the main thread. The resulting state
 * decides whether scrolling may load more, and a non-retained detach drops both the pending search
 * and the running request.
 */
package com.briritia.uglevodovnet.ui.menu.core.products_list.search;

import android.os.Handler;
import android.util.Log;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.Ingredient;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessListCallback;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessListUtils;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductsSearchPresenter extends MvpBasePresenter<IProductsSearchView> implements EndlessListCallback {

    private static final int ITEMS_LIMIT = 15;

    /**
     * Starts at WAIT, so canLoad allows a page load before any search, made with a null name.
     */
    private LoadingState loadingState = LoadingState.WAIT;
    private Disposable disposable;
    private List<Ingredient> data = new ArrayList<>();
    private IRecipesRepository recipesRepository;
    private String searchProductName;
    /**
     * Bound to the looper of the thread that builds the presenter; the delayed startSearch runs
     * there.
     */
    private Handler handlerForSearch = new Handler();

    public ProductsSearchPresenter() {
        Components.getAppComponent().inject(this);
        recipesRepository = new RecipesRepository();
    }

    @Override
    public void attachView(IProductsSearchView view) {
        super.attachView(view);
        // Replays the last state so a new view shows progress, error or end right away.
        showState(loadingState);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The screen is gone: no pending search starts and no running one answers.
        if (!retainInstance) {
            handlerForSearch.removeCallbacksAndMessages(null);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    /**
     * Disposing first keeps results of an older query out of the cleared list.
     */
    public void startSearch() {
        if (disposable != null) {
            disposable.dispose();
        }

        data.clear();
        if (isViewAttached()) {
            getView().updateList();
        }
        loadData();
    }

    private void loadData() {
        showState(LoadingState.PROGRESS);
        disposable = recipesRepository.getIngredients(
                false,
                0,
                ITEMS_LIMIT,
                EndlessListUtils.getNextPage(data, ITEMS_LIMIT),
                searchProductName
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::onLoadingFailed);
    }

    final void onDataLoaded(List<Ingredient> newData) {
        for (Ingredient item : newData) {
            if (!data.contains(item)) {
                data.add(item);
            }
        }

        if (isViewAttached()) {
            getView().updateList();
        }

        // As in the list presenter, only an empty page sets COMPLETE; any non-empty page sets
        // WAIT.
        if (newData.isEmpty()) {
            showState(LoadingState.COMPLETE);
        } else {
            showState(LoadingState.WAIT);
        }
    }

    final void onLoadingFailed(Throwable throwable) {
        showState(LoadingState.ERROR);
    }

    private void showState(LoadingState loadingState) {
        this.loadingState = loadingState;

        if (isViewAttached()) {
            loadingState.showState(getView());
        }
    }

    public void onSearchTextChanges(String searchProductName) {
        this.searchProductName = searchProductName;
    }

    public void searchEvents() {
        Log.d("SEARCH_EVENTS_WITH", searchProductName);
        // remove previous handler messages
        handlerForSearch.removeCallbacksAndMessages(null);
        // Debounce: typing a then b within 400 ms cancels the search posted for a, so one search
        // runs 400 ms after b, with the stored text.
        handlerForSearch.postDelayed(this::startSearch, 400);
    }

    public List<Ingredient> getData() {
        return data;
    }

    @Override
    public boolean canLoad() {
        return loadingState == LoadingState.WAIT;
    }

    @Override
    public void loadNextData() {
        loadData();
    }
}
