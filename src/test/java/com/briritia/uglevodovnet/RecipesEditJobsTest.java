/*
 * The class drives the recipes screens and the diary from MainActivity, then checks the outcome
 * twice: on screen and read back through RecipesRepository from the test server. Screen helpers
 * such as openList, item, child, page and addDishes come by static import from RecipesJobsTest.
 * Dishes are seeded with addDishes before the activity starts. Category cell 2 and dish type 3 are
 * the ones the counts show under "Мясные блюда". The local helpers read the own dishes, open a
 * row's popup menu, and collect clickable day cells of the month grid in view-tree order.
 */
package com.briritia.uglevodovnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.data.models.RecipeRequest;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.AddingProductFragment;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.adding_ingredients_from_database.AddingIngredientsFromDatabaseFragment;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.CalendarDayFragment;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.CalendarMonthFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.CategoriesFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.my.CategoriesMyFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.creating_new_dish.CreatingNewDishFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.ListFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.my.ListMyFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.briritia.uglevodovnet.RecipesJobsTest.*;
import static org.junit.Assert.*;

/** Creating, editing and deleting own dishes, and adding a dish to the diary. */
public class RecipesEditJobsTest extends AppTestBase {

    @Test
    public void paidAccountCreatesDishWithIngredientAndPhoto() throws Exception {
        logIn(true);
        MainActivity activity = startMain();
        // Opens category cell 2 with its My page selected, then taps the add button there.
        openList(activity, 2, ListMyFragment.class).findViewById(R.id.button_add_recipe).performClick();
        CreatingNewDishFragment create = waitForFragment(activity, CreatingNewDishFragment.class);
        // The name dialog comes up on its own when the create screen opens, so it is answered
        // without a click.
        answer(activity, "OneEditTextDialog", "Мой стейк");
        create.getView().findViewById(R.id.fragment_recipe_item_textCooking).performClick();
        answer(activity, "OneEditTextDialog", "Жарить 10 минут");

        RecyclerView cards = create.getView().findViewById(R.id.fragment_recipe_item_recyclerView);
        // Position 0 of the ingredient cards is the card that adds an ingredient.
        waitUntil("add card", () -> cards.findViewHolderForAdapterPosition(0) != null);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ingredient_new_cardView).performClick();
        View ingredients = waitForFragment(activity, AddingIngredientsFromDatabaseFragment.class).getView();
        waitUntil("ingredients", () -> texts(ingredients).contains("Куриное филе"));
        item(ingredients, 0).performClick();
        // A weight of "200" must show on the dish as "200г".
        answer(activity, "SetProductWeightDialog", "200");
        // The create screen must be shown again and carry the ingredient before the test goes on.
        waitUntil("ingredient in dish", () -> shownFragment(activity) == create && texts(create.getView()).contains("200г"));

        create.getView().findViewById(R.id.fragment_create_new_dish_image).performClick();
        dialog(activity, ChooseImageDialog.TAG);
        pickPictureFromGallery(activity);
        // The image dialog is removed once the picked photo is done, so its tag going away marks
        // the upload.
        waitUntil("photo uploaded", () -> activity.getSupportFragmentManager().findFragmentByTag(ChooseImageDialog.TAG) == null);
        settle();

        create.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        waitUntil("added", () -> "Рецепт добавлен".equals(ShadowToast.getTextOfLatestToast()));
        View my = child(waitForFragment(activity, ListFragment.class), ListMyFragment.class).getView();
        waitUntil("dish in My", () -> texts(my).contains("Мой стейк"));
        // The account had no own dishes before, so the first one read back is the new dish.
        RecipeListItem dish = ownDishes().get(0);
        // A non-empty image name on the stored dish shows that the photo was attached to it.
        assertFalse(new RecipesRepository().getDishById(dish.getId()).blockingGet().getData().getImageName().isEmpty());
        activity.onBackPressed();
        View counts = child(waitForFragment(activity, CategoriesFragment.class), CategoriesMyFragment.class).getView();
        waitUntil("my count", () -> texts(counts).contains("1"));
        // The count is the text right after the category name, and the new dish counts under
        // "Мясные блюда".
        assertEquals("1", texts(counts).get(texts(counts).indexOf("Мясные блюда") + 1));
    }

    @Test
    public void freeAccountGetsNotPaidDialogAtAddButton() {
        logIn(false);
        MainActivity activity = startMain();
        openList(activity, 2, ListMyFragment.class).findViewById(R.id.button_add_recipe).performClick();
        settle();
        assertNotPaidDialogShown(activity);
    }

    @Test
    public void editOwnDishFromItsPopupAndSave() {
        logIn(true);
        // Seeds one type-3 dish named "Старое имя 0".
        addDishes("Старое имя ", 3, 1);
        MainActivity activity = startMain();
        popup(openList(activity, 2, ListMyFragment.class), R.id.edit);
        RecipesListFragment details = waitForFragment(activity, RecipesListFragment.class);
        View page = page(details, 0);
        waitUntil("dish", () -> texts(page).contains("Старое имя 0"));
        // Tapping the dish name opens the name dialog; the toolbar icon then saves.
        page.findViewById(R.id.fragment_recipe_item_textName).performClick();
        answer(activity, "OneEditTextDialog", "Новое имя");
        details.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        waitUntil("edited", () -> "Рецепт изменён".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Новое имя", ownDishes().get(0).getName());
    }

    @Test
    public void deleteOwnDishFromItsPopup() {
        logIn(true);
        // Two dishes, so after one is deleted exactly one row and one stored dish remain.
        addDishes("Лишнее ", 3, 2);
        MainActivity activity = startMain();
        View my = openList(activity, 2, ListMyFragment.class);
        popup(my, R.id.delete);
        waitUntil("row gone", () -> ((RecyclerView) my.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        assertEquals(1, ownDishes().size());
    }

    @Test
    public void ownDishGoesToTheDiaryDay() {
        logIn(true);
        addDishes("Мой омлет ", 3, 1);
        MainActivity activity = startMain();
        View month = drawer(activity, R.id.nav_diary, CalendarMonthFragment.class).getView();
        // Today's day of month, which the grid shows as plain text.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        List<View> cells = new ArrayList<>();
        // cells is refilled on each try, until at least one clickable cell shows today's number.
        waitUntil("month", () -> !cells(month, String.valueOf(day), cells).isEmpty());
        // When the number matches more than one cell, a day above 15 takes the last match and any
        // other day takes the first; for example, day 30 takes the second of two matches and day 3
        // the first.
        cells.get(day > 15 ? cells.size() - 1 : 0).performClick();
        waitForFragment(activity, CalendarDayFragment.class).getView().findViewById(R.id.toolbar_rightImage2).performClick();
        waitForFragment(activity, AddingProductFragment.class).getView().findViewById(R.id.fragment_adding_product_my_recipes).performClick();
        RecipesListFragment recipes = waitForFragment(activity, RecipesListFragment.class);
        waitUntil("dish", () -> texts(page(recipes, 0)).contains("Мой омлет 0"));
        // On this recipes list the toolbar icon adds the shown dish to the chosen day after the
        // weight is given.
        recipes.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        answer(activity, "SetProductWeightDialog", "150");
        View back = waitForFragment(activity, CalendarDayFragment.class).getView();
        waitUntil("entry on the day", () -> texts(back).contains("Мой омлет 0"));
    }

    // helpers

    private static List<RecipeListItem> ownDishes() {
        // Reads the account's dishes straight from the repository and blocks until the answer
        // comes, so tests check the stored state apart from the screen.
        return new RecipesRepository().getRecipesList(2, 0, 0, new RecipeRequest(0, 15)).blockingGet().getData();
    }

    /** Picks the item with this id from the popup menu of the first row of the My list. */
    private static void popup(View my, int id) {
        // Waits for the first row of the My list before opening its menu.
        waitUntil("my list", () -> ((RecyclerView) my.findViewById(R.id.recycler_view)).getChildCount() > 0);
        choose(item(my, 0).findViewById(R.id.more_image_view), id);
    }

    /** The clickable cells of the month grid that show this text. */
    private static List<View> cells(View root, String text, List<View> out) {
        // Clears out first, so matches from an earlier try inside a waitUntil do not pile up.
        out.clear();
        return find(root, TextView.class, text, out);
    }

    /** Views under view of this type; for a text, only clickable TextViews showing it. */
    private static List<View> find(View view, Class<? extends View> type, String text, List<View> out) {
        // With a null text, any view of the type counts. With a text, the view is cast to
        // TextView, so callers pass TextView.class, and the view must show exactly that text and
        // have a click listener.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()))
            out.add(view);
        // Depth-first, visiting children in order, so the order of out follows the order of the
        // view tree.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, text, out);
        return out;
    }
}
