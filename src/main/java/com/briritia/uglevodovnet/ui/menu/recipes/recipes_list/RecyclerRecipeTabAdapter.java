/*
 * Feeds the tab strip above a recipe ViewPager. Tab i shows the name of recipe i, is coloured as
 * selected when it sits at the indicator position, and a tap on it moves the pager to page i.
 * addData appends recipes and then rebinds the whole strip.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.recipes_list;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per recipe page, showing the recipe's name. It keeps its own list, so the caller's list
 * is never changed here.
 */
class RecyclerRecipeTabAdapter extends RecyclerTabLayout.Adapter<RecyclerRecipeTabAdapter.ViewHolder> {

    private FragmentActivity activity;
    /**
     * Tab index i must match pager page i; addData only appends, so existing tabs keep their
     * positions.
     */
    private List<RecipeListItem> recipesList = new ArrayList<>();

    public RecyclerRecipeTabAdapter(ViewPager viewPager, FragmentActivity activity) {
        super(viewPager);
        this.activity = activity;
    }

    public void addData(List<RecipeListItem> recipesListNew) {
        recipesList.addAll(recipesListNew);
        // A full rebind, because the count changes and the tab colours depend on the indicator.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(recipesList.get(position).getName());
        // The colour is chosen at bind time, so the highlight moves only when the rows are bound
        // again.
        holder.textView.setTextColor(position == getCurrentIndicatorPosition()
                ? ContextCompat.getColor(activity, R.color.colorPrimary) : Color.GRAY);
        // The lambda captures this bind's position, so it must be set again each time the holder
        // is rebound.
        holder.itemView.setOnClickListener(v -> getViewPager().setCurrentItem(position));
    }

    @Override
    public int getItemCount() {
        return recipesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_tab_text);
        }
    }
}
