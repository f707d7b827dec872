/*
 * Loads a single dish by id through the base presenter's repository and hands it to the inner
 * recipe page.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.inner_fragment;

import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.ui.menu.recipes.creating_new_dish.CreatingNewDishPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InnerRecipesPresenter extends CreatingNewDishPresenter<InnerRecipesView> {


    public InnerRecipesPresenter() {
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread; the view may be gone by then,
     * hence the null check before the DishItem cast result is passed on.
     */
    public void getDishById(String id) {
        irecipesRepository.getDishById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (getView() != null) getView().setData((DishItem) response.getData());
                }, error -> {
                    // loading errors are ignored
                });
    }


}
