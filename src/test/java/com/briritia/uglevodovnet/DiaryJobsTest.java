/*
 * Exercises the food diary end to end: tests seed a logged-in account on BackendServer with a
 * registration date, weights and diary records, open the diary from the drawer, and check the
 * month calendar, day pages, entry menus, ingredient list and forms against what the server then
 * holds. The registration date that account sets decides how many months the calendar offers.
 * weight and record append server objects whose ids come from their list's size. Navigation
 * helpers run month grid → day page → adding menu → ingredient list → ingredient form, waiting for
 * each fragment. grid, dayPage, page, row and layout reach views inside ViewPager child fragments
 * and force a 1080×1920 layout so RecyclerViews have children to inspect.
 */
package com.briritia.uglevodovnet;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briritia.uglevodovnet.data.menu.profile.ProfileRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.AddingProductFragment;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.adding_ingredients_from_database.AddingIngredientsFromDatabaseFragment;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.creating_editing_ingredient.CreatingEditingIngredientFragment;
import com.briritia.uglevodovnet.ui.menu.diary.adding_product.quick_adding_to_diary.QuickAddingToDiaryFragment;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.CalendarDayFragment;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.CalendarMonthFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The food diary: month calendar, day pages, adding food and own ingredients. */
public class DiaryJobsTest extends AppTestBase {

    /**
     * Formats the yyyy-MM-dd dates the server stores; Locale.US keeps the digits ASCII whatever
     * the default locale.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Test
    public void monthCalendarShowsMonthsColoursWeightsAndOpensADay() {
        // Registered on the 1st two months ago, so the calendar offers three months: two months
        // back, last month and this month, with this month at position 2.
        BackendServer.Account account = account(false, 2);
        Calendar day3 = Calendar.getInstance();
        day3.add(Calendar.MONTH, -1);
        // The 3rd of last month, which always exists, so the weights below stay within that month.
        day3.set(Calendar.DAY_OF_MONTH, 3);
        // Weights of 80, 81 and 79 kg on the 3rd, 4th and 5th.
        weight(account, day3, 0, 80);
        weight(account, day3, 1, 81);
        weight(account, day3, 2, 79);
        // A 100 g entry with 40 g carbohydrates on the 3rd, for the day page opened below.
        record(account, day3, "Гречка", 0, 100, 40);

        MainActivity activity = openDiary();
        CalendarMonthFragment month = waitForFragment(activity, CalendarMonthFragment.class);
        ViewPager pager = month.getView().findViewById(R.id.view_pager);
        RecyclerView tabs = month.getView().findViewById(R.id.recycler_tab_layout);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, tabs.getAdapter().getItemCount());
        assertEquals(2, pager.getCurrentItem());

        // Position 1 is last month, where the seeded days are.
        pager.setCurrentItem(1);
        RecyclerView grid = grid(month, 1);
        // The grid's first text "1" marks the 1st of the month; counting cells from it, day1 + 2
        // is the 3rd, day1 + 3 the 4th and day1 + 4 the 5th.
        int day1 = texts(grid).indexOf("1");
        // The 80, 81 and 79 kg days must show the yellow, red and green cell colours in that
        // order.
        assertEquals(color(R.color.yellow_cell), background(grid.getChildAt(day1 + 2)));
        assertEquals(color(R.color.red_cell), background(grid.getChildAt(day1 + 3)));
        assertEquals(color(R.color.green_cell), background(grid.getChildAt(day1 + 4)));

        // Tapping the 3rd opens its day page, which must list the seeded entry and a total of 40.
        grid.getChildAt(day1 + 2).performClick();
        View page = dayPage(waitForFragment(activity, CalendarDayFragment.class));
        assertTrue(texts(page).contains("Гречка"));
        assertEquals("40", total(page));
    }

    @Test
    public void registeredThisMonthHasOnlyThisMonthWithItsTab() {
        // Registered on the 1st of this month, so the calendar has a single month.
        account(false, 0);
        CalendarMonthFragment month = waitForFragment(openDiary(), CalendarMonthFragment.class);
        RecyclerView tabs = month.getView().findViewById(R.id.recycler_tab_layout);
        // Forced layout gives the tab RecyclerView its children, which texts needs.
        layout(month.getView());
        assertEquals(1, tabs.getAdapter().getItemCount());
        Calendar now = Calendar.getInstance();
        // R.array.months is indexed by Calendar.MONTH, which counts January as 0.
        String name = RuntimeEnvironment.application.getResources().getStringArray(R.array.months)[now.get(Calendar.MONTH)];
        assertTrue(texts(tabs).containsAll(Arrays.asList(name, String.valueOf(now.get(Calendar.YEAR)))));
    }

    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dayPagesListEntriesWithTotalAndSwipe() {
        // Registered a month back so that yesterday falls in range even when today is the 1st.
        BackendServer.Account account = account(false, 1);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        record(account, yesterday, "Рис", 0, 100, 30);
        record(account, Calendar.getInstance(), "Гречка", 0, 100, 40);
        // Today's total is 40 + 5 = 45; yesterday's 30 must not be added to it.
        record(account, Calendar.getInstance(), "Творог", 0, 100, 5);

        CalendarDayFragment day = openToday(openDiary());
        View page = dayPage(day);
        assertTrue(texts(page).containsAll(Arrays.asList("Гречка", "Творог")));
        assertEquals("45", total(page));
        // These need real text widths, hence NATIVE graphics and the fixed 360x640 dp screen.
        assertShownInFull(page.findViewById(R.id.fragment_inner_textTotalCarbohydratesCount));
        assertShownInFull(page.findViewById(R.id.fragment_inner_buttonSendToCheck));

        ViewPager pager = day.getView().findViewById(R.id.view_pager);
        // One page back is yesterday, which must show only its own entry and a total of 30.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        page = dayPage(day);
        assertTrue(texts(page).contains("Рис"));
        assertFalse(texts(page).contains("Гречка"));
        assertEquals("30", total(page));
    }

    @Test
    public void deleteAndEditEntryFromItsMenu() {
        BackendServer.Account account = account(false, 0);
        record(account, Calendar.getInstance(), "Творог", 0, 100, 5);
        // A non-zero dishId makes this a dish record; 40 g carbohydrates in 200 g.
        BackendServer.Record plov = record(account, Calendar.getInstance(), "Плов", 5, 200, 40);
        MainActivity activity = openDiary();
        View page = dayPage(openToday(activity));

        // choose opens the row's settings popup and picks its item.
        choose(row(page, "Творог").findViewById(R.id.item_eaten_at_day_imageViewSettings), R.id.delete);
        // The list is laid out again inside the condition, since the removed row disappears only
        // on layout.
        waitUntil("entry deleted", () -> !texts(layout(page)).contains("Творог"));
        assertEquals("40", total(page));
        // The server's diary is down to one entry, so the delete reached it.
        assertEquals(1, account.diary.size());

        choose(row(page, "Плов").findViewById(R.id.item_eaten_at_day_imageViewSettings), R.id.edit);
        // Re-weighing 200 g with 40 g to 300 g gives 40 / 200 × 300 = 60 g carbohydrates.
        answer(activity, "SetProductWeightDialog", "300");
        waitUntil("entry edited", () -> texts(row(page, "Плов")).contains("300г"));
        assertTrue(texts(row(page, "Плов")).contains("60"));
        assertEquals("60", total(page));
        // The server's record object is updated in place, so its carbs show what the app sent.
        assertEquals(60, plov.carbs);
    }

    @Test
    public void editedIngredientEntryKeepsItsCarbohydratesPerGram() {
        BackendServer.Account account = account(false, 0);
        // An ingredient record, 40 g in 200 g, which is 0.2 g carbohydrates per gram.
        BackendServer.Record buckwheat = record(account, Calendar.getInstance(), "Гречка", 0, 200, 40);
        MainActivity activity = openDiary();
        View page = dayPage(openToday(activity));

        choose(row(page, "Гречка").findViewById(R.id.item_eaten_at_day_imageViewSettings), R.id.edit);
        // At 0.2 g per gram, 50 g gives 10 g carbohydrates on the row, the total and the server
        // record.
        answer(activity, "SetProductWeightDialog", "50");
        waitUntil("entry edited", () -> texts(row(page, "Гречка")).contains("50г"));
        assertTrue(texts(row(page, "Гречка")).contains("10"));
        assertEquals("10", total(page));
        assertEquals(10, buckwheat.carbs);
    }

    @Test
    public void freeAccountGetsNotPaidDialogAtPlus() {
        account(false, 0);
        MainActivity activity = openDiary();
        CalendarDayFragment day = openToday(activity);
        // The toolbar plus starts adding food, which a free account may not do.
        day.getView().findViewById(R.id.toolbar_rightImage2).performClick();
        settle();
        assertNotPaidDialogShown(activity);
        // The dialog appears over the day page instead of navigating away from it.
        assertTrue(shownFragment(activity) instanceof CalendarDayFragment);
    }

    @Test
    public void addIngredientFromDatabaseWithSearchPagingAndWeight() {
        // A paid account, so the plus leads to the adding screens.
        account(true, 0);
        IngredientItem own = new IngredientItem();
        own.setName("Домашний сыр");
        own.setCarbohydrates("4");
        // An own ingredient with 4 g carbohydrates, made through the app's repository before the
        // screens open.
        new RecipesRepository().createNewIngredient(own).blockingGet();
        MainActivity activity = openDiary();
        AddingIngredientsFromDatabaseFragment list = openIngredients(activity);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // Scrolling to the last row inside the poll makes the list ask for its next page; 16 rows
        // show that the second page arrived.
        waitUntil("second page", () -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return layout(rows) != null && rows.getAdapter().getItemCount() == 16;
        });

        search(list, "сыр");
        // The search must narrow the list to the database's cheese and the own one.
        waitUntil("search result", () -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(layout(rows)).containsAll(Arrays.asList("Сыр твёрдый", "Домашний сыр")));
        row(rows, "Домашний сыр").performClick();
        // 150 g of the own ingredient at 4 g carbohydrates per 100 g gives the 6 checked below.
        answer(activity, "SetProductWeightDialog", "150");

        View page = dayPage(waitForFragment(activity, CalendarDayFragment.class));
        assertTrue(texts(row(page, "Домашний сыр")).containsAll(Arrays.asList("150г", "6")));
        assertEquals("6", total(page));
    }

    @Test
    public void quickAddingPutsAnEntryOnTheDay() {
        account(true, 0);
        MainActivity activity = openDiary();
        openToday(activity).getView().findViewById(R.id.toolbar_rightImage2).performClick();
        waitForFragment(activity, AddingProductFragment.class).getView()
                .findViewById(R.id.fragment_adding_product_quick_adding).performClick();
        View form = waitForFragment(activity, QuickAddingToDiaryFragment.class).getView();
        type(form, R.id.fragment_quick_adding_to_diary_editTextName, "Яблоко");
        type(form, R.id.fragment_quick_adding_to_diary_editTextWeight, "120");
        type(form, R.id.fragment_quick_adding_to_diary_editTextCarbohydratesCount, "12");
        // Saving the form returns to the day page with the new entry, 12 g carbohydrates for 120
        // g.
        form.findViewById(R.id.toolbar_rightImage2).performClick();

        View page = dayPage(waitForFragment(activity, CalendarDayFragment.class));
        assertTrue(texts(row(page, "Яблоко")).containsAll(Arrays.asList("120г", "12")));
        assertEquals("12", total(page));
    }

    @Test
    public void ownIngredientIsCreatedEditedAndDeleted() {
        account(true, 0);
        MainActivity activity = openDiary();
        AddingIngredientsFromDatabaseFragment list = openIngredients(activity);
        fillIngredient(activity, "Мой хлеб", "45").findViewById(R.id.toolbar_rightImage2).performClick();
        // Compared by identity: the same list fragment must be shown again after saving.
        waitUntil("back on the list", () -> shownFragment(activity) == list);

        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        search(list, "хлеб");
        waitUntil("own ingredient found", () -> rows.getAdapter().getItemCount() == 1);
        // Editing from the row's menu opens the form filled with the saved name.
        choose(row(rows, "Мой хлеб").findViewById(R.id.item_ingredient_imageViewSettings), R.id.edit);
        View form = waitForFragment(activity, CreatingEditingIngredientFragment.class).getView();
        assertEquals("Мой хлеб", text(form, R.id.fragment_creating_editing_ingredient_editTextName));
        type(form, R.id.fragment_creating_editing_ingredient_editTextCarbohydratesCount, "40");
        form.findViewById(R.id.toolbar_rightImage2).performClick();
        waitUntil("edited row", () -> shownFragment(activity) == list && texts(layout(rows)).contains("40"));
        // Read back from the server, so the edit must have been saved there, not only shown.
        assertEquals("40", ownIngredients().get(0).getCarbohydrates());

        choose(row(rows, "Мой хлеб").findViewById(R.id.item_ingredient_imageViewSettings), R.id.delete);
        // After the delete, the filtered list and the server's own ingredients are both empty.
        waitUntil("row deleted", () -> rows.getAdapter().getItemCount() == 0);
        assertTrue(ownIngredients().isEmpty());
    }

    @Test
    public void ownIngredientGetsAPhotoFromItsImage() throws Exception {
        account(true, 0);
        MainActivity activity = openDiary();
        openIngredients(activity);
        View form = fillIngredient(activity, "Мой пирог", "30");
        // A tap on the image opens the ChooseImageDialog that pickPictureFromGallery answers.
        form.findViewById(R.id.fragment_creating_editing_ingredient_mainImage).performClick();
        settle();
        pickPictureFromGallery(activity);
        // Lets the picked picture load into the form before saving.
        settle();
        form.findViewById(R.id.toolbar_rightImage2).performClick();
        waitUntil("saved", () -> !(shownFragment(activity) instanceof CreatingEditingIngredientFragment));

        IngredientItem saved = ownIngredients().get(0);
        assertEquals("Мой пирог", saved.getName());
        // The saved ingredient carries a thumbnail name ending in _thumb.png and a non-empty image
        // name, so the picture was uploaded with it.
        assertTrue(saved.getThumbName().endsWith("_thumb.png"));
        assertFalse(saved.getImageName().isEmpty());
    }

    @Test
    public void monthShowsItsDaysWhenItsDataFailsToLoad() {
        account(false, 0);
        // The weight request fails, yet openToday must still find the month's day cells to tap.
        server.failing.add("weight/get");
        try {
            openToday(openDiary());
        } finally {
            // Cleared in finally, because the server lives for the whole class and a left-over
            // failure would break later tests.
            server.failing.clear();
        }
    }

    @Test
    public void ingredientListFollowsTheLastStepWhileRequestsRun() {
        account(true, 0);
        MainActivity activity = openDiary();
        AddingIngredientsFromDatabaseFragment list = openIngredients(activity);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // Steps taken inside the block queue their requests; once it ends, the requests are
        // answered in the order they were sent.
        synchronized (server) { // the server answers nothing until the block ends
            // A page request is sent before the search; only the search's single row may be left
            // shown.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            layout(rows);
            search(list, "сыр");
        }
        waitUntil("search result", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(layout(rows)).contains("Сыр твёрдый"));

        synchronized (server) {
            // Save and then back, both before the server replies; after the late replies the list
            // must still be shown.
            fillIngredient(activity, "Мой хлеб", "45").findViewById(R.id.toolbar_rightImage2).performClick();
            activity.onBackPressed();
            settle();
        }
        // Three settles, about 90 idle-and-sleep rounds, give the held replies time to arrive.
        for (int i = 0; i < 3; i++) settle();
        assertEquals(list, shownFragment(activity));

        // The RxJava error handler collects any exception raised by a reply that reaches a screen
        // which has already gone.
        assertNoCrash(() -> {
            synchronized (server) {
                // Clearing the search sends a request, and back leaves before its reply.
                search(list, "");
                activity.onBackPressed();
                settle();
            }
            for (int i = 0; i < 3; i++) settle();
        });
    }

    // Helpers

    /** A new account registered on the 1st of the month monthsBack months ago. */
    private static BackendServer.Account account(boolean paid, int monthsBack) {
        // logIn registers and logs the app in; the server's account object is then changed
        // directly.
        BackendServer.Account account = server.account(logIn(paid));
        Calendar registered = Calendar.getInstance();
        registered.add(Calendar.MONTH, -monthsBack);
        registered.set(Calendar.DAY_OF_MONTH, 1);
        // Seen from, say, the 17th with monthsBack 2, this becomes the 1st two months earlier at
        // 10:00:00.
        account.registrationDate = DAY.format(registered.getTime()) + " 10:00:00";
        // The profile is loaded again so the app sees the new registration date before the diary
        // opens.
        new ProfileRepository().loadProfile().blockingGet();
        return account;
    }

    private static MainActivity openDiary() {
        MainActivity activity = startMain();
        // Returns without waiting; callers wait for the fragment they expect.
        selectDrawerItem(activity, R.id.nav_diary);
        return activity;
    }

    /** Taps today in the open month's grid. */
    private static CalendarDayFragment openToday(MainActivity activity) {
        CalendarMonthFragment month = waitForFragment(activity, CalendarMonthFragment.class);
        ViewPager pager = month.getView().findViewById(R.id.view_pager);
        RecyclerView grid = grid(month, pager.getCurrentItem());
        // The 1st's cell plus DAY_OF_MONTH − 1: on the 17th that is day1 + 16.
        grid.getChildAt(texts(grid).indexOf("1") + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1).performClick();
        return waitForFragment(activity, CalendarDayFragment.class);
    }

    /** From today's page, through the plus and the adding menu, to the ingredients from the database. */
    private static AddingIngredientsFromDatabaseFragment openIngredients(MainActivity activity) {
        openToday(activity).getView().findViewById(R.id.toolbar_rightImage2).performClick();
        waitForFragment(activity, AddingProductFragment.class).getView()
                .findViewById(R.id.fragment_adding_product_from_database).performClick();
        AddingIngredientsFromDatabaseFragment list = waitForFragment(activity, AddingIngredientsFromDatabaseFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // At least 15 rows means the first page has loaded.
        waitUntil("ingredients", () -> rows.getAdapter().getItemCount() >= 15);
        return list;
    }

    /** Opens the new-ingredient form from the ingredient list's plus and fills it in. */
    private static View fillIngredient(MainActivity activity, String name, String carbohydrates) {
        ((AddingIngredientsFromDatabaseFragment) shownFragment(activity)).getView().findViewById(R.id.toolbar_rightImage2).performClick();
        // The form is filled but not saved; callers tap save or the image themselves.
        View form = waitForFragment(activity, CreatingEditingIngredientFragment.class).getView();
        type(form, R.id.fragment_creating_editing_ingredient_editTextName, name);
        type(form, R.id.fragment_creating_editing_ingredient_editTextCarbohydratesCount, carbohydrates);
        return form;
    }

    private static List<IngredientItem> ownIngredients() {
        // Fetched from the server through the app's repository, so it reflects what was saved, not
        // what the list shows.
        return new RecipesRepository().searchIngredientsFromDatabase(2, 0, 15, 0, "").blockingGet().getData();
    }

    private static void search(Fragment list, String text) {
        // The first toolbar icon shows the search field.
        list.getView().findViewById(R.id.toolbar_rightImage1).performClick();
        type(list.getView(), R.id.search_part_editText, text);
        // Advances the main looper's clock by 400 ms, so a search delayed by up to that long runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The month grid at the pager position, once its days are laid out. */
    private static RecyclerView grid(Fragment month, int position) {
        // Waits until the page fragment exists and its grid has laid out cells.
        waitUntil("month page " + position, () -> page(month, position) != null
                && ((RecyclerView) page(month, position).findViewById(R.id.recycler_view)).getChildCount() > 0);
        return page(month, position).findViewById(R.id.recycler_view);
    }

    /** The day page the pager shows, once its entries are loaded. */
    private static View dayPage(CalendarDayFragment day) {
        ViewPager pager = day.getView().findViewById(R.id.view_pager);
        // A day page counts as loaded once its RecyclerView has an adapter.
        waitUntil("day page", () -> page(day, pager.getCurrentItem()) != null
                && ((RecyclerView) page(day, pager.getCurrentItem()).findViewById(R.id.recycler_view)).getAdapter() != null);
        return page(day, pager.getCurrentItem());
    }

    private static View page(Fragment host, int position) {
        // Pages are child fragments of the host, told apart by their "position" argument; a page
        // whose view is not yet created is skipped.
        for (Fragment f : host.getChildFragmentManager().getFragments())
            if (f.getArguments().getInt("position") == position && f.getView() != null)
                return layout(f.getView());
        return null;
    }

    private static View row(View list, String name) {
        // Accepts either a RecyclerView or a view that contains one, so both day pages and the
        // ingredient list work.
        RecyclerView rows = list instanceof RecyclerView ? (RecyclerView) list : list.findViewById(R.id.recycler_view);
        // Laid out first, so rows from the latest data exist as children.
        layout(list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).contains(name)) return rows.getChildAt(i);
        // The failure lists every row's texts, so a missing or renamed row can be found.
        throw new AssertionError("no row " + name + " in " + texts(rows));
    }

    private static String total(View page) {
        return text(page, R.id.fragment_inner_textTotalCarbohydratesCount);
    }

    /** Lays the view out on a phone-sized screen, as a frame would. */
    private static View layout(View view) {
        // Fixed 1080×1920 pixel bounds stand in for a frame's layout pass, which Robolectric does
        // not run on its own here.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.application, id);
    }

    private static int background(View view) {
        // Cells are expected to have a plain colour background; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static void weight(BackendServer.Account account, Calendar from, int days, float kg) {
        // A copy, so adding days leaves the caller's date unchanged for the next call.
        Calendar day = (Calendar) from.clone();
        day.add(Calendar.DAY_OF_MONTH, days);
        BackendServer.Weight w = new BackendServer.Weight();
        // Ids grow with the list: the third weight of an account gets 9002.
        w.id = 9000 + account.weights.size();
        w.weight = kg;
        w.timestamp = DAY.format(day.getTime()) + " 08:00:00";
        account.weights.add(w);
    }

    private static BackendServer.Record record(BackendServer.Account account, Calendar day, String name,
                                               int dishId, int amount, int carbs) {
        BackendServer.Record r = new BackendServer.Record();
        // Ids grow with the diary list, as for weights but from 8000; ids are unique while records
        // are only added, since a delete shrinks the list and the next record can reuse a number.
        r.id = 8000 + account.diary.size();
        r.dishId = dishId;
        // dishId 0 marks an ingredient record with ingredientId 1, and any other dishId a dish
        // record with ingredientId 0; the editing tests use one of each.
        r.ingredientId = dishId == 0 ? 1 : 0;
        r.amount = amount;
        r.carbs = carbs;
        r.name = name;
        r.image = "";
        r.time = "12:00:00";
        r.date = DAY.format(day.getTime());
        account.diary.add(r);
        return r;
    }
}
