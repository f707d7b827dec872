/*
 * Drives a searchable, paged list of ingredients from the recipes repository and lets the user
 * pick one with a weight, either for a diary day or for a dish. setParams must run first, because
 * the filters, mode and day come from its bundle. Pages from searchIngredientsFromDatabase are
 * merged into the shared data list, which the view reads through getData() and redraws on
 * updateList. The inherited canClick flag lets only one load or delete run at a time, and
 * searchItems debounces typing before reloading from offset 0.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.adding_ingredients_from_database;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.EatenIngredientItem;
import com.briritia.uglevodovnet.data.models.IngredientInDishItem;
import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.base.StartFragmentForResultListener;
import com.briritia.uglevodovnet.ui.dialogs.SetProductWeightDialog;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.creating_editing_ingredient.CreatingEditingIngredientFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class AddingIngredientsFromDatabasePresenter extends BaseFragmentPresenter<AddingIngredientsFromDatabaseView> {
    /**
     * Page size sent with every search request; callers step the offset by it.
     */
    private static final int limit = 15;
    public static final String EXTRA_status = "status";
    public static final String EXTRA_isMy = "isMy";
    public static final String EXTRA_group = "group";
    public static final String EXTRA_dayPosition = "dayPosition";
    public static final int statusAddingToDiary = 0;
    public static final int statusAddingToDish = 1;
    /**
     * dayPosition is read only in diary mode; in dish mode it stays 0.
     */
    private int isMy, group, status, dayPosition;
    private String searchString;
    private IRecipesRepository iRecipesRepository;
    private List<IngredientItem> data = new ArrayList<>();
    private Handler handlerForSearch = new Handler();
    private Disposable loading;
    @Inject
    Router router;

    public AddingIngredientsFromDatabasePresenter() {
        Components.getAppComponent().inject(this);
        // The repository is built directly rather than injected, so only router comes from Dagger.
        iRecipesRepository = new RecipesRepository();
        // Starts unlocked so the first getData call can run.
        canClick = true;
    }

    public void setParams(Bundle bundle) {
        isMy = bundle.getInt(EXTRA_isMy);
        group = bundle.getInt(EXTRA_group);
        status = bundle.getInt(EXTRA_status);
        if (status == statusAddingToDiary)
            dayPosition = bundle.getInt(EXTRA_dayPosition);
    }

    public void onClickAdd(FragmentManager fragmentManager) {
        // Opens the ingredient editor with a null item for creation, placed over main_frame and on
        // the back stack so Back returns to this list.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().add(R.id.main_frame, CreatingEditingIngredientFragment.newInstance(null));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void openDialog(IngredientItem ingredientItem, AppCompatActivity fragmentActivity) {
        SetProductWeightDialog setProductWeightDialog = SetProductWeightDialog.newInstance(ingredientItem.getCarbohydrates(), ingredientItem.getFullThumbName(), ingredientItem.getName(), null);
        setProductWeightDialog.setOnOkClickListener(weight -> {
            // Carbs eaten scale per 100 g and truncate to int: weight 150 with carbohydrates 20
            // gives 1.5 * 20 = 30. On success the router returns to the calendar day; any other
            // status value does nothing.
            if (status == statusAddingToDiary)
                iRecipesRepository.addNewIngredientToDiary(dayPosition, new EatenIngredientItem(ingredientItem.getId(), weight, (int) (weight / 100D * Integer.valueOf(ingredientItem.getCarbohydrates())))).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()).subscribe(voidBaseResponse -> router.backTo("CalendarDayFragment"), throwable -> router.showSystemMessage(throwable.getMessage()));
            else if (status == statusAddingToDish)
                ((StartFragmentForResultListener)fragmentActivity).returnWithResult(new IngredientInDishItem(ingredientItem,weight));

        });
        setProductWeightDialog.show(fragmentActivity.getSupportFragmentManager(), "SetProductWeightDialog");
    }

    /**
     * While another load or delete is running the call is silently ignored. With clearList the
     * list is emptied at once, before the new page arrives.
     */
    public void getData(int offset, boolean clearList) {
        if (canClick) {
            if (clearList)
                data.clear();
            canClick = false;
            loading = iRecipesRepository.searchIngredientsFromDatabase(isMy, group, limit, offset, searchString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(myProductResponse -> {
                for (IngredientItem ingredientItem : myProductResponse.getData()) {
                    // Skips items already present (by IngredientItem.equals), so overlapping pages
                    // add no duplicates.
                    if (!data.contains(ingredientItem))
                        data.add(ingredientItem);
                }
                Log.d("-----V----", myProductResponse.getData().toString());
                canClick = true;
                // The view may have been detached by the time the response arrives.
                if (getView() != null)
                    getView().updateList();
            }, throwable -> {
                // The lock is released on failure too, and the list is still redrawn because it
                // may already have been cleared.
                canClick = true;
                router.showSystemMessage(throwable.getMessage());
                if (getView() != null)
                    getView().updateList();
            });

        }
    }

    public void updateSearchString(String string) {
        // Only stores the text; the next getData call, usually via searchItems, sends it.
        searchString = string;
    }

    public void searchItems() {
        // Debounce: each call cancels the pending search. Only the last call within 400 ms reloads
        // from offset 0, and it drops a page load still running for the old search.
        handlerForSearch.removeCallbacksAndMessages(null);
        handlerForSearch.postDelayed(() -> {
            if (loading != null && !loading.isDisposed()) {
                loading.dispose();
                // A disposed load never calls its callbacks, so the lock must be released here or
                // getData would stay blocked.
                canClick = true;
            }
            getData(0, true);
        }, 400);
    }


    /**
     * position must be the item's index in the adapter; the adapter row is removed only after the
     * server confirms the delete.
     */
    public void deleteItem(IngredientItem ingredientItem, int position, IngredientsFromDatabaseRecyclerAdapter adapter, Context context) {
        if (canClick) {
            canClick = false;
            iRecipesRepository.deleteIngredient(ingredientItem.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(voidBaseResponse -> {
                        adapter.removeItem(position);
                        canClick = true;
                    },
                    throwable -> {
                        router.showSystemMessage(throwable.getMessage());
                        canClick = true;
                    });
        } else {
            // A busy presenter rejects the delete with a message instead of queuing it.
            router.showSystemMessage(context.getString(R.string.operation_not_done));
        }
    }

    /**
     * Returns the live list, not a copy, so callers see every later clear and append.
     */
    public List<IngredientItem> getData() {
        return data;
    }

    /**
     * Editing goes through the activity's result listener with the fragment's tag name, unlike
     * creation, which adds the fragment directly.
     */
    public void editItem(IngredientItem item, Activity fragmentActivity) {
        ((StartFragmentForResultListener)fragmentActivity).startFragmentForResult("CreatingEditingIngredientFragment",item);

    }
}
