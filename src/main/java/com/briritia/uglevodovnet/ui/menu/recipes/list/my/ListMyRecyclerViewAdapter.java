/*
 * RecyclerView adapter for the user's recipes. Each row shows a name and a Picasso thumbnail, plus
 * a more icon that opens a delete/edit popup. Row taps and popup actions are forwarded to
 * listeners set by the owner, and those callbacks are invoked without null checks, so the
 * listeners must be set before the user interacts. The list is held by reference, so removeItem
 * changes the caller's list too.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list.my;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.ui.utils.Dimensions;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListMyRecyclerViewAdapter extends RecyclerView.Adapter<ListMyRecyclerViewAdapter.RecyclerViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<RecipeListItem> items;
    private final Context context;
    private DeleteItemListener deleteItemListener;
    private EditItemListener editItemListener;

    public ListMyRecyclerViewAdapter(Context context, List<RecipeListItem> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    ListMyRecyclerViewAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_recipes, null));
    }

    public void setOnMoreClickListener(DeleteItemListener deleteItemListener, EditItemListener editItemListener) {
        this.deleteItemListener = deleteItemListener;
        this.editItemListener = editItemListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        RecipeListItem item = items.get(position);
        // The bound position is captured in both click lambdas. It stays accurate because
        // removeItem triggers a full rebind.
        holder.itemView.setOnClickListener((View v) -> onItemClickListener.onItemClick(position));
        holder.nameTextView.setText(items.get(position).getName());
        holder.moreImageView.setOnClickListener((View v) -> showPopupMenu(holder.moreImageView, item, position));

        // Side of the square thumbnail: the row height in pixels scaled by
        // Dimensions.density. For example, 120 px times 0.75 gives 90. Fractions are
        // truncated by the cast.
        int h_w = (int) (context.getResources().getDimensionPixelSize(R.dimen.item_recipe_height) * Dimensions.density);
        // A failed load or a missing thumbnail URL shows the same placeholder drawable that
        // appears while loading.
        Picasso.with(context)
                .load(items.get(position).getThumbName())
                .resize(h_w, h_w)
                .centerCrop()
                .placeholder(R.drawable.sutsystemy_photo2)
                .error(R.drawable.sutsystemy_photo2)
                .into(holder.mainImageView);
    }

    /**
     * The popup is anchored to the more icon. Returning true marks every menu click as handled,
     * including ids other than delete and edit.
     */
    private void showPopupMenu(View v, RecipeListItem recipeItem, int position) {

        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.setGravity(Gravity.RIGHT);
        popupMenu.inflate(R.menu.popup);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {

                case R.id.delete:
                    deleteItemListener.deleteItem(recipeItem, position);
                    break;

                case R.id.edit:
                    editItemListener.editItem(recipeItem, position);
                    break;
            }
            return true;
        });

        popupMenu.show();

    }

    /**
     * notifyDataSetChanged, rather than an item-level notify, rebinds every row so the positions
     * captured in click lambdas shift after the removal.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, looked up once per inflated layout.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView;
        ImageView mainImageView, moreImageView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.item_eaten_at_day_name_text_view);
            mainImageView = itemView.findViewById(R.id.image_view);
            moreImageView = itemView.findViewById(R.id.more_image_view);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    interface OnItemClickListener {
        void onItemClick(int itemPosition);
    }

    public interface DeleteItemListener {
        void deleteItem(RecipeListItem recipeItem, int position);
    }

    public interface EditItemListener {
        void editItem(RecipeListItem recipeItem, int position);
    }

}
