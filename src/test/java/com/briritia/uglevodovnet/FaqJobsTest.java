/*
 * Exercises the FAQ screen, which the server fills with four categories of questions. One test
 * walks the collapsed list, expand-all, opening an answer, returning with the list still expanded,
 * and collapsing again. The other makes the FAQ load fail, checks that expanding shows only
 * category titles, then reopens the screen so it reloads and opens a question that has no answer
 * text. ExpandableListView flat positions are computed from group and child indexes so that clicks
 * hit the intended row.
 */
package com.briritia.uglevodovnet;

import android.widget.ExpandableListView;

import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.menu.faq.FaqFragment;
import com.briritia.uglevodovnet.ui.menu.faq.concrete.ConcreteFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

public class FaqJobsTest extends AppTestBase {

    @Test
    public void faqShowsEachCategoryWithItsQuestionsAndOpensAnAnswer() {
        MainActivity activity = startMain();
        FaqFragment faq = drawer(activity, R.id.nav_faq, FaqFragment.class);
        ExpandableListView list = faq.getView().findViewById(R.id.expandable_list_view);
        // Questions load asynchronously, so the wait holds until every one of the four groups has
        // children.
        waitUntil("questions", () -> {
            for (int i = 0; i < 4; i++)
                if (list.getExpandableListAdapter().getChildrenCount(i) == 0) return false;
            return true;
        });
        List<String> collapsed = Arrays.asList("Вопросы и ответы", "Развернуть все",
                "Общие вопросы", "Питание и продукты", "Дневник и вес", "Работа с приложением");
        // When collapsed, the screen shows only the title, the toggle's label and the four
        // category names.
        assertEquals(collapsed, texts(faq.getView()));

        faq.getView().findViewById(R.id.openAllButton).performClick();
        settle();
        List<String> expanded = texts(faq.getView());
        // The list shows what fits on the screen: the first two categories with their questions.
        assertEquals(Arrays.asList("Вопросы и ответы", "Свернуть все",
                "Общие вопросы", "Что такое низкоуглеводное питание?", "С чего начать?",
                "Питание и продукты", "Какие продукты можно есть?", "Какие продукты нельзя?"), expanded.subList(0, 8));
        for (int i = 0; i < 4; i++)
            assertEquals(i == 3 ? 3 : 2, list.getExpandableListAdapter().getChildrenCount(i));

        // Packed position (group 1, child 1) is the second question of the second category.
        // getChildAt indexes only visible rows, so the first visible position is subtracted.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        ConcreteFragment answer = waitForFragment(activity, ConcreteFragment.class);
        settle();
        // The question appears twice on the answer screen, followed by the answer text.
        assertEquals(Arrays.asList("Какие продукты нельзя?", "Какие продукты нельзя?", "Сахар, муку, картофель и сладкие фрукты."),
                texts(answer.getView()).stream().map(String::trim).collect(Collectors.toList()));

        answer.getView().findViewById(R.id.toolbar_leftImage).performClick();
        FaqFragment back = waitForFragment(activity, FaqFragment.class);
        settle();
        // Returning from the answer restores exactly the expanded list seen before.
        assertEquals(expanded, texts(back.getView()));

        back.getView().findViewById(R.id.openAllButton).performClick();
        settle();
        assertEquals(collapsed, texts(back.getView()));
    }

    @Test
    public void openAllAfterFailedLoadsThenAQuestionWithNoAnswerText() {
        // While "faq/get" is in the failing set, the FAQ request fails, so nothing is loaded.
        server.failing.add("faq/get");
        MainActivity activity = startMain();
        FaqFragment faq = drawer(activity, R.id.nav_faq, FaqFragment.class);
        settle();
        faq.getView().findViewById(R.id.openAllButton).performClick();
        settle();
        // The failure is lifted before the drawer is used again, so the next FAQ screen loads
        // normally.
        server.failing.remove("faq/get");
        // Expand-all still switches its label, but with no loaded questions only the category
        // titles are listed.
        assertEquals(Arrays.asList("Вопросы и ответы", "Свернуть все", "Общие вопросы", "Питание и продукты",
                "Дневник и вес", "Работа с приложением"), texts(faq.getView()));

        ExpandableListView list = drawer(activity, R.id.nav_faq, FaqFragment.class).getView().findViewById(R.id.expandable_list_view);
        waitUntil("questions", () -> list.getExpandableListAdapter().getChildrenCount(3) == 3);
        // With the groups collapsed, flat position 3 is the fourth category's header. Clicking it
        // expands that group so its questions get flat positions.
        list.performItemClick(null, 3, list.getItemIdAtPosition(3));
        // Child 2 of group 3 is the fourth category's third question.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 2));
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        ConcreteFragment answer = waitForFragment(activity, ConcreteFragment.class);
        settle();
        // This question has no answer text, so only its two title texts are shown.
        assertEquals(Arrays.asList("Будут ли новые ответы?", "Будут ли новые ответы?"), texts(answer.getView()));
    }
}
