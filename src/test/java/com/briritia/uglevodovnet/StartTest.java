package com.briritia.uglevodovnet;

import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.menu.recipes.categories.CategoriesFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void guestSeesRecipeCategories() {
        MainActivity activity = startMain();
        waitForFragment(activity, CategoriesFragment.class);
        settle();
        System.out.println(texts(activity.getWindow().getDecorView()));
        assertTrue(texts(activity.getWindow().getDecorView()).size() > 0);
    }
}
