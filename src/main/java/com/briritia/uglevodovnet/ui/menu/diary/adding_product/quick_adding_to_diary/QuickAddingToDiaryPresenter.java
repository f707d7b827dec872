/*
 * Takes a product name, weight and carbohydrate count from the quick-add form and stores them for
 * one diary day through the recipes repository. The fragment calls setParams with its arguments
 * first, then onClickAdd on each check tap. A canClick flag blocks repeat submits until the
 * request ends, whether it succeeds or fails. Success marks the diary list for reload and returns
 * to the calendar day screen.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.quick_adding_to_diary;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.CalendarDayFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class QuickAddingToDiaryPresenter extends BaseFragmentPresenter<QuickAddingToDiaryView> {

    //extras
    public static final String EXTRA_dayPosition = "dayPosition";

    private int dayPosition;
    void setParams(Bundle arguments) {
        // Bundle.getInt yields 0 when the key is absent, so a missing extra targets day position
        // 0.
        dayPosition = arguments.getInt(EXTRA_dayPosition);
    }

    private IRecipesRepository iRecipesRepository;
    @Inject Router router;

    public QuickAddingToDiaryPresenter() {
        Components.getAppComponent().inject(this);
        iRecipesRepository = new RecipesRepository();
        canClick = true;
    }

    public void onClickAdd(EditText editTextName, EditText editTextWeight, EditText editTextCarbohydratesCount, Context context) {
        // Only emptiness is checked, so a single space passes, and the texts go to the repository
        // without being parsed.
        if (editTextName.getText().toString().length() > 0 && editTextWeight.getText().toString().length() > 0 && editTextCarbohydratesCount.getText().toString().length() > 0) {
            if (canClick) {
                // Cleared before subscribing so that a second tap during the request is ignored;
                // both callbacks set it back.
                canClick = false;
                iRecipesRepository.quickAddingToDiary(dayPosition,
                        editTextName.getText().toString(),
                        editTextWeight.getText().toString(),
                        editTextCarbohydratesCount.getText().toString()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Because of observeOn, these callbacks run on the main thread, so the
                            // toast and router calls happen there. The reload flag is stored
                            // before navigating back to the calendar day screen.
                            iRecipesRepository.getPreferencesWrapper().saveNeedToReloadList(true);
                            router.backTo(CalendarDayFragment.TAG);
                            canClick = true;
                        }, e -> {
                            Toast.makeText(context, context.getString(R.string.operation_not_done), Toast.LENGTH_LONG).show();
                            canClick = true;
                        });
            }
        } else
            Toast.makeText(context, context.getString(R.string.please_enter_all_fields), Toast.LENGTH_LONG).show();
    }
}
