/*
 * Shows recipe categories in a list, one row per item: each row takes its title and picture from
 * resource arrays by row index and its counter from the item list. Taps report the row index to
 * the listener given to setOnItemClickListener.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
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

class CategoriesMyRecyclerViewAdapter extends RecyclerView.Adapter<CategoriesMyRecyclerViewAdapter.RecyclerViewHolder> {

    private final Context context;
    private List<RecipeCategoriesItem> items;

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the given list itself, so getItemCount and binding always read its current contents.
     */
    CategoriesMyRecyclerViewAdapter(Context context, ArrayList<RecipeCategoriesItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns this so the call can be chained after the constructor; it must be set before any row
     * is tapped.
     */
    CategoriesMyRecyclerViewAdapter setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories, null));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Row i shows entry i of the names array, so that array needs at least as many entries as
        // items.
        holder.nameTextView.setText(context.getResources().getTextArray(R.array.array_recipe_menu_names)[position]);
        holder.countTextView.setText(items.get(position).getCount());
        // The typed array is obtained on each bind and recycled right after the drawable is read,
        // since it cannot be read once recycled.
        TypedArray images = context.getResources().obtainTypedArray(R.array.array_recipe_menu_images);
        holder.imageView.setImageDrawable(images.getDrawable(position));
        images.recycle();
        // The position is captured when the row is bound.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three row views once per inflated row so that binds reuse them.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder{

        TextView countTextView;
        TextView nameTextView;
        ImageView imageView;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            countTextView = itemView.findViewById(R.id.adapter_menu_count_text_view);
            nameTextView = itemView.findViewById(R.id.adapter_menu_name_text_view);
            imageView = itemView.findViewById(R.id.adapter_menu_image_view);
        }
    }
}
