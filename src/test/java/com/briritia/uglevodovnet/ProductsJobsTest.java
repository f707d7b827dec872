/*
 * Robolectric tests that drive the products list and the products search from MainActivity against
 * the test server inherited from AppTestBase. The list test selects each of the five tabs in turn.
 * For each tab it waits until the visible texts equal a fixed list and the presenter reports
 * nothing more to load. The search tests cover four cases: a free account stopped by the not-paid
 * dialog, search started by typing and by the button, paging by scrolling, and leaving the screen
 * while an answer is still held back.
 */
package com.briritia.uglevodovnet;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.menu.core.products_list.ProductsListFragment;
import com.briritia.uglevodovnet.ui.menu.core.products_list.TabInfo;
import com.briritia.uglevodovnet.ui.menu.core.products_list.search.ProductsSearchFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductsJobsTest extends AppTestBase {

    /**
     * Opens the products list through the inherited drawer helper, which is given the menu item id
     * and the fragment class it must wait for.
     */
    private static ProductsListFragment openProducts(MainActivity activity) {
        return drawer(activity, R.id.products_list, ProductsListFragment.class);
    }

    @Test
    public void productsListShowsEachGroupWithItsProductsUpToTheLastPage() {
        MainActivity activity = startMain();
        ProductsListFragment fragment = openProducts(activity);
        TabLayout tabs = fragment.getView().findViewById(R.id.tab_layout);
        // Five tabs; tab i is matched to TabInfo entry i and to groups entry i below, so all three
        // must stay in the same order.
        assertEquals(5, tabs.getTabCount());
        // Each inner list holds three products as name then number, in the order the rows appear
        // on screen.
        List<List<String>> groups = Arrays.asList(
                Arrays.asList("Куриное филе", "0", "Яйцо куриное", "1", "Лосось", "0"),
                Arrays.asList("Огурец", "3", "Брокколи", "4", "Шпинат", "2"),
                Arrays.asList("Сыр твёрдый", "0", "Сливки 20%", "4", "Миндаль", "13"),
                Arrays.asList("Клубника", "8", "Авокадо", "2", "Малина", "9"),
                Arrays.asList("Сахар", "100", "Мука пшеничная", "70", "Картофель", "16"));
        for (int i = 0; i < 5; i++) {
            tabs.getTabAt(i).select();
            TabInfo tab = TabInfo.getTabInfoList().get(i);
            // The comparison is an exact equals, so the toolbar title, the tab title, the
            // description and every row must appear in this order with nothing extra.
            List<String> expected = new ArrayList<>(Arrays.asList(activity.getString(R.string.products_list),
                    activity.getString(tab.getTitleId()), activity.getString(tab.getDescriptionId())));
            expected.addAll(groups.get(i));
            // The short group's first page is followed by the empty next one: nothing more to load.
            waitUntil("group " + i, () -> texts(fragment.getView()).equals(expected) && !fragment.getPresenter().canLoad());
        }
    }

    @Test
    public void freeAccountGetsNotPaidDialogFromSearchIcon() {
        logIn(false);
        MainActivity activity = startMain();
        // On this screen the toolbar's second right image is the search icon.
        openProducts(activity).getView().findViewById(R.id.toolbar_rightImage2).performClick();
        settle();
        assertNotPaidDialogShown(activity);
        // The list is still the shown fragment, so the refused click did not navigate.
        assertTrue(shownFragment(activity) instanceof ProductsListFragment);
    }

    @Test
    public void paidAccountSearchesProductsThroughTheServerPageByPage() {
        logIn(true);
        MainActivity activity = startMain();
        openProducts(activity).getView().findViewById(R.id.toolbar_rightImage2).performClick();
        ProductsSearchFragment search = waitForFragment(activity, ProductsSearchFragment.class);
        settle();
        View root = search.getView();
        EditText name = root.findViewById(R.id.et_product_name);
        View button = root.findViewById(R.id.btn_search);
        RecyclerView list = root.findViewById(R.id.recycler_view);

        // Typing searches by itself after the pause.
        name.setText("нет такого");
        // Moves the main looper's clock forward 400 ms so that a search posted with a delay after
        // typing gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitUntil("nothing found", () -> texts(root).contains(activity.getString(R.string.products_not_found)));
        // Besides the not-found text, the presenter's data must really be empty.
        assertEquals(0, search.getPresenter().getData().size());

        name.setText("ка");
        button.performClick();
        // These two checks run right after the click, before the answer is processed: the progress
        // bar is up and the button is disabled while the request runs.
        assertTrue(root.findViewById(R.id.progress_bar).isShown());
        assertFalse(button.isEnabled());
        waitUntil("found", () -> texts(root).contains(activity.getString(R.string.no_more_products_found)));
        // The exact screen for "ка": the header texts, four name/number pairs, and the no-more
        // footer, because the result needs no second page.
        assertEquals(Arrays.asList("Поиск", "ка", "Найти", "Клубника", "8", "Авокадо", "2", "Мука пшеничная", "70", "Картофель", "16",
                activity.getString(R.string.no_more_products_found)), texts(root));

        // An empty name finds all 15 products: one full page, then the scroll asks for the next one.
        name.setText("");
        button.performClick();
        // The wait ends only when both hold: the button is enabled again and the first page of 15
        // rows has arrived.
        waitUntil("first page", () -> button.isEnabled() && search.getPresenter().getData().size() == 15);
        // After a full page of 15 the footer stays hidden, because another page may follow.
        assertFalse(texts(root).contains(activity.getString(R.string.no_more_products_found)));
        // Scrolling to the last row asks for the next page; it comes back empty, so the count
        // stays at 15 and only the footer is added.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("end of list", () -> texts(root).contains(activity.getString(R.string.no_more_products_found)));
        assertEquals(15, search.getPresenter().getData().size());
    }

    @Test
    public void leavingTheSearchWhileItRunsCrashesNothing() {
        logIn(true);
        MainActivity activity = startMain();
        openProducts(activity).getView().findViewById(R.id.toolbar_rightImage2).performClick();
        View button = waitForFragment(activity, ProductsSearchFragment.class).getView().findViewById(R.id.btn_search);
        settle();
        // The click sends the search while the server's monitor is held, and the back press
        // removes the search screen before any answer can arrive.
        assertNoCrash(() -> {
            synchronized (server) { // the server answers nothing until the block ends
                button.performClick();
                activity.onBackPressed();
                settle();
            }
            // This settle runs after the monitor is released, so the held answer reaches a screen
            // that is already gone.
            settle();
        });
        // Back from the search returns to the products list.
        assertTrue(shownFragment(activity) instanceof ProductsListFragment);
    }
}
