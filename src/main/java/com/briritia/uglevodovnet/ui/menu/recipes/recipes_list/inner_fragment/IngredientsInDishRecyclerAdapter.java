/*
 * Shows a dish's ingredients as cards in a RecyclerView, followed while editing by one extra card
 * that starts adding an ingredient. The owner passes in the list and two callbacks, and
 * resetToEdit switches editing on or off. That switch controls the delete icons, the weight dialog
 * and the trailing add card together. Deleting an item, or changing its mass through
 * SetProductWeightDialog, changes the shared list or item in place, redraws every row and then
 * calls OnEditIngredientWeightListener. The add card only forwards its click to
 * OnClickAddListener.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.inner_fragment;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.IngredientInDishItem;
import com.briritia.uglevodovnet.ui.dialogs.SetProductWeightDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class IngredientsInDishRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType, which onCreateViewHolder and onBindViewHolder both
     * branch on.
     */
    private static final int ELEMENT_TYPE = 0;
    private static final int NEW_ELEMENT_TYPE = 1;
    /**
     * The caller's list is kept by reference, so removals in deleteItem also change the caller's
     * data.
     */
    private List<IngredientInDishItem> list = new ArrayList<>();
    private Context context;
    private boolean canEdit;
    /**
     * Number of add cards appended while editing, either 0 or 1; it stays 0 until resetToEdit
     * runs, so passing canEdit as true to the constructor alone adds no trailing card.
     */
    private int newElement = 0;
    private OnClickAddListener onClickAddListener;
    private OnEditIngredientWeightListener onEditIngredientWeightListener;

    // Конструктор
    public IngredientsInDishRecyclerAdapter(List<IngredientInDishItem> list, Context context, boolean canEdit, OnClickAddListener onClickAddListener, OnEditIngredientWeightListener onEditIngredientWeightListener) {
        this.list = list;
        this.context = context;
        this.canEdit = canEdit;
        this.onClickAddListener = onClickAddListener;
        this.onEditIngredientWeightListener = onEditIngredientWeightListener;

    }

    // Переключаем режим редактирования
    public void resetToEdit(boolean canEdit) {
        this.canEdit = canEdit;                     // Можно редактировать продукты в рецепте
        newElement = canEdit ? 1 : 0;               // Можно добавлять продукты
        notifyDataSetChanged();                                     // Оповещаем адаптер об изменении.
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Если карточка, то для элемента
        return viewType == ELEMENT_TYPE ? new IngredientsInDishRecyclerAdapter.ElementViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ingredient_card, parent, false)) :   // Иначе для новой карточки
                new IngredientsInDishRecyclerAdapter.NewElementViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_ingredient_new_card, parent, false));
    }

    // Передаем данные
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        switch (holderBase.getItemViewType()) {
            case ELEMENT_TYPE: {
                IngredientsInDishRecyclerAdapter.ElementViewHolder holder = (ElementViewHolder) holderBase;
                // Here position is always below list.size(), because getItemViewType gives the add
                // type only to the index equal to the size.
                IngredientInDishItem ingredientInDishItem = list.get(position);     // Продукт для этой позиции

                holder.textViewName.setText(ingredientInDishItem.getName());
                // Mass and unit name are joined directly, with no separator.
                holder.textViewWeight.setText(ingredientInDishItem.getMass() + ingredientInDishItem.getUnitName());
                holder.countOfCarbohydrate.setText(String.valueOf(ingredientInDishItem.getCarbohydratesByMass()));
                Picasso.with(context)
                        .load(ingredientInDishItem.getFullThumbName())
                        .placeholder(R.drawable.new_recept_photo)
                        .placeholder(R.drawable.new_recept_photo)
                        .into(holder.image);
                holder.imageDelete.setVisibility(canEdit ? View.VISIBLE : View.GONE);     // Если можем удалять, показываем изображение корзины

                // The lambda captures the bound position; every change calls notifyDataSetChanged,
                // so all rows are rebound and the captured positions line up with the list again.
                holder.imageDelete.setOnClickListener(view -> { deleteItem(position);});       // Удаление элемента

                // The click is attached in every mode, but showDialogToEditIngredientWeight
                // ignores it unless editing is on.
                holder.itemView.setOnClickListener(view -> showDialogToEditIngredientWeight(ingredientInDishItem));
                break;
            }
            case NEW_ELEMENT_TYPE: {
                IngredientsInDishRecyclerAdapter.NewElementViewHolder holderNew = (NewElementViewHolder) holderBase;   // Карты для нового продукта

                // onClickAddListener must be non-null, since the click calls it unchecked.
                holderNew.cardView.setOnClickListener(view -> { onClickAddListener.onClickAdd(); });     // Что будет, когда нажмем на карту
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add card sits just past the last ingredient: with 3 ingredients and editing on,
        // positions 0 to 2 are ingredients and position 3 is the add card.
        return canEdit && position == list.size() ? NEW_ELEMENT_TYPE : ELEMENT_TYPE;
    }

    @Override
    public int getItemCount() {
        // While editing the count is list.size() + newElement, for example 3 + 1 = 4; otherwise it
        // is just the ingredient count, so no add card is shown.
        return canEdit? list.size() + newElement : list.size();
    }

    /**
     * Holds the views of one ingredient card, looked up once by id when the holder is created.
     */
    public class ElementViewHolder extends RecyclerView.ViewHolder {
        ImageView image, imageDelete;
        TextView textViewName, textViewWeight, countOfCarbohydrate;
        CardView cardView;

        public ElementViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_ingredient_card_image);
            textViewName = (TextView) itemView.findViewById(R.id.item_ingredient_card_textViewName);
            textViewWeight = (TextView) itemView.findViewById(R.id.item_ingredient_card_textViewWeight);
            countOfCarbohydrate = (TextView) itemView.findViewById(R.id.item_ingredient_card_countOfCarbohydrates);
            imageDelete = (ImageView) itemView.findViewById(R.id.item_ingredient_card_imageDelete);
            cardView = (CardView) itemView.findViewById(R.id.item_ingredient_cardView);
        }
    }

    public class NewElementViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;

        public NewElementViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.item_ingredient_new_cardView);
        }
    }

    // Интерфейс для нажатия это карты (переход к добавлению ингредиентов)
    public interface OnClickAddListener {
        void onClickAdd();
    }

    // Удаление элемента
    private void deleteItem(int position) {
        // Repeats the edit check, so a delete has no effect while editing is off.
        if(canEdit) {
            list.remove(position);
            notifyDataSetChanged();
            // Called after the list has changed, so the owner sees the list without the removed
            // item.
            onEditIngredientWeightListener.onEditIngredientWeight();
        }
    }

    // Интерфейс для передачи посредством того, что мы что-то изменили (в том числе удалили)
    public interface OnEditIngredientWeightListener {
        void onEditIngredientWeight();
    }

    // Открытие диалога для редактирования массы
    private void showDialogToEditIngredientWeight(IngredientInDishItem ingredientItem) {
        if(canEdit) {
            // The dialog is filled with the item's carbohydrates, thumbnail and name, and the last
            // argument is passed as null.
            SetProductWeightDialog.newInstance(ingredientItem.getCarbohydrates(), ingredientItem.getFullThumbName(),
                    ingredientItem.getName(), null)
                    .setOnOkClickListener(amount -> {
                        // The amount chosen in the dialog replaces the item's mass, stored as a
                        // string.
                        ingredientItem.setMass(String.valueOf(amount));
                        notifyDataSetChanged();
                        onEditIngredientWeightListener.onEditIngredientWeight();
                    })
                    .show(((AppCompatActivity) context).getSupportFragmentManager(), "SetProductWeightDialog");
        }
    }
}
