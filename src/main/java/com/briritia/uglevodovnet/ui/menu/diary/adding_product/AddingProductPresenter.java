/*
 * Turns screen keys from the view into router navigation, passing the bundle along. The
 * constructor injects the router, so it is set before any onClick call.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class AddingProductPresenter extends BaseFragmentPresenter<AddingProductView> {

    @Inject
    Router router;

    public AddingProductPresenter() {
        Components.getAppComponent().inject(this);
    }

    public void onClick(String TAG, Object data) {
        router.navigateTo(TAG, data);
    }
}
