package com.briritia.uglevodovnet;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.data.models.IngredientInDishItem;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.CategoriesFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.all.CategoriesAllFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.my.CategoriesMyFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.ListFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.all.ListAllFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.my.ListMyFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesListFragment;
import com.briritia.uglevodovnet.ui.dialogs.NotLoggedDialog;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.data.models.RecipeRequest;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import java.time.Duration;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchRecipesFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.search.result.SearchResultFragment;
import com.briritia.uglevodovnet.ui.utils.binders.atv.FilterableText;
import static org.robolectric.Shadows.shadowOf;
import java.util.Arrays;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Recipe categories, lists, paging, details and favourites, through the screens from MainActivity. */
public class RecipesJobsTest extends AppTestBase {

    @Test
    public void categoriesShowCountsAndTapOpensList() {
        logIn(false);
        addDishes("Своё ", 3, 1);
        MainActivity activity = startMain();
        Fragment categories = drawer(activity, R.id.nav_recipes, CategoriesFragment.class);
        View all = child(categories, CategoriesAllFragment.class).getView();
        View my = child(categories, CategoriesMyFragment.class).getView();
        waitUntil("counts", () -> texts(all).contains("Мясные блюда"));
        List<String> allTexts = texts(all);
        assertEquals("3", allTexts.get(allTexts.indexOf("Мясные блюда") + 1));
        assertEquals("2", allTexts.get(allTexts.indexOf("Супы") + 1));
        List<String> myTexts = texts(my);
        assertEquals("1", myTexts.get(myTexts.indexOf("Мясные блюда") + 1));
        assertEquals("0", myTexts.get(myTexts.indexOf("Супы") + 1));

        item(all, 2).performClick();
        Fragment list = waitForFragment(activity, ListFragment.class);
        View rows = child(list, ListAllFragment.class).getView();
        waitUntil("list", () -> texts(rows).contains("Запечённый лосось"));
        assertTrue(texts(rows).containsAll(Arrays.asList("Куриное филе с сыром", "Своё 0")));
        assertFalse(texts(rows).contains("Омлет со шпинатом"));
    }

    @Test
    public void allListLoadsNextPageOnScroll() {
        logIn(false);
        addDishes("Мясо ", 3, 16);
        MainActivity activity = startMain();
        View rows = openList(activity, 2, ListAllFragment.class);
        RecyclerView recycler = rows.findViewById(R.id.recycler_view);
        waitUntil("first page", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 15);
        recycler.scrollToPosition(14);
        waitUntil("next page", () -> recycler.getAdapter().getItemCount() == 18);
    }

    @Test
    public void myListLoadsNextPageOfItsOwnCategory() {
        logIn(false);
        addDishes("Мясо ", 3, 16);
        addDishes("Суп ", 1, 16);
        MainActivity activity = startMain();
        View rows = openList(activity, 2, ListMyFragment.class);
        RecyclerView recycler = rows.findViewById(R.id.recycler_view);
        waitUntil("first page", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 15);
        recycler.scrollToPosition(14);
        waitUntil("next page", () -> recycler.getAdapter().getItemCount() > 15);
        settle();
        assertEquals(16, recycler.getAdapter().getItemCount());
    }


    @Test
    public void detailsShowIngredientsAndCarbsHiddenForFreeAccount() {
        logIn(false);
        MainActivity activity = startMain();
        View rows = openList(activity, 0, ListAllFragment.class);
        waitUntil("list", () -> texts(rows).contains("Яичница с авокадо"));
        item(rows, 1).performClick();
        RecipesListFragment details = waitForFragment(activity, RecipesListFragment.class);
        View page = page(details, 1);
        waitUntil("dish", () -> texts(page).contains("Яичница с авокадо"));
        assertEquals(2, ((ViewPager) details.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(texts(page).containsAll(Arrays.asList("Яйцо куриное", "Авокадо", "~ 180г", "3")));
        assertEquals("~", text(page, R.id.fragment_recipe_item_carbohydratesCount));

        details.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("NotPaidDialog") instanceof NotPaidDialog);
    }

    @Test
    public void guestGetsNotLoggedDialogAtTheStar() {
        MainActivity activity = startMain();
        View rows = openList(activity, 0, ListAllFragment.class);
        item(rows, 0).performClick();
        RecipesListFragment details = waitForFragment(activity, RecipesListFragment.class);
        waitUntil("dish", () -> texts(page(details, 0)).contains("Омлет со шпинатом"));
        details.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("NotLoggedDialog") instanceof NotLoggedDialog);
    }

    @Test
    public void favouriteToggleChangesRatingAndItComesBackToTheList() {
        logIn(true);
        MainActivity activity = startMain();
        View rows = openList(activity, 0, ListAllFragment.class);
        waitUntil("list", () -> texts(rows).contains("Омлет со шпинатом"));
        item(rows, 0).performClick();
        RecipesListFragment details = waitForFragment(activity, RecipesListFragment.class);
        View page = page(details, 0);
        waitUntil("dish", () -> "5".equals(text(page, R.id.fragment_recipe_item_starRating)));
        details.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        waitUntil("added", () -> "6".equals(text(page, R.id.fragment_recipe_item_starRating)));
        activity.onBackPressed();
        Fragment list = waitForFragment(activity, ListFragment.class);
        View back = child(list, ListAllFragment.class).getView();
        waitUntil("rating in list", () -> texts(back).containsAll(Arrays.asList("Омлет со шпинатом", "6")));

        item(back, 0).performClick();
        RecipesListFragment again = waitForFragment(activity, RecipesListFragment.class);
        View page2 = page(again, 0);
        waitUntil("dish", () -> "6".equals(text(page2, R.id.fragment_recipe_item_starRating)));
        again.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        waitUntil("removed", () -> "5".equals(text(page2, R.id.fragment_recipe_item_starRating)));
    }

    @Test
    public void favouriteCategoriesAndTheirList() {
        logIn(true);
        RecipesRepository repository = new RecipesRepository();
        repository.addDishToFavorite("5").blockingGet();
        repository.addDishToFavorite("11").blockingGet();
        MainActivity activity = startMain();
        Fragment categories = drawer(activity, R.id.nav_favorites, CategoriesFragment.class);
        View all = child(categories, CategoriesAllFragment.class).getView();
        waitUntil("counts", () -> texts(all).contains("Мясные блюда"));
        List<String> counts = texts(all);
        assertEquals("1", counts.get(counts.indexOf("Мясные блюда") + 1));
        assertEquals("0", counts.get(counts.indexOf("Супы") + 1));
        item(all, 2).performClick();
        Fragment list = waitForFragment(activity, ListFragment.class);
        View rows = child(list, ListAllFragment.class).getView();
        waitUntil("list", () -> texts(rows).contains("Запечённый лосось"));
        assertFalse(texts(rows).contains("Куриное филе с сыром"));
    }

    @Test
    public void favouritesPagerLoadsLaterFavouritesOnly() {
        logIn(true);
        addDishes("Мясо ", 3, 16);
        addDishes("Прочее ", 3, 10);
        RecipesRepository repository = new RecipesRepository();
        for (RecipeListItem dish : repository.getRecipesList(2, 3, 0, new RecipeRequest(0, 30)).blockingGet().getData())
            if (dish.getName().startsWith("Мясо")) repository.addDishToFavorite(dish.getId()).blockingGet();
        MainActivity activity = startMain();
        Fragment categories = drawer(activity, R.id.nav_favorites, CategoriesFragment.class);
        View all = child(categories, CategoriesAllFragment.class).getView();
        waitUntil("counts", () -> texts(all).contains("16"));
        item(all, 2).performClick();
        View rows = child(waitForFragment(activity, ListFragment.class), ListAllFragment.class).getView();
        waitUntil("list", () -> texts(rows).contains("Мясо 0"));
        item(rows, 11).performClick();
        RecipesListFragment details = waitForFragment(activity, RecipesListFragment.class);
        ViewPager pager = details.getView().findViewById(R.id.view_pager);
        waitUntil("next page", () -> pager.getAdapter().getCount() > 15);
        settle();
        assertEquals(16, pager.getAdapter().getCount());
    }


    @Test
    public void quickSearchPagesAndOpensDetails() {
        logIn(false);
        addDishes("Запеканка ", 3, 20);
        MainActivity activity = startMain();
        Fragment categories = drawer(activity, R.id.nav_recipes, CategoriesFragment.class);
        View results = quickSearch(activity, categories.getView(), "запеканка");
        RecyclerView recycler = results.findViewById(R.id.recycler_view);
        waitUntil("first page", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 15);
        recycler.scrollToPosition(14);
        waitUntil("next page", () -> recycler.getAdapter().getItemCount() == 20);
        item(results, 0).performClick();
        RecipesListFragment details = waitForFragment(activity, RecipesListFragment.class);
        waitUntil("dish", () -> texts(page(details, 0)).contains("Запеканка 0"));
    }

    @Test
    public void searchResultPagerLoadsLaterRecipesOfTheSearchCategory() {
        logIn(false);
        addDishes("Запеканка ", 3, 20);
        MainActivity activity = startMain();
        openList(activity, 2, ListAllFragment.class);
        View my = child(shownFragment(activity), ListMyFragment.class).getView();
        waitUntil("my list", () -> ((RecyclerView) my.findViewById(R.id.recycler_view)).getAdapter() != null);
        View results = quickSearch(activity, shownFragment(activity).getView(), "запеканка");
        waitUntil("first page", () -> texts(results).contains("Запеканка 0"));
        item(results, 11).performClick();
        RecipesListFragment details = waitForFragment(activity, RecipesListFragment.class);
        ViewPager pager = details.getView().findViewById(R.id.view_pager);
        waitUntil("next page", () -> pager.getAdapter().getCount() > 15);
        settle();
        assertEquals(22, pager.getAdapter().getCount());
    }

    @Test
    public void filterScreenWithIncludedExcludedAndGroupedIngredients() {
        MainActivity activity = startMain();
        Fragment categories = drawer(activity, R.id.nav_recipes, CategoriesFragment.class);
        categories.getView().findViewById(R.id.toolbar_rightImage1).performClick();
        View filter = waitForFragment(activity, SearchRecipesFragment.class).getView();
        pick(filter.findViewById(R.id.atv_components), "Сливки 20%");
        pick(filter.findViewById(R.id.atv_ignored_components), "Миндаль");
        filter.findViewById(R.id.btn_add_search_group).performClick();
        settle();
        pick(filter.findViewById(R.id.atv_component), "Яйцо куриное");
        pick(filter.findViewById(R.id.atv_component), "Малина");
        filter.findViewById(R.id.btn_search).performClick();
        View results = child(waitForFragment(activity, SearchResultFragment.class),
                com.briritia.uglevodovnet.ui.menu.recipes.search.result.list.RecipesListFragment.class).getView();
        waitUntil("results", () -> texts(results).contains("Омлет со шпинатом"));
        settle();
        assertEquals(Arrays.asList("Омлет со шпинатом", "Малиновый мусс"), texts(results.findViewById(R.id.recycler_view))
                .stream().filter(t -> !t.matches("\\d+")).collect(java.util.stream.Collectors.toList()));
    }

    // helpers

    static void addDishes(String name, int type, int count) {
        RecipesRepository repository = new RecipesRepository();
        for (int i = 0; i < count; i++) {
            IngredientInDishItem egg = new IngredientInDishItem();
            egg.setId("2");
            egg.setMass("100");
            DishItem dish = new DishItem();
            dish.setName(name + i);
            dish.setDescription("");
            dish.setType(String.valueOf(type));
            dish.setThumbName(name + i + ".png");
            dish.setIngredients(new java.util.ArrayList<>(Collections.singletonList(egg)));
            repository.addRecipe(dish).blockingGet();
        }
    }

    static <T extends Fragment> T drawer(MainActivity activity, int id, Class<T> type) {
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(id));
        return waitForFragment(activity, type);
    }

    /** Opens category cell pos from the drawer's recipes and gives the view of that list's page. */
    static View openList(MainActivity activity, int pos, Class<? extends Fragment> page) {
        Fragment categories = drawer(activity, R.id.nav_recipes, CategoriesFragment.class);
        View all = child(categories, CategoriesAllFragment.class).getView();
        waitUntil("counts", () -> ((RecyclerView) all.findViewById(R.id.recycler_view)).getChildCount() > 0);
        item(all, pos).performClick();
        Fragment list = waitForFragment(activity, ListFragment.class);
        if (page == ListMyFragment.class) {
            ((ViewPager) list.getView().findViewById(R.id.pager)).setCurrentItem(1);
            settle();
        }
        return child(list, page).getView();
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> find(parent, type) != null);
        return type.cast(find(parent, type));
    }

    static Fragment find(Fragment parent, Class<? extends Fragment> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
            Fragment inner = f == null ? null : find(f, type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The item view at pos of the recycler_view under root, scrolled into view. */
    static View item(View root, int pos) {
        RecyclerView recycler = root.findViewById(R.id.recycler_view);
        recycler.scrollToPosition(pos);
        waitUntil("item " + pos, () -> recycler.findViewHolderForAdapterPosition(pos) != null);
        return recycler.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The view of the pager page at pos, once it is the current page. */
    static View page(RecipesListFragment details, int pos) {
        ViewPager pager = details.getView().findViewById(R.id.view_pager);
        String tag = "android:switcher:" + R.id.view_pager + ":" + pos;
        FragmentManager fm = details.getChildFragmentManager();
        waitUntil("page " + pos, () -> pager.getCurrentItem() == pos && fm.findFragmentByTag(tag) != null
                && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types text into the toolbar's search field of screen and searches; gives the results list's view. */
    private static View quickSearch(MainActivity activity, View screen, String text) {
        screen.findViewById(R.id.toolbar_rightImage2).performClick();
        EditText field = screen.findViewById(R.id.searchViewEdit);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return child(waitForFragment(activity, SearchResultFragment.class),
                com.briritia.uglevodovnet.ui.menu.recipes.search.result.list.RecipesListFragment.class).getView();
    }

    /** Types the start of name into the field, waits for the suggestions and picks name. */
    private static void pick(AutoCompleteTextView field, String name) {
        field.setText(name.substring(0, 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView list = new ListView(field.getContext());
        waitUntil(name, () -> {
            list.setAdapter(field.getAdapter());
            for (int i = 0; field.getAdapter() != null && i < field.getAdapter().getCount(); i++)
                if (name.equals(((FilterableText) field.getAdapter().getItem(i)).getTextForFilter())) return true;
            return false;
        });
        for (int i = 0; i < field.getAdapter().getCount(); i++)
            if (name.equals(((FilterableText) field.getAdapter().getItem(i)).getTextForFilter()))
                field.getOnItemClickListener().onItemClick(list, null, i, i);
        settle();
    }
}
