/*
 * Presenter for the first-tab category grid: its constructor has the app component inject a
 * Router, and it turns a category choice into navigation to the "ListFragment" screen key with the
 * triple as data.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories.all;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;
import com.briritia.uglevodovnet.ui.utils.Triple;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class CategoriesAllPresenter extends BaseFragmentPresenter<BaseFragmentView> {

    @Inject
    Router router;

    CategoriesAllPresenter() {
        Components.getAppComponent().inject(this);
    }

    void showListFragment(Triple<Integer, Integer, Boolean> triple) {
        router.navigateTo("ListFragment", triple);
    }


}
