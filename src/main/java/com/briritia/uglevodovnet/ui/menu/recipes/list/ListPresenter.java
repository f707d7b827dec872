/*
 * Carries out the list screen's actions: it stores the chosen tab number through
 * PreferencesWrapper and navigates to the search screens through a Router. Both are injected from
 * the app component when the presenter is built.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchInfo;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class ListPresenter extends BaseFragmentPresenter<ListView> {
    @Inject Router router;
    @Inject PreferencesWrapper preferencesWrapper;

    ListPresenter() {
        // Injection runs in the constructor, so the app component must already exist when
        // ListFragment.createPresenter is called.
        Components.getAppComponent().inject(this);
    }

    void saveTabNum(int tab) {
        preferencesWrapper.saveTabNum(tab);
    }

    public void goToSearchFragment() {
        // The screen key passed here must match a key the router's navigator handles.
        router.navigateTo("search_fragment");
    }

    public void goToSearchResultFragment(String query, int category) {
        // SearchInfo carries the query and the category to the result screen as navigation data.
        router.navigateTo("search_result_fragment", new SearchInfo(query, category));
    }
}
