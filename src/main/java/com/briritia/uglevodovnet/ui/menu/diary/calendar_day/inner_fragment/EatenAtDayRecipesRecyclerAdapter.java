/*
 * Shows the diary dishes eaten on one day as list rows, each with name, weight in grams,
 * carbohydrates and a Picasso-loaded picture. The gear icon on a row opens a popup menu. Delete
 * passes the row's item and position straight to DeleteItemListener. Edit first opens
 * SetProductWeightDialog and hands the amount confirmed there to EditItemListener. Both listeners
 * must be set through setDeleteAndEditItemListener before a menu item is chosen. removeItem and
 * resetItem change the list that was passed to the constructor and then redraw every row.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_day.inner_fragment;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.DiaryDishItem;
import com.briritia.uglevodovnet.ui.dialogs.SetProductWeightDialog;
import com.briritia.uglevodovnet.ui.utils.Dimensions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EatenAtDayRecipesRecyclerAdapter extends RecyclerView.Adapter<EatenAtDayRecipesRecyclerAdapter.ViewHolder> {
    /**
     * Needed as an AppCompatActivity because it supplies resources, the Picasso and popup context,
     * and the support fragment manager that shows the edit dialog.
     */
    AppCompatActivity context;
    /**
     * The constructor replaces this empty list with the caller's own list reference, so changes
     * made here also reach the caller.
     */
    List<DiaryDishItem> list = new ArrayList<>();

    private DeleteItemListener deleteItemListener;
    private EditItemListener editItemListener;

    /**
     * Both listeners are stored together; until this is called they are null, and the popup's
     * delete and edit actions call them.
     */
    public void setDeleteAndEditItemListener(DeleteItemListener deleteItemListener, EditItemListener editItemListener) {
        this.deleteItemListener = deleteItemListener;
        this.editItemListener = editItemListener;
    }

    public interface DeleteItemListener {
        void deleteItem(DiaryDishItem dishItem, int position);
    }

    /**
     * The parameter order differs from DeleteItemListener: position comes first, then the item,
     * then the new amount from the dialog.
     */
    public interface EditItemListener {
        void editItem(int position, DiaryDishItem dishItem, int newAmount);
    }

    public EatenAtDayRecipesRecyclerAdapter(AppCompatActivity context, List<DiaryDishItem> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_eaten_at_day, parent, false);
        return new EatenAtDayRecipesRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item and the position are captured here by the click listener for this row.
        final DiaryDishItem item = list.get(position);
        holder.textViewName.setText(item.getName());
        holder.textViewWeight.setText(item.getAmount() + "г");
        holder.textViewCarbohydratesCount.setText(item.getCarbohydrates());
        // Side length of the square image: the item_recipe_height dimension in pixels times
        // Dimensions.density, e.g. 80 and 2.0 give 160.
        int h_w = (int) (context.getResources().getDimensionPixelSize(R.dimen.item_recipe_height) * Dimensions.density);

        // The same drawable serves as placeholder while loading and as the image when loading
        // fails.
        Picasso.with(context).
                load(item.getImageName()).
                resize(h_w, h_w).
                centerCrop().
                placeholder(R.drawable.sutsystemy_photo2).error(R.drawable.sutsystemy_photo2).
                into(holder.imageViewMain);

        // Set again on every bind because recycled holders would otherwise keep the previous row's
        // item and position.
        holder.imageViewSettings.setOnClickListener(v -> {
            showPopupMenu(holder.imageViewSettings, item, position);

        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; the full redraw rebinds
     * every row so the remaining rows capture their new positions.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry in place, e.g. after an edit, and redraws all rows.
     */
    public void resetItem(DiaryDishItem dishItem, int position) {
        list.set(position, dishItem);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewMain;
        TextView textViewName;
        TextView textViewWeight;
        TextView textViewCarbohydratesCount;
        ImageView imageViewSettings;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewMain = itemView.findViewById(R.id.item_eaten_at_day_mainImage);
            textViewName = itemView.findViewById(R.id.item_eaten_at_day_name);
            textViewWeight = itemView.findViewById(R.id.item_eaten_at_day_weight);
            textViewCarbohydratesCount = itemView.findViewById(R.id.item_eaten_at_day_carbohydratesCount);
            imageViewSettings = itemView.findViewById(R.id.item_eaten_at_day_imageViewSettings);
        }
    }

    private void showPopupMenu(View v, DiaryDishItem dishItem, int position) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.setGravity(Gravity.RIGHT);// for Right Gravity
        popupMenu.inflate(R.menu.popup);
        // Returns true for any item id, so every click counts as handled, even one that matches
        // neither case.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.delete:
                    deleteItemListener.deleteItem(dishItem, position);
                    break;
                case R.id.edit:
                    showEditDialog(dishItem, position);
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * The dialog is prefilled with the item's carbohydrates, image, name and amount; on OK the new
     * amount goes to EditItemListener with the original item and position.
     */
    private void showEditDialog(DiaryDishItem dishItem, int position) {
        SetProductWeightDialog.newInstance(dishItem.getCarbohydrates(),
                dishItem.getImageName(),
                dishItem.getName(),
                dishItem.getAmount()).
                setOnOkClickListener(amount -> editItemListener.editItem(position,dishItem,amount)).
                show(context.getSupportFragmentManager(), "SetProductWeightDialog");
    }
}
