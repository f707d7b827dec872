/*
 * Loads recipe pages for a search and keeps every loaded item in one growing list that the view
 * reads through getData. The constructor issues the first request, so loading starts before a view
 * is attached; each state is stored in loadingState and replayed by attachView. canLoad allows
 * another page only while the state is WAIT.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search.result.list;

import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.data.models.RecipeRequest;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchInfo;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessListCallback;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessListUtils;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecipesListPresenter extends MvpBasePresenter<IRecipesListView> implements EndlessListCallback {

    /**
     * Page size sent with every request and used with the loaded list to compute the next page.
     */
    private static final int ITEMS_LIMIT = 15;

    private List<RecipeListItem> recipesList = new ArrayList<>();
    private LoadingState loadingState = LoadingState.COMPLETE;

    private boolean onlyMy;
    private boolean onlyFavorite;
    private SearchInfo searchInfo;

    private IRecipesRepository iRecipesRepository = new RecipesRepository();

    public RecipesListPresenter(boolean onlyMy, boolean onlyFavorite, SearchInfo searchInfo) {
        this.onlyMy = onlyMy;
        this.onlyFavorite = onlyFavorite;
        this.searchInfo = searchInfo;

        loadRecipes();
    }

    @Override
    public void attachView(IRecipesListView view) {
        super.attachView(view);
        showState(loadingState);
    }

    public void loadRecipes() {
        // PROGRESS makes canLoad false, so scrolling cannot start a second request while this one
        // runs.
        showState(LoadingState.PROGRESS);

        // The request runs on a new thread and its result arrives on the main thread, where the
        // list and the view are touched.
        iRecipesRepository.getRecipesList(onlyMy ? 2 : 1, searchInfo.getCategory(), onlyFavorite ? 1 : 0,
                new RecipeRequest(getPage(), ITEMS_LIMIT, searchInfo.getSearchText(), searchInfo.getComponentsList(),
                        searchInfo.getIgnoredComponentsList(), searchInfo.getSearchGroups()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> response.getData())
                .subscribe(
                        list -> onLoadingComplete(list),
                        throwable -> onLoadingError(throwable));
    }

    void onLoadingComplete(List<RecipeListItem> list) {
        for (RecipeListItem recipeItem: list) {
            // Items already present, by RecipeListItem equality, are skipped, so overlapping pages
            // add no duplicate rows.
            if (!recipesList.contains(recipeItem)) {
                recipesList.add(recipeItem);
            }
        }
        if (isViewAttached()) {
            getView().updateList();
        }
        // An empty page ends paging through COMPLETE; a non-empty one moves to WAIT. Example:
        // pages of 15, 15, then 0 items stop after the third request.
        if (list.isEmpty()) {
            showState(LoadingState.COMPLETE);
        } else {
            showState(LoadingState.WAIT);
        }
    }

    void onLoadingError(Throwable throwable) {
        // ERROR also makes canLoad false, so scrolling requests no further page after a failure.
        showState(LoadingState.ERROR);
    }

    private void showState(LoadingState loadingState) {
        this.loadingState = loadingState;
        if (isViewAttached()) {
            loadingState.showState(getView());
        }
    }

    public List<RecipeListItem> getData() {
        return recipesList;
    }

    @Override
    public boolean canLoad() {
        return loadingState == LoadingState.WAIT;
    }

    @Override
    public void loadNextData() {
        loadRecipes();
    }

    private int getPage() {
        return EndlessListUtils.getNextPage(recipesList, ITEMS_LIMIT);
    }
}
