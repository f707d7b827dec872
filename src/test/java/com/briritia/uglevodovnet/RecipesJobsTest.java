/*
 * Beyond its own tests, the class supplies the package-level helpers that RecipesEditJobsTest
 * uses. They seed dishes through RecipesRepository, open a category list, and find child
 * fragments, rows and pager pages by waiting until they exist. Lists and detail pagers load in
 * pages of 15. The paging tests wait for the first 15, scroll to the last row or open a row, and
 * then compare the grown count with the seeded dishes plus those already in the category. The
 * counts imply that the "Мясные блюда" category, at cell 2 and dish type 3, holds two dishes
 * before any are added.
 */
package com.briritia.uglevodovnet;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.*;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.dialogs.NotLoggedDialog;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.CategoriesFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.all.CategoriesAllFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.my.CategoriesMyFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.ListFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.all.ListAllFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.list.my.ListMyFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesListFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.search.SearchRecipesFragment;
import com.briritia.uglevodovnet.ui.menu.recipes.search.result.SearchResultFragment;
import com.briritia.uglevodovnet.ui.utils.binders.atv.FilterableText;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Recipe categories, lists, details, favourites and search, through the screens from MainActivity. */
public class RecipesJobsTest extends AppTestBase {

    @Test
    public void categoriesShowCountsAndTapOpensList() {
        logIn(false);
        // One own type-3 dish, which raises the All count of "Мясные блюда" from 2 to 3 and makes
        // the My count 1.
        addDishes("Своё ", 3, 1);
        MainActivity activity = startMain();
        Fragment categories = drawer(activity, R.id.nav_recipes, CategoriesFragment.class);
        View all = child(categories, CategoriesAllFragment.class).getView();
        View my = child(categories, CategoriesMyFragment.class).getView();
        waitUntil("counts", () -> texts(all).contains("Мясные блюда"));
        assertEquals(Arrays.asList("3", "2", "1", "0"), Arrays.asList(count(all, "Мясные блюда"), count(all, "Супы"),
                count(my, "Мясные блюда"), count(my, "Супы")));
        // Cell 2 opens "Мясные блюда": its list holds the category's dishes and the own one, but
        // not the fish dish.
        item(all, 2).performClick();
        View rows = child(waitForFragment(activity, ListFragment.class), ListAllFragment.class).getView();
        waitUntil("list", () -> texts(rows).containsAll(Arrays.asList("Куриное филе с сыром", "Куриные котлеты", "Своё 0")));
        assertFalse(texts(rows).contains("Запечённый лосось"));
    }

    /** Also: later pages of My are of the list's own category; back from a recipe, both lists page on with no repeats. */
    @Test
    public void allAndMyListsLoadNextPageOnScroll() {
        logIn(false);
        // 16 type-3 dishes plus 16 of type 1; All then has 16 + 2 = 18 rows, and My has 16, not
        // 32.
        addDishes("Мясо ", 3, 16);
        addDishes("Суп ", 1, 16);
        MainActivity activity = startMain();
        RecyclerView all = openList(activity, 2, ListAllFragment.class).findViewById(R.id.recycler_view);
        scrollToLoad(all, 18);
        ((ViewPager) shownFragment(activity).getView().findViewById(R.id.pager)).setCurrentItem(1);
        View my = child(shownFragment(activity), ListMyFragment.class).getView();
        scrollToLoad(my.findViewById(R.id.recycler_view), 16);
        // Opening a recipe and going back rebuilds the lists, which must then page to the same
        // totals.
        item(my, 0).performClick();
        waitForFragment(activity, RecipesListFragment.class);
        activity.onBackPressed();
        Fragment list = waitForFragment(activity, ListFragment.class);
        assertEquals(18, countAfterScrollToEnd(child(list, ListAllFragment.class)));
        ((ViewPager) list.getView().findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(16, countAfterScrollToEnd(child(list, ListMyFragment.class)));
    }

    @Test
    public void detailsShowIngredientsAndCarbsHiddenForFreeAccount() {
        logIn(false);
        MainActivity activity = startMain();
        // Row 1 of cell 5's list opens the details pager at page 1.
        item(openList(activity, 5, ListAllFragment.class), 1).performClick();
        RecipesListFragment details = waitForFragment(activity, RecipesListFragment.class);
        View page = page(details, 1);
        waitUntil("dish", () -> texts(page).contains("Яйца, фаршированные авокадо"));
        // The pager holds one page per dish of the list, here 2.
        assertEquals(2, pager(details).getAdapter().getCount());
        // The ingredient names, "~ 180г" and "3" must appear on the page.
        assertTrue(texts(page).containsAll(Arrays.asList("Яйцо куриное", "Авокадо", "~ 180г", "3")));
        // For a free account the carbs field shows only "~".
        assertEquals("~", text(page, R.id.fragment_recipe_item_carbohydratesCount));
        star(details);
        assertNotPaidDialogShown(activity);
    }

    @Test
    public void guestGetsNotLoggedDialogAtTheStar() {
        // With no logIn the user is a guest.
        MainActivity activity = startMain();
        item(openList(activity, 5, ListAllFragment.class), 0).performClick();
        RecipesListFragment details = waitForFragment(activity, RecipesListFragment.class);
        waitUntil("dish", () -> texts(page(details, 0)).contains("Рулетики из омлета со шпинатом"));
        star(details);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("NotLoggedDialog") instanceof NotLoggedDialog);
    }

    /** Also: the rating change comes back to the All list. */
    @Test
    public void favouriteToggleChangesRatingAndItComesBackToTheList() {
        logIn(true);
        MainActivity activity = startMain();
        View rows = openList(activity, 5, ListAllFragment.class);
        item(rows, 0).performClick();
        RecipesListFragment details = waitForFragment(activity, RecipesListFragment.class);
        View page = page(details, 0);
        // The rating starts at 5; adding the dish to favourites makes it 6, and removing it makes
        // it 5 again.
        waitUntil("dish", () -> "5".equals(text(page, R.id.fragment_recipe_item_starRating)));
        star(details);
        waitUntil("added", () -> "6".equals(text(page, R.id.fragment_recipe_item_starRating)));
        activity.onBackPressed();
        View back = child(waitForFragment(activity, ListFragment.class), ListAllFragment.class).getView();
        // In the list, the text after the dish name is its rating.
        waitUntil("rating in list", () -> "6".equals(count(back, "Рулетики из омлета со шпинатом")));
        item(back, 0).performClick();
        RecipesListFragment again = waitForFragment(activity, RecipesListFragment.class);
        View page2 = page(again, 0);
        waitUntil("dish", () -> "6".equals(text(page2, R.id.fragment_recipe_item_starRating)));
        star(again);
        waitUntil("removed", () -> "5".equals(text(page2, R.id.fragment_recipe_item_starRating)));
        star(again);
        waitUntil("added again", () -> "6".equals(text(page2, R.id.fragment_recipe_item_starRating)));
        // A final toggle followed by an immediate back press: the test passes if the navigation
        // and the late answer raise nothing.
        again.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        activity.onBackPressed(); // before the answer comes
        waitForFragment(activity, ListFragment.class);
        settle();
    }

    @Test
    public void favouriteCategoriesAndTheirList() {
        logIn(true);
        // Two dishes are marked favourite before launch; only one of them counts under "Мясные
        // блюда".
        new RecipesRepository().addDishToFavorite("6").blockingGet();
        new RecipesRepository().addDishToFavorite("11").blockingGet();
        MainActivity activity = startMain();
        View all = child(drawer(activity, R.id.nav_favorites, CategoriesFragment.class), CategoriesAllFragment.class).getView();
        waitUntil("counts", () -> texts(all).contains("Мясные блюда"));
        assertEquals(Arrays.asList("1", "0"), Arrays.asList(count(all, "Мясные блюда"), count(all, "Супы")));
        item(all, 2).performClick();
        View rows = child(waitForFragment(activity, ListFragment.class), ListAllFragment.class).getView();
        waitUntil("list", () -> texts(rows).contains("Куриное филе с сыром"));
        assertFalse(texts(rows).contains("Куриные котлеты"));
    }

    @Test
    public void favouritesPagerLoadsLaterFavouritesOnly() {
        logIn(true);
        addDishes("Мясо ", 3, 16);
        addDishes("Прочее ", 3, 10);
        RecipesRepository repository = new RecipesRepository();
        // The read must return every seeded dish, so that all 16 "Мясо" dishes become favourites
        // and none of the "Прочее" ones do.
        for (RecipeListItem dish : repository.getRecipesList(2, 3, 0, new RecipeRequest(0, 30)).blockingGet().getData())
            if (dish.getName().startsWith("Мясо")) repository.addDishToFavorite(dish.getId()).blockingGet();
        MainActivity activity = startMain();
        View all = child(drawer(activity, R.id.nav_favorites, CategoriesFragment.class), CategoriesAllFragment.class).getView();
        waitUntil("counts", () -> texts(all).contains("16"));
        item(all, 2).performClick();
        // Row 11 is inside the first page of 15, so the details pager starts with that page.
        item(child(waitForFragment(activity, ListFragment.class), ListAllFragment.class).getView(), 11).performClick();
        // The pager must grow to exactly the 16 favourites; adding the 10 other dishes of the same
        // type would give more.
        assertPagerGrowsTo(waitForFragment(activity, RecipesListFragment.class), 16);
    }

    @Test
    public void quickSearchPagesAndOpensDetails() {
        logIn(false);
        // 20 matching dishes fill one page of 15 and then a second of 5.
        addDishes("Запеканка ", 3, 20);
        MainActivity activity = startMain();
        View results = quickSearch(activity, drawer(activity, R.id.nav_recipes, CategoriesFragment.class).getView());
        scrollToLoad(results.findViewById(R.id.recycler_view), 20);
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
        // Waits until the My list has its adapter before starting the search.
        waitUntil("my list", () -> ((RecyclerView) my.findViewById(R.id.recycler_view)).getAdapter() != null);
        item(quickSearch(activity, shownFragment(activity).getView()), 11).performClick();
        // 22 is the 20 seeded dishes plus the category's two existing ones, as in the 18 of the
        // paging test.
        assertPagerGrowsTo(waitForFragment(activity, RecipesListFragment.class), 22);
    }

    @Test
    public void filterScreenWithIncludedExcludedAndGroupedIngredients() {
        MainActivity activity = startMain();
        // The first right toolbar icon opens the ingredient filter.
        drawer(activity, R.id.nav_recipes, CategoriesFragment.class).getView().findViewById(R.id.toolbar_rightImage1).performClick();
        View filter = waitForFragment(activity, SearchRecipesFragment.class).getView();
        pick(filter.findViewById(R.id.atv_components), "Сливки 20%");
        pick(filter.findViewById(R.id.atv_ignored_components), "Миндаль");
        // Adds a group; the two ingredients picked next go into it.
        filter.findViewById(R.id.btn_add_search_group).performClick();
        settle();
        pick(filter.findViewById(R.id.atv_component), "Яйцо куриное");
        pick(filter.findViewById(R.id.atv_component), "Малина");
        filter.findViewById(R.id.btn_search).performClick();
        View results = results(activity);
        waitUntil("results", () -> texts(results).contains("Рулетики из омлета со шпинатом"));
        settle();
        // Numeric texts such as counts are dropped, leaving the dish titles, which must be exactly
        // these two in this order.
        assertEquals(Arrays.asList("Рулетики из омлета со шпинатом", "Малиновый мусс"), texts(results.findViewById(R.id.recycler_view))
                .stream().filter(t -> !t.matches("\\d+")).collect(Collectors.toList()));
    }

    // helpers

    static void addDishes(String name, int type, int count) {
        for (int i = 0; i < count; i++) {
            IngredientInDishItem egg = new IngredientInDishItem();
            egg.setId("2");
            egg.setMass("100");
            DishItem dish = new DishItem();
            // Names are the prefix plus the index, so "Мясо " gives "Мясо 0" to "Мясо 15"; the
            // prefixes end in a space for this reason.
            dish.setName(name + i);
            dish.setDescription("");
            dish.setType(String.valueOf(type));
            dish.setThumbName(name + i + ".png");
            dish.setIngredients(new ArrayList<>(Arrays.asList(egg)));
            // Each add blocks, so all dishes exist before the activity starts.
            new RecipesRepository().addRecipe(dish).blockingGet();
        }
    }

    /** Opens category cell pos from the drawer's recipes and gives the view of that list's page. */
    static View openList(MainActivity activity, int pos, Class<? extends Fragment> page) {
        View all = child(drawer(activity, R.id.nav_recipes, CategoriesFragment.class), CategoriesAllFragment.class).getView();
        item(all, pos).performClick();
        Fragment list = waitForFragment(activity, ListFragment.class);
        // The My list is page 1 of the list's pager.
        if (page == ListMyFragment.class) ((ViewPager) list.getView().findViewById(R.id.pager)).setCurrentItem(1);
        return child(list, page).getView();
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // The fragment counts as found only once it has a view; find is then run once more to
        // return it.
        waitUntil(type.getSimpleName(), () -> find(parent, type) != null);
        return type.cast(find(parent, type));
    }

    private static Fragment find(Fragment parent, Class<? extends Fragment> type) {
        // Depth-first through each child fragment manager, returning the first fragment of the
        // type that has a view.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
            // Null entries in the fragment list are skipped without recursing.
            Fragment inner = f == null ? null : find(f, type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The item view at pos of the recycler_view under root, scrolled into view. */
    static View item(View root, int pos) {
        RecyclerView recycler = root.findViewById(R.id.recycler_view);
        // The scroll is repeated on each try, because a holder exists only for a row that has been
        // laid out.
        waitUntil("item " + pos, () -> {
            recycler.scrollToPosition(pos);
            return recycler.findViewHolderForAdapterPosition(pos) != null;
        });
        return recycler.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The view of the pager page at pos, once it is the current page. */
    static View page(RecipesListFragment details, int pos) {
        // The tag under which a support FragmentPagerAdapter adds its pages: the pager's view id
        // and the position.
        String tag = "android:switcher:" + R.id.view_pager + ":" + pos;
        FragmentManager fm = details.getChildFragmentManager();
        // Also requires the pager to be on pos, so the page returned is the one on screen.
        waitUntil("page " + pos, () -> pager(details).getCurrentItem() == pos && fm.findFragmentByTag(tag) != null
                && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    private static ViewPager pager(RecipesListFragment details) {
        return details.getView().findViewById(R.id.view_pager);
    }

    private static void assertPagerGrowsTo(RecipesListFragment details, int count) {
        // A count above 15 means the second page has arrived; after settling, the final count must
        // be exact.
        waitUntil("next page", () -> pager(details).getAdapter() != null && pager(details).getAdapter().getCount() > 15);
        settle();
        assertEquals(count, pager(details).getAdapter().getCount());
    }

    private static void star(RecipesListFragment details) {
        details.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        settle();
    }

    /** The text shown right after name, such as a category's count or a recipe's rating. */
    private static String count(View root, String name) {
        List<String> texts = texts(root);
        // Returns null when the name is not shown.
        return texts.indexOf(name) < 0 ? null : texts.get(texts.indexOf(name) + 1);
    }

    /** Waits for the first page of 15, scrolls to its end and checks the list then holds total rows. */
    private static void scrollToLoad(RecyclerView recycler, int total) {
        waitUntil("first page", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 15);
        // Position 14 is the last row of the first page of 15, and reaching it asks for the next
        // page.
        recycler.scrollToPosition(14);
        waitUntil("next page", () -> recycler.getAdapter().getItemCount() > 15);
        settle();
        assertEquals(total, recycler.getAdapter().getItemCount());
    }

    /** Scrolls the list of page to its end and gives its row count once a next page could have come. */
    private static int countAfterScrollToEnd(Fragment page) {
        RecyclerView recycler = page.getView().findViewById(R.id.recycler_view);
        // The settle gives any next page time to arrive before the rows are counted.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        settle();
        return recycler.getAdapter().getItemCount();
    }

    /** Searches "запеканка" from the toolbar of screen; gives the results list's view. */
    private static View quickSearch(MainActivity activity, View screen) {
        screen.findViewById(R.id.toolbar_rightImage2).performClick();
        EditText field = screen.findViewById(R.id.searchViewEdit);
        field.setText("запеканка");
        // The IME search action starts the search, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = results(activity);
        waitUntil("results", () -> texts(results).contains("Запеканка 0"));
        return results;
    }

    private static View results(MainActivity activity) {
        // The results list is a nested fragment from the search result package with the same
        // simple name as the details fragment, so it is named in full.
        return child(waitForFragment(activity, SearchResultFragment.class),
                com.briritia.uglevodovnet.ui.menu.recipes.search.result.list.RecipesListFragment.class).getView();
    }

    /** Types the start of name into the field, waits for the suggestions and picks name. */
    private static void pick(AutoCompleteTextView field, String name) {
        // Only the first four characters are typed, for example "Слив" for "Сливки 20%".
        field.setText(name.substring(0, 4));
        // Advances the looper by 600 ms so that delayed filtering can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil(name, () -> suggestion(field, name) >= 0);
        // A throwaway ListView wrapping the field's adapter stands in for the popup's list when
        // the item-click listener is called at the suggestion's position.
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(list, null, suggestion(field, name), 0);
        settle();
    }

    private static int suggestion(AutoCompleteTextView field, String name) {
        // Gives -1 while the adapter is null or has no entry whose filter text equals name.
        for (int i = 0; field.getAdapter() != null && i < field.getAdapter().getCount(); i++)
            if (name.equals(((FilterableText) field.getAdapter().getItem(i)).getTextForFilter())) return i;
        return -1;
    }
}
