/*
 * Drives a recipe list screen in one of three modes held in a MyInt status: browsing dishes,
 * picking a dish to add to a diary day, or saving an edited dish. setParams must run first, with
 * the view attached: it reads the mode and filters from the fragment arguments, sets the toolbar
 * and, for browsing and editing, keeps a list and scroll position handed in by the caller. getData
 * then either replays that list for the first page or pages through the repository on an IO
 * thread, delivering results on the main thread. onClickRightToolbarImage acts on the toolbar
 * button according to the mode: toggling a favorite, weighing the dish into the diary, or saving
 * the recipe.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.recipes_list;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.data.models.EatenDishItem;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.data.models.RecipeRequest;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.dialogs.SetProductWeightDialog;
import com.briritia.uglevodovnet.ui.utils.MyInt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class RecipesPresenter extends BaseFragmentPresenter<RecipesView> {
    @Inject
    Router router;
    @Inject
    PreferencesWrapper preferencesWrapper;
    private int paramIsMy;
    private int paramFavorite;
    private int paramCategory;
    /**
     * Current mode, checked against the three status constants below; setStatus changes it in
     * place.
     */
    private MyInt status;
    /**
     * Scroll position restored together with recipesList when the first page is shown.
     */
    private int position;
    private List<RecipeListItem> recipesList;
    private IRecipesRepository iRecipesRepository;

    /**
     * Diary day the chosen dish is added to; set only in adding mode.
     */
    private int dayPosition;

    public static final int AddingToDiaryStatus = 0;
    public static final int WatchingDishesStatus = 1;
    public static final int EditingDishStatus = 2;

    /**
     * Bundle keys read by setParams.
     */
    public static final String EXTRA_paramIsMy = "paramIsMy";
    public static final String EXTRA_paramFavorite = "paramFavorite";
    public static final String EXTRA_paramCategory = "paramCategory";
    public static final String EXTRA_status = "status";
    public static final String EXTRA_position = "position";
    public static final String EXTRA_itemsList = "itemsList";
    public static final String EXTRA_toolbarTitle = "toolbarTitle";
    public static final String EXTRA_dayPosition = "dayPosition";
    public static final String EXTRA_editingItemId = "editingItemId";

    /**
     * Injection runs here so router and preferencesWrapper are set before any other call; the
     * repository is built directly rather than injected.
     */
    public RecipesPresenter() {
        Components.getAppComponent().inject(this);
        iRecipesRepository = new RecipesRepository();
    }

    /**
     * Loads one page of recipes starting at offset, with at most limit items, and hands it to the
     * view's addData.
     */
    public void getData(int offset, int limit) {
        // In editing or watching mode the first page comes from the list passed in the arguments,
        // so no request is made and the saved scroll position is restored; this relies on
        // setParams having stored recipesList.
        if ((offset == 0 && status.compareTo(EditingDishStatus)) || (offset == 0 && status.compareTo(WatchingDishesStatus))) {
            if (getView() != null) {
                getView().addData(recipesList);
                getView().setAdapterPosition(position);
            }
        } else {
            // canClick blocks overlapping requests: it is cleared before the call and set back in
            // both the success and error callbacks, so a page asked for while another is loading
            // is dropped rather than queued.
            if (canClick) {
                canClick = false;
                RecipeRequest dishesRequest = new RecipeRequest(offset, limit);

                iRecipesRepository.getRecipesList(paramIsMy, paramCategory, paramFavorite, dishesRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    canClick = true;
                                    // An empty page, at any offset, shows the placeholder instead
                                    // of adding rows.
                                    if (getView() != null && response.getData().size() > 0) {
                                        getView().addData(response.getData());
                                    } else if (getView() != null) {
                                        getView().showPlaceHolder();
                                    }
                                },
                                e -> {
                                    canClick = true;
                                    // Errors are shown as a system message through the router, and
                                    // the list is left as it was.
                                    router.showSystemMessage(e.getMessage());
                                }
                        );
            }
        }
    }

    /**
     * Reads the filters and mode from the fragment arguments. When no view is attached only the
     * three filter ints and status are read; the title, position, list and day are read only
     * inside the view check.
     */
    void setParams(Bundle arguments) {
        paramIsMy = arguments.getInt(EXTRA_paramIsMy);
        paramCategory = arguments.getInt(EXTRA_paramCategory);
        paramFavorite = arguments.getInt(EXTRA_paramFavorite);
        status = arguments.getParcelable(EXTRA_status);
        if (getView() != null) {
            if (status.compareTo(WatchingDishesStatus)) {
                // Outside editing mode, "-1" is passed as the editing item id.
                getView().setInfo(arguments.getString(EXTRA_toolbarTitle), R.drawable.star_white, "-1", status);
                position = arguments.getInt(EXTRA_position);
                recipesList = arguments.getParcelableArrayList(EXTRA_itemsList);
            } else if (status.compareTo(AddingToDiaryStatus)) {
                getView().setInfo(getView().getContext().getString(R.string.adding_to_diary), R.drawable.check_white, "-1", status);
                dayPosition = arguments.getInt(EXTRA_dayPosition);
            } else if (status.compareTo(EditingDishStatus)) {
                getView().setInfo(arguments.getString(EXTRA_toolbarTitle), R.drawable.check_white, arguments.getString(EXTRA_editingItemId), status);
                position = arguments.getInt(EXTRA_position);
                recipesList = arguments.getParcelableArrayList(EXTRA_itemsList);
            }
        }
    }

    /**
     * Changes the value inside the existing MyInt, so setParams must have set status first or this
     * throws NullPointerException.
     */
    public void setStatus(int status) {
        this.status.setValue(status);
    }

    /**
     * Handles the right toolbar button for the given dish, and does nothing when item is null or
     * no view is attached.
     */
    public void onClickRightToolbarImage(RecipesListFragment fragment, DishItem item, FragmentActivity context) {
        if (item != null) {
            // Round-trips the type through Integer, so a type such as "07" is stored as "7" and a
            // non-numeric type throws NumberFormatException.
            Integer itemType = Integer.valueOf(item.getType());
            item.setType(String.valueOf(itemType));
            if (getView() != null) {
                if (status.compareTo(WatchingDishesStatus)) {
                    // Toggling a favorite needs a logged-in user with a bought account; otherwise
                    // a dialog is opened and no request is sent.
                    if (!iRecipesRepository.isUserLogged())
                        openNotLoggedDialog(context);
                    else if (!iRecipesRepository.isUserBuyAccount()) {
                        openNotPaidDialog(context, context.getString(R.string.for_editing_and_creating_dishes_buy_acc));
                    } else {
                        if (item.getIsFavorite()) {
                            iRecipesRepository.removeDishFromFavorite(item.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            response -> {
                                                item.setIsFavorite(!item.getIsFavorite());
                                                // The view is gone when the user left before the answer.
                                                if (getView() != null) getView().resetToolbarStatus();
                                                // The local rating follows the new favorite state: a
                                                // dish rated "5" that is removed from favorites
                                                // becomes "4". Only removal flags the list for
                                                // reload.
                                                Integer rating = Integer.valueOf(item.getRating());
                                                item.setRating(item.getIsFavorite() ? String.valueOf(++rating) : String.valueOf(--rating));
                                                if (getView() != null) getView().setRating(item.getRating());
                                                preferencesWrapper.saveNeedToReloadList(true);
                                            },
                                            e -> router.showSystemMessage(e.getMessage())
                                    );
                        } else {
                            iRecipesRepository.addDishToFavorite(item.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            response -> {
                                                // Same update as on removal in the other direction:
                                                // a rating of "5" becomes "6" once the dish is a
                                                // favorite.
                                                item.setIsFavorite(!item.getIsFavorite());
                                                if (getView() != null) getView().resetToolbarStatus();
                                                Integer rating = Integer.valueOf(item.getRating());
                                                item.setRating(item.getIsFavorite() ? String.valueOf(++rating) : String.valueOf(--rating));
                                                if (getView() != null) getView().setRating(item.getRating());
                                            },
                                            e -> router.showSystemMessage(e.getMessage())
                                    );
                        }
                    }
                } else if (status.compareTo(AddingToDiaryStatus)) {
                    // Asks for the eaten weight. The diary entry is saved only after OK, and on
                    // success the router returns to the calendar day screen. For 250 g of a dish
                    // with 40 carbohydrates, 250 / 100.0 * 40 gives 100; any fraction is cut off
                    // by the int cast.
                    SetProductWeightDialog.newInstance(item.getFullDishCarbohydratesCount(""), item.getFullImageName(), item.getName(), null)
                            .setOnOkClickListener(newGrammsValue -> {
                                // carbohydrates count is given per 100 g of the dish
                                iRecipesRepository.addNewDishToDiary(dayPosition,
                                        new EatenDishItem(item.getId(), newGrammsValue,
                                                Integer.valueOf((int) ((newGrammsValue / 100.0) * Integer.valueOf(item.getFullDishCarbohydratesCount(""))))))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                response -> router.backTo("CalendarDayFragment"),
                                                e -> router.showSystemMessage(e.getMessage())
                                        );
                            })
                            .show(context.getSupportFragmentManager(), "SetProductWeightDialog");
                } else if (status.compareTo(EditingDishStatus)) {
                    (item.getIsMy() ? iRecipesRepository.editRecipe(item) :
                            iRecipesRepository.addRecipe(item))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    response -> {
                                        // The user's own dishes are saved with editRecipe and all
                                        // others with addRecipe. After success the list and
                                        // counters are flagged for reload, and the fragment leaves
                                        // edit mode and shows the saved item.
                                        router.showSystemMessage(context.getString(item.getIsMy() ? R.string.recipe_was_edit : R.string.recipe_was_added));
                                        iRecipesRepository.getPreferencesWrapper().saveNeedToReloadList(true);
                                        iRecipesRepository.getPreferencesWrapper().saveNeedToUpdateCounters(true);
                                        fragment.setEditStatus(false);
                                        fragment.updateList(item);
                                        fragment.resetToolbarStatus();
                                    }
                                    , e -> router.showSystemMessage(e.getMessage())
                            );
                }
            }
        }
    }
}
