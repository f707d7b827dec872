/*
 * Shows ingredient items in a RecyclerView, one card per item with its name, carbohydrate text and
 * thumbnail, and passes taps to listeners set by the host. Items flagged as the user's own get a
 * fixed local picture and a settings icon. That icon's popup menu calls the delete or edit
 * listener with the item and its position. Other items load their thumbnail from a URL through
 * Picasso with rounded corners. The host changes the list through addData, setData, removeItem and
 * resetItemById, and each of these redraws the whole list.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.adding_ingredients_from_database;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class IngredientsFromDatabaseRecyclerAdapter extends RecyclerView.Adapter<IngredientsFromDatabaseRecyclerAdapter.ViewHolder> {

    Context context;
    List<IngredientItem> list = new ArrayList<>();

    /**
     * The caller's list object is kept, not copied, so addData and setData later change that same
     * list. The corner radius is read here in pixels from a dimension resource.
     */
    public IngredientsFromDatabaseRecyclerAdapter(Context context, List<IngredientItem> data) {
        this.context = context;
        list = data;
        this.radiusImage = context.getResources().getDimensionPixelSize(R.dimen.item_recipe_radius);
    }

    /**
     * The item-click listener is called from every bound row, so set it before the list is shown;
     * the delete and edit listeners are reached only from the popup menu.
     */
    private OnClickItemListener onClickItemListener;
    private IngredientsFromDatabaseRecyclerAdapter.DeleteIngredientListener deleteIngredientListener;
    private IngredientsFromDatabaseRecyclerAdapter.EditIngredientListener editIngredientListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setDeleteAndEditIngredientListener(DeleteIngredientListener deleteIngredientListener,
                                                   EditIngredientListener editIngredientListener) {
        this.deleteIngredientListener = deleteIngredientListener;
        this.editIngredientListener = editIngredientListener;
    }

    @Override
    public IngredientsFromDatabaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ingredient, parent, false);
        return new IngredientsFromDatabaseRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IngredientItem item = list.get(position);
        // The settings icon appears only for the user's own items; for other items it is GONE and
        // cannot be tapped.
        holder.imageViewSettings.setVisibility(item.getIsMy() ? View.VISIBLE : View.GONE);
        holder.textViewName.setText(item.getName());
        holder.textViewCarbohydratesCount.setText(item.getCarbohydrates());

        if (item.getIsMy()) {
            setImageMy(holder);
        } else {
            setImage(holder, item.getFullThumbName());
        }

        holder.itemView.setOnClickListener(v -> onClickItemListener.onClickItem(item));

        if (item.getIsMy()) {
            // position is the adapter position at bind time, and it is handed unchanged to the
            // delete or edit listener.
            holder.imageViewSettings.setOnClickListener(v -> showPopupMenu(holder.imageViewSettings, item, position));
        }
    }

    /**
     * Java runs field initializers before the constructor body, so this 0 does not overwrite the
     * pixel value set in the constructor.
     */
    private int radiusImage = 0;

    private void setImage(ViewHolder holder, String url) {
        // With corner-overlap prevention off, the card adds no inner padding for its corners; the
        // image is rounded by the transformation itself, with margin 0.
        holder.cardView.setPreventCornerOverlap(false);
        Picasso.with(context).load(url).transform(new RoundedCornersTransformation(radiusImage, 0)).placeholder(R.drawable.new_recept_photo).into(holder.imageViewMain);
    }

    private void setImageMy(ViewHolder holder) {
        holder.cardView.setPreventCornerOverlap(false);
        Picasso.with(context).load(R.drawable.food).transform(new RoundedCornersTransformation(radiusImage, 0)).placeholder(R.drawable.new_recept_photo).into(holder.imageViewMain);
    }

    private void showPopupMenu(View v, IngredientItem ingredientItem, int position) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.setGravity(Gravity.RIGHT);

        popupMenu.inflate(R.menu.popup);
        popupMenu.setOnMenuItemClickListener(menuItem -> {

            switch (menuItem.getItemId()){

                case R.id.delete:
                    deleteIngredientListener.deleteItem(ingredientItem, position);
                    break;

                case R.id.edit:
                    editIngredientListener.editItem(ingredientItem, position);
                    break;
            }

            // Returning true marks the menu click as handled for any menu id, including ids that
            // match neither case.
            return true;
        });
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends after the current items. A null list field is replaced by a new ArrayList and then
     * filled from newList.
     */
    public void addData(List<IngredientItem> newList) {
        try {
            list.addAll(newList);
        } catch (NullPointerException e) {
            list = new ArrayList<>();
            list.addAll(newList);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the content: the kept list is cleared and refilled, so the caller's original list
     * object is emptied too.
     */
    public void setData(List<IngredientItem> newList) {
        try {
            list.clear();
            list.addAll(newList);
        } catch (NullPointerException e) {
            list = new ArrayList<>();
            list.addAll(newList);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so position must be in 0..size-1.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the first item whose id equals the given item's id; if no id matches, nothing
     * changes and no redraw happens.
     */
    public void resetItemById(IngredientItem ingredientItem) {
        for (int i = 0; i < list.size(); i++) {
            if (ingredientItem.getId().equals(list.get(i).getId())) {
                list.set(i, ingredientItem);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewMain, imageViewSettings;
        TextView textViewName, textViewCarbohydratesCount;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewMain = itemView.findViewById(R.id.item_ingredient_mainImage);
            textViewName = itemView.findViewById(R.id.item_ingredient_name);
            textViewCarbohydratesCount = itemView.findViewById(R.id.item_ingredient_carbohydratesCount);
            imageViewSettings = itemView.findViewById(R.id.item_ingredient_imageViewSettings);
            cardView = itemView.findViewById(R.id.item_ingredient_cardView);
        }
    }

    public interface OnClickItemListener {
        void onClickItem(IngredientItem item);
    }

    public interface DeleteIngredientListener {
        void deleteItem(IngredientItem ingredientItem, int position);
    }

    public interface EditIngredientListener {
        void editItem(IngredientItem ingredientItem, int position);
    }
}
