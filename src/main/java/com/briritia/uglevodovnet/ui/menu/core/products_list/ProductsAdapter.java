/*
 * Feeds a list of Ingredient items to the header and footer aware base adapter, one
 * ProductViewHolder row per item. The list is kept by reference, not copied, so changes its owner
 * makes appear after notifyDataSetChanged. getCount reports only the ingredients; any headers are
 * left to the base class.
 */
package com.briritia.uglevodovnet.ui.menu.core.products_list;

import android.view.View;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.Ingredient;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.adapter.HeaderFooterRecyclerViewAdapter;

import java.util.List;

public class ProductsAdapter extends HeaderFooterRecyclerViewAdapter<ProductViewHolder> {

    private List<Ingredient> ingredients;

    public ProductsAdapter(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    @Override
    public ProductViewHolder createVH(ViewGroup viewGroup, int i) {
        // Inflates without a parent, so layout params from the row's root element are not applied
        // here.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_simple_ingredient, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void bindVH(ProductViewHolder viewHolder, int i) {
        viewHolder.bind(ingredients.get(i));
    }

    @Override
    public int getCount() {
        return ingredients.size();
    }
}
