/*
 * Backs the categories screen. It loads category counters from the recipes repository off the main
 * thread and hands them to the attached view. It also reads the saved tab index from preferences
 * and sends navigation commands to the router.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.RecipeCategoriesCounters;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class CategoriesPresenter extends BaseFragmentPresenter<CategoriesView> {

    @Inject
    PreferencesWrapper preferencesWrapper;
    @Inject
    Router router;
    private final IRecipesRepository iRecipesRepository;

    {
        // This runs before the constructor body, so preferencesWrapper and router are set before
        // any method can use them.
        Components.getAppComponent().inject(this);
        iRecipesRepository = new RecipesRepository();
    }

    CategoriesPresenter() {
    }

    void getRecipesCounters(Boolean isFavorite) {
        // The request runs on the IO scheduler and delivers on the main thread. The view check
        // drops a result that arrives after the view has detached. Errors show the throwable's
        // message through the router.
        iRecipesRepository.getRecipesCounters(isFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (getView() != null) {
                        getView().setViewPager((RecipeCategoriesCounters) response.getData());
                    }
                }, throwable -> router.showSystemMessage(throwable.getMessage()));
    }

    public void goToSearchFragment() {
        // Route keys are plain strings and must match the keys the router's navigator handles.
        router.navigateTo("search_fragment");
    }

    int loadTabNum() {
        return preferencesWrapper.loadTabNum();
    }

    public void goToSearchResultFragment(final String text) {
        // The query text is wrapped in SearchInfo and passed as the navigation data.
        router.navigateTo("search_result_fragment", new SearchInfo(text));
    }
}
