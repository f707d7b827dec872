/*
 * Loads and manages the current user's own recipe list for ListMyView. Each call to getRecipesList
 * passes ONLY_MY, runs on the io scheduler and delivers results on the main thread. A first page
 * goes to setRecyclerView or showInfo, and later pages go to addToRecyclerView. Deletes go through
 * the repository and then remove the row from the adapter. Navigation and error messages go
 * through the injected Router.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list.my;

import android.os.Bundle;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.data.models.RecipeRequest;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.utils.MyInt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class ListMyPresenter extends BaseFragmentPresenter<ListMyView> {

    @Inject
    Router router;

    @Inject
    PreferencesWrapper preferencesWrapper;
    private final IRecipesRepository iRecipesRepository;

    // Request filter selecting only the current user's own recipes
    public static final int ONLY_MY = 2;


    /**
     * Injection must happen first: router and preferencesWrapper stay null until inject returns,
     * and every subscription's error path uses router.
     */
    ListMyPresenter() {
        Components.getAppComponent().inject(this);
        iRecipesRepository = new RecipesRepository();
    }


    /**
     * Loads the first page. A null view, null data or an empty list leads to showInfo instead of
     * filling the list. Any error is shown as a system message carrying the throwable's message.
     */
    void loadRecipesList(int category, int isFavorite, RecipeRequest recipeRequest) {
        iRecipesRepository.getRecipesList(ONLY_MY, category, isFavorite, recipeRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listBaseResponse -> {
                    // The view may be detached by the time the response arrives on the main
                    // thread, so it is checked before each use.
                    if (getView() != null && listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0)
                        getView().setRecyclerView(listBaseResponse.getData());
                    else {
                        if (getView() != null)
                            getView().showInfo();
                    }
                }, t -> router.showSystemMessage(t.getMessage()));
    }

    /**
     * Appends a further page with no empty check. A detached view makes getView() return null, and
     * the resulting NullPointerException is caught and printed.
     */
    void loadRecipesListNext(int category, int isFavorite, RecipeRequest recipeRequest) {
        iRecipesRepository.getRecipesList(ONLY_MY, category, isFavorite, recipeRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listBaseResponse -> {
                    try {
                        getView().addToRecyclerView(listBaseResponse.getData());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }, t -> router.showSystemMessage(t.getMessage()));
    }


    /**
     * The row at position is removed only when the delete succeeds. The counters flag is saved as
     * soon as the request is subscribed, independent of its outcome.
     */
    public void deleteItem(RecipeListItem recipeListItem, int position, ListMyRecyclerViewAdapter adapter) {
        iRecipesRepository.deleteItemFromRecipeList(recipeListItem).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listBaseResponse -> {
                    adapter.removeItem(position);
                }, t -> router.showSystemMessage(t.getMessage()));
        preferencesWrapper.saveNeedToUpdateCounters(true);
    }

    /**
     * position must be a valid index into items, and items must actually be an ArrayList, because
     * of the cast. The target screen gets paramFavorite fixed at 0 and the selected item's id as
     * editingItemId.
     */
    public void navigateToConcreteFragment(String name, int category, List<RecipeListItem> items, int position, int status) {
        Bundle bundle = new Bundle();
        bundle.putString("toolbarTitle", name);
        bundle.putInt("paramIsMy", ONLY_MY);
        bundle.putInt("paramCategory", category);
        bundle.putInt("paramFavorite", 0);
        bundle.putParcelable("status", new MyInt(status));
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("itemsList", (ArrayList) items);
        bundle.putString("editingItemId", items.get(position).getId());
        router.navigateTo("RecipesListFragment", bundle);
    }

    public boolean loadNeedToReloadList() {
        return preferencesWrapper.loadNeedToUpdateList();
    }



    /**
     * The category is handed to the router as the navigation data.
     */
    public void navigateToCreatingNewDishFragment(int paramCategory) {
        router.navigateTo("CreatingNewDishFragment", paramCategory);
    }

    boolean isUserBuyAccount(){
        return iRecipesRepository.isUserBuyAccount();
    }

    boolean isUserLogged(){
        return iRecipesRepository.isUserLogged();
    }


}
