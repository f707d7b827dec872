/*
 * Operations the recipe list presenter calls on its fragment: showing pages or a placeholder,
 * restoring the scroll position, and updating the toolbar, edit state and rating after a request.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.recipes_list;

import android.support.v7.app.AppCompatActivity;

import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;
import com.briritia.uglevodovnet.ui.utils.MyInt;

import java.util.List;

public interface RecipesView extends BaseFragmentView {
    /**
     * editingItemId is "-1" unless the screen is editing a dish.
     */
    void setInfo(String toolbarTitle, int rightImageId, String editingItemId, MyInt status);

    /**
     * The presenter reads string resources through this activity.
     */
    AppCompatActivity getContext();

    void setAdapterPosition(int position);

    void showPlaceHolder();

    void setEditStatus(boolean b);

    void addData(List<RecipeListItem> recipesList);

    void resetToolbarStatus();

    void setRating(String rating);
}
