package com.briritia.uglevodovnet.ui.menu.core.products_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.Ingredient;
import com.squareup.picasso.Picasso;

/**
 * One product row: thumbnail, name and carbohydrates.
 */
public class ProductViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private TextView textViewName;
    private TextView textViewCarbohydrates;

    public ProductViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image_view);
        textViewName = itemView.findViewById(R.id.name_text_view);
        textViewCarbohydrates = itemView.findViewById(R.id.carbohydrates_text_view);
    }

    public void bind(Ingredient ingredient) {
        textViewName.setText(ingredient.getName());
        // The count is an int, so it is turned into text rather than read as a resource id.
        textViewCarbohydrates.setText(String.valueOf(ingredient.getCarbohydrates()));
        Picasso.with(itemView.getContext()).load(ingredient.getThumb())
                .placeholder(R.drawable.new_recept_photo).error(R.drawable.new_recept_photo).into(imageView);
    }
}
