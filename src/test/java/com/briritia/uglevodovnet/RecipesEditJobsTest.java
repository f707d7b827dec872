package com.briritia.uglevodovnet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.data.models.RecipeRequest;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.briritia.uglevodovnet.RecipesJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Creating, editing and deleting own dishes, and adding a dish to the diary. */
public class RecipesEditJobsTest extends AppTestBase {

    @Test
    public void paidAccountCreatesDishWithIngredientAndPhoto() throws Exception {
        logIn(true);
        MainActivity activity = startMain();
        openList(activity, 2, ListMyFragment.class).findViewById(R.id.button_add_recipe).performClick();
        CreatingNewDishFragment create = waitForFragment(activity, CreatingNewDishFragment.class);
        answer(activity, "OneEditTextDialog", "Мой стейк");
        create.getView().findViewById(R.id.fragment_recipe_item_textCooking).performClick();
        answer(activity, "OneEditTextDialog", "Жарить 10 минут");

        RecyclerView cards = create.getView().findViewById(R.id.fragment_recipe_item_recyclerView);
        waitUntil("add card", () -> cards.findViewHolderForAdapterPosition(0) != null);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ingredient_new_cardView).performClick();
        View ingredients = waitForFragment(activity, AddingIngredientsFromDatabaseFragment.class).getView();
        waitUntil("ingredients", () -> texts(ingredients).contains("Куриное филе"));
        item(ingredients, 0).performClick();
        answer(activity, "SetProductWeightDialog", "200");
        waitUntil("ingredient in dish", () -> shownFragment(activity) == create && texts(create.getView()).contains("200г"));

        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        create.getView().findViewById(R.id.fragment_create_new_dish_image).performClick();
        View choose = dialog(activity, ChooseImageDialog.TAG);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose.findViewById(R.id.dialog_upload_image_or_video_textView_FromFiles).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil("photo uploaded", () -> activity.getSupportFragmentManager().findFragmentByTag(ChooseImageDialog.TAG) == null);
        settle();

        create.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        waitUntil("added", () -> "Рецепт добавлен".equals(ShadowToast.getTextOfLatestToast()));
        View my = child(waitForFragment(activity, ListFragment.class), ListMyFragment.class).getView();
        waitUntil("dish in My", () -> texts(my).contains("Мой стейк"));
        RecipeListItem dish = ownDishes().get(0);
        assertFalse(new RecipesRepository().getDishById(dish.getId()).blockingGet().getData().getImageName().isEmpty());
        activity.onBackPressed();
        View counts = child(waitForFragment(activity, CategoriesFragment.class), CategoriesMyFragment.class).getView();
        waitUntil("my count", () -> texts(counts).contains("1"));
        assertEquals("1", texts(counts).get(texts(counts).indexOf("Мясные блюда") + 1));
    }

    @Test
    public void freeAccountGetsNotPaidDialogAtAddButton() {
        logIn(false);
        MainActivity activity = startMain();
        openList(activity, 2, ListMyFragment.class).findViewById(R.id.button_add_recipe).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("NotPaidDialog") instanceof NotPaidDialog);
    }

    @Test
    public void editOwnDishFromItsPopupAndSave() throws Exception {
        logIn(true);
        addDishes("Старое имя ", 3, 1);
        MainActivity activity = startMain();
        popup(openList(activity, 2, ListMyFragment.class), R.id.edit);
        RecipesListFragment details = waitForFragment(activity, RecipesListFragment.class);
        View page = page(details, 0);
        waitUntil("dish", () -> texts(page).contains("Старое имя 0"));
        page.findViewById(R.id.fragment_recipe_item_textName).performClick();
        answer(activity, "OneEditTextDialog", "Новое имя");
        details.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        waitUntil("edited", () -> "Рецепт изменён".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Новое имя", ownDishes().get(0).getName());
    }

    @Test
    public void deleteOwnDishFromItsPopup() throws Exception {
        logIn(true);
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
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        List<View> cells = new ArrayList<>();
        waitUntil("month", () -> !cells(month, String.valueOf(day), cells).isEmpty());
        cells.get(day > 15 ? cells.size() - 1 : 0).performClick();
        waitForFragment(activity, CalendarDayFragment.class).getView().findViewById(R.id.toolbar_rightImage2).performClick();
        waitForFragment(activity, AddingProductFragment.class).getView().findViewById(R.id.fragment_adding_product_my_recipes).performClick();
        RecipesListFragment recipes = waitForFragment(activity, RecipesListFragment.class);
        waitUntil("dish", () -> texts(page(recipes, 0)).contains("Мой омлет 0"));
        recipes.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        answer(activity, "SetProductWeightDialog", "150");
        View back = waitForFragment(activity, CalendarDayFragment.class).getView();
        waitUntil("entry on the day", () -> texts(back).contains("Мой омлет 0"));
    }

    // helpers

    private static List<RecipeListItem> ownDishes() {
        return new RecipesRepository().getRecipesList(2, 0, 0, new RecipeRequest(0, 15)).blockingGet().getData();
    }

    private static View dialog(MainActivity activity, String tag) {
        waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Types text into the shown one-field dialog with this tag and presses its OK button. */
    private static void answer(MainActivity activity, String tag, String text) {
        View view = dialog(activity, tag);
        boolean one = tag.equals("OneEditTextDialog");
        ((EditText) view.findViewById(one ? R.id.dialog_one_edit_text_editText : R.id.dialog_set_weight_editText)).setText(text);
        view.findViewById(one ? R.id.dialog_one_edit_text_buttonOk : R.id.dialog_set_weight_buttonOk).performClick();
        settle();
    }

    /** Picks the item with this id from the popup menu of the first row of the My list. */
    private static void popup(View my, int id) throws Exception {
        waitUntil("my list", () -> ((RecyclerView) my.findViewById(R.id.recycler_view)).getChildCount() > 0);
        item(my, 0).findViewById(R.id.more_image_view).performClick();
        settle();
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(WindowManagerGlobal.getInstance());
        ListView list = (ListView) find((View) roots.get(roots.size() - 1), ListView.class, null, new ArrayList<>()).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == id) list.performItemClick(null, i, 0);
        settle();
    }

    /** The clickable cells of the month grid that show this text. */
    private static List<View> cells(View root, String text, List<View> out) {
        out.clear();
        return find(root, TextView.class, text, out);
    }

    /** Views under view of this type; for a text, only clickable TextViews showing it. */
    private static List<View> find(View view, Class<? extends View> type, String text, List<View> out) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()))
            out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, text, out);
        return out;
    }
}
