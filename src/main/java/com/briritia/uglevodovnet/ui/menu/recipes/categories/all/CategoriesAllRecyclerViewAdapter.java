/*
 * Binds one grid cell per counters item: the count comes from the item, while the name and image
 * are taken by position from two resource arrays. The fragment builds the adapter with a list and
 * chains setOnItemClickListener, and each bound cell reports its position to that listener when
 * tapped.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories.all;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.RecipeCategoriesItem;

import java.util.ArrayList;
import java.util.List;

class CategoriesAllRecyclerViewAdapter extends RecyclerView.Adapter<CategoriesAllRecyclerViewAdapter.RecyclerViewHolder> {

    private final Context context;
    private List<RecipeCategoriesItem> items;
    private OnItemClickListener onItemClickListener;


    /**
     * Looks up the three child views once per inflated cell, so binding does not search the layout
     * again.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView countTextView;
        TextView nameTextView;
        ImageView imageView;

        RecyclerViewHolder(View itemView) {
            super(itemView);

            countTextView = (TextView) itemView.findViewById(R.id.adapter_menu_count_text_view);
            nameTextView = (TextView) itemView.findViewById(R.id.adapter_menu_name_text_view);
            imageView = (ImageView) itemView.findViewById(R.id.adapter_menu_image_view);

        }
    }

    interface OnItemClickListener {
        void onClick(int pos);
    }

    /**
     * The list is kept by reference, not copied, and getItemCount reads its size on each call.
     */
    CategoriesAllRecyclerViewAdapter(Context context, ArrayList<RecipeCategoriesItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the adapter itself so the call can be chained onto the constructor.
     */
    public CategoriesAllRecyclerViewAdapter setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    @Override
    @SuppressLint("InflateParams")
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the layout params of the item_categories
        // root view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories, null);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The resource arrays are indexed by the same position as the list, so row 2 takes the
        // third name and the third image; each array needs at least as many entries as the list.
        holder.nameTextView.setText(context.getResources().obtainTypedArray(R.array.array_recipe_menu_names).getText(position));
        holder.countTextView.setText(items.get(position).getCount());
        holder.imageView.setImageDrawable(context.getResources().obtainTypedArray(R.array.array_recipe_menu_images).getDrawable(position));

        // The position is captured at bind time, and a listener must be set before any cell is
        // tapped.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onClick(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
