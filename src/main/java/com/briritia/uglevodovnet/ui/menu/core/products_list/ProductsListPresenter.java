/*
 * Drives a tabbed, paged list of ingredients. The constructor injects the router and requests the
 * first page for tab 0 before any view is attached. Pages of up to 15 items for the selected tab's
 * group are fetched on a new thread and merged on the main thread into one list that the view
 * reads. The resulting loading state decides whether endless scrolling may fetch more. selectTab
 * cancels the request in flight and restarts paging for the new tab.
 */
package com.briritia.uglevodovnet.ui.menu.core.products_list;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.Ingredient;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.menu.core.products_list.search.ProductsSearchFragment;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessListCallback;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless.EndlessListUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class ProductsListPresenter extends BaseFragmentPresenter<IProductsListView> implements EndlessListCallback {

    /**
     * Page size; getNextPage also uses it with the current item count to pick the next page.
     */
    private static final int ITEMS_LIMIT = 15;

    /**
     * Only WAIT lets canLoad allow another page.
     */
    private LoadingState loadingState = LoadingState.COMPLETE;
    private Disposable disposable;
    private List<Ingredient> data = new ArrayList<>();
    private IRecipesRepository recipesRepository;
    private int tabSelectedPosition;
    @Inject
    Router router;


    public ProductsListPresenter() {
        Components.getAppComponent().inject(this);
        recipesRepository = new RecipesRepository();
        loadData();
    }

    @Override
    public void attachView(IProductsListView view) {
        super.attachView(view);
        view.onTabSelected(tabSelectedPosition);
    }

    private void loadData() {
        showState(LoadingState.PROGRESS);
        disposable = recipesRepository.getIngredients(
                false,
                TabInfo.getTabInfoList().get(tabSelectedPosition).getGroupId(),
                ITEMS_LIMIT,
                EndlessListUtils.getNextPage(data, ITEMS_LIMIT),
                null
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::onLoadingFailed);
    }

    /**
     * Items already held, compared by equals, are skipped, so overlapping pages add nothing twice.
     */
    final void onDataLoaded(List<Ingredient> newData) {
        for (Ingredient item : newData) {
            if (!data.contains(item)) {
                data.add(item);
            }
        }

        // Any exception from refreshing the view is printed and swallowed, so the state below is
        // still set.
        try {
            getView().updateList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only an empty page ends paging: a page of 15 items and a page of 3 items both set WAIT.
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

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    /**
     * Reselecting the current tab does nothing. Otherwise disposing keeps a late page of the old
     * tab out of the new list, and clearing makes the next request start at the first page.
     */
    public void selectTab(int position) {
        if (tabSelectedPosition != position) {
            tabSelectedPosition = position;
            if (disposable != null) {
                disposable.dispose();
            }

            data.clear();
            if (isViewAttached()) {
                getView().onTabSelected(tabSelectedPosition);
                getView().updateList();
            }
            loadData();
        }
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

    /**
     * Search opens only for a bought account; otherwise the view shows the purchase dialog.
     */
    public void startSearchProductFragment() {
        if (!recipesRepository.isUserBuyAccount()) {
            getView().showBuyAppDialog();
        } else {
            router.navigateTo(ProductsSearchFragment.TAG);
        }
    }

    public boolean isUserLogged() {
        return recipesRepository.isUserLogged();
    }
}
