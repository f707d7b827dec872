/*
 * Presenter for the second tab: the app component injects a Router and a PreferencesWrapper, and
 * the constructor creates its own RecipesRepository. loadNeedToReloadCounters reads the stored
 * reload flag, getRecipesCounters fetches counters on the io scheduler and hands the "my" part to
 * the view on the main thread, and showListFragment navigates to the list screen.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories.my;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.utils.Triple;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class CategoriesMyPresenter extends BaseFragmentPresenter<CategoriesMyView> {

    @Inject
    Router router;
    private final IRecipesRepository iRecipesRepository;
    @Inject
    PreferencesWrapper preferencesWrapper;


    public CategoriesMyPresenter() {
        Components.getAppComponent().inject(this);
        iRecipesRepository = new RecipesRepository();
    }

    void getRecipesCounters(Boolean isFavorite) {
        iRecipesRepository.getRecipesCounters(isFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The view may have been detached while the request ran, and in that case the
                    // result is dropped. Errors go to the router as a system message instead of to
                    // the view.
                    if (getView() != null)
                        getView().setCounters(response.getData().getMy());
                }, e -> router.showSystemMessage(e.getMessage()));
    }

    public void showListFragment(Triple<Integer, Integer, Boolean> triple) {
        router.navigateTo("ListFragment", triple);
    }

    public boolean loadNeedToReloadCounters() {
        return preferencesWrapper.loadNeedToUpdateCounters();
    }


}
