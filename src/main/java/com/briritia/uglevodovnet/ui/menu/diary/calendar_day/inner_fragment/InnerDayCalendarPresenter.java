/*
 * Loads and changes one day's food diary entries. getData fetches a calendar day's entries from
 * the recipes repository on an IO thread and passes them to the attached view. deleteItem and
 * editItem send a change to the repository and, on success, patch the recycler adapter and pass
 * the view a signed change to the day's carbohydrate total. Both share the canClick flag, so only
 * one of these requests runs at a time, and any request error is shown through the router as a
 * system message.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_day.inner_fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.DiaryDishItem;
import com.briritia.uglevodovnet.data.models.EatenDishItem;
import com.briritia.uglevodovnet.data.models.EatenIngredientItem;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class InnerDayCalendarPresenter extends MvpBasePresenter<InnerDayCalendarView> {

    /**
     * Built directly in the constructor; every data call in this presenter goes through it.
     */
    IRecipesRepository irecipesRepository;
    /**
     * Cleared when a delete or edit starts and set again in both its success and error callbacks,
     * so a second request is refused until the first one finishes.
     */
    private boolean canClick = false;
    @Inject
    Router router;

    /**
     * Fills router from the app component and opens the guard, so the presenter can be used as
     * soon as it is built.
     */
    public InnerDayCalendarPresenter() {
        Components.getAppComponent().inject(this);
        irecipesRepository = new RecipesRepository();
        canClick = true;
    }

    public void getData(Calendar day) {
        // Calendar.MONTH counts from zero, so one is added: a day in January asks for month 1.
        irecipesRepository.getDishesFromDiaryOfOneDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eatenAtDayDishItemBaseResponse -> {
                            // The result may arrive after the view is gone, so the list is
                            // delivered only while a view is attached.
                            if (getView() != null)
                                getView().setAdapter(eatenAtDayDishItemBaseResponse.getData());
                        },
                        throwable -> {
                            router.showSystemMessage(throwable.getMessage());
                        });
    }


    /**
     * The adapter row is removed only after the repository confirms the delete, and then the total
     * is lowered by that entry's carbohydrates: an entry holding "20" sends -20.
     */
    public void deleteItem(final DiaryDishItem dishItem, final int position, final EatenAtDayRecipesRecyclerAdapter adapter, final Context context) {
        if (canClick) {
            canClick = false;
            irecipesRepository.deleteItemFromDiary(dishItem).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(voidBaseResponse -> {
                        adapter.removeItem(position);
                        canClick = true;
                        if (getView() != null)
                            getView().resetTotalCarbohydratesCount(-Integer.valueOf(dishItem.getCarbohydrates()));
                    }, throwable -> {
                        router.showSystemMessage(throwable.getMessage());
                        canClick = true;
                    });
        } else {
            // The context is needed only for this message, which is shown while another delete or
            // edit is still pending.
            router.showSystemMessage(context.getString(R.string.operation_not_done));
        }
    }

    /**
     * The new carbohydrates scale linearly with weight. The int product is divided as a float and
     * then rounded, so an entry of 100 g with 13 carbohydrates edited to 75 g gives 975 / 100.0 =
     * 9.75, which rounds to 10.
     */
    public void editItem(final DiaryDishItem dishItem, final int position, final int newGrams, final EatenAtDayRecipesRecyclerAdapter adapter, final Context context) {
        if (canClick) {
            canClick = false;
            // a dish id of "0" marks a single ingredient entry rather than a dish
            if (dishItem.getDishId().equals("0")) {
                final EatenIngredientItem item = new EatenIngredientItem(dishItem.getId(), dishItem.getIngredientId(), newGrams, Math.round(newGrams * Integer.valueOf(dishItem.getCarbohydrates()) / Float.valueOf(dishItem.getAmount())));
                irecipesRepository.editIngredientToDiary(position, dishItem.getDate(), item).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stringBaseResponse -> {
                            // Only the difference is sent: a new value of 10 against an old value
                            // of 13 sends -3, so the total stays right without a reload.
                            if (getView() != null)
                                getView().resetTotalCarbohydratesCount(item.getCarbohydrates() - Integer.valueOf(dishItem.getCarbohydrates()));
                            // The row is patched in place with string values, as DiaryDishItem
                            // holds them, and then the list is redrawn.
                            adapter.list.get(position).setAmount(String.valueOf(item.getAmount()));
                            adapter.list.get(position).setCarbohydrates(String.valueOf(item.getCarbohydrates()));
                            adapter.notifyDataSetChanged();
                            canClick = true;
                        }, throwable -> {
                            router.showSystemMessage(throwable.getMessage());
                            canClick = true;
                        });
            } else {
                // This is the same computation as the ingredient branch, but the item carries the
                // dish id and goes to the dish edit call.
                final EatenDishItem item = new EatenDishItem(dishItem.getId(), dishItem.getDishId(), newGrams, Math.round(newGrams * Integer.valueOf(dishItem.getCarbohydrates()) / Float.valueOf(dishItem.getAmount())));
                irecipesRepository.editDishToDiary(position, dishItem.getDate(), item).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stringBaseResponse -> {
                            if (getView() != null)
                                getView().resetTotalCarbohydratesCount(item.getCarbohydrates() - Integer.valueOf(dishItem.getCarbohydrates()));
                            adapter.list.get(position).setAmount(String.valueOf(item.getAmount()));
                            adapter.list.get(position).setCarbohydrates(String.valueOf(item.getCarbohydrates()));
                            adapter.notifyDataSetChanged();
                            canClick = true;
                        }, throwable -> {
                            router.showSystemMessage(throwable.getMessage());
                            canClick = true;
                        });
            }
        } else {
            router.showSystemMessage(context.getString(R.string.operation_not_done));
        }
    }

    /**
     * This acts only for users without a bought account, by showing the not-paid dialog; for
     * paying users nothing happens.
     */
    public void onClickSendToCheck(FragmentActivity fragmentActivity) {
        if (!irecipesRepository.isUserBuyAccount())
            NotPaidDialog.newInstance(fragmentActivity.getString(R.string.diary_is_disabled_buy_ac)).show(fragmentActivity.getSupportFragmentManager(), "NotPaidDialog");
    }
}
