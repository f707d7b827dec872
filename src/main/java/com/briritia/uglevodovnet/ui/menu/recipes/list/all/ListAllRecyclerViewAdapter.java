/*
 * Binds recipe items into rows that show name, rating text and a square thumbnail loaded by
 * Picasso. Row taps go to one listener with the bound position. It keeps the list reference it is
 * given rather than a copy, so items the fragment appends to that list appear after a notify call.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list.all;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class ListAllRecyclerViewAdapter extends RecyclerView.Adapter<ListAllRecyclerViewAdapter.RecyclerViewHolder> {


    private final Context context;
    private List<RecipeListItem> items;
    private ListAllRecyclerViewAdapter.OnItemClickListener onItemClickListener;

    public ListAllRecyclerViewAdapter(Context context, List<RecipeListItem> items) {
        this.context = context;
        this.items = items;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ListAllRecyclerViewAdapter setOnItemClickListener(ListAllRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_recipes, null)));

    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Position is captured at bind time; the listener must be set before a tap, or the call
        // throws NullPointerException.
        holder.itemView.setOnClickListener(view -> {
            onItemClickListener.onItemClick(position);
        });

        holder.nameTextView.setText(items.get(position).getName());
        holder.ratingTextView.setText(items.get(position).getRating());

        // Square thumbnail side: item height in pixels times Dimensions.density. For
        // example, 100 px with a factor of 1.5 gives 150.
        int h_w = (int) (context.getResources().getDimensionPixelSize(R.dimen.item_recipe_height) * Dimensions.density);
        // A Picasso failure is printed and the row keeps its text; placeholder and error use the
        // same drawable.
        try {
            Picasso.with(context)
                    .load(items.get(position).getThumbName())
                    .resize(h_w, h_w)
                    .centerCrop()
                    .placeholder(R.drawable.sutsystemy_photo2)
                    .error(R.drawable.sutsystemy_photo2)
                    .into(holder.mainImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the row views once per holder so binding does no repeated view searches.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView ratingImageView;
        ImageView mainImageView;
        TextView nameTextView;
        TextView ratingTextView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ratingTextView = (TextView) itemView.findViewById(R.id.rating_text_view);
            nameTextView = (TextView) itemView.findViewById(R.id.item_eaten_at_day_name_text_view);
            mainImageView = (ImageView) itemView.findViewById(R.id.image_view);
            ratingImageView = (ImageView) itemView.findViewById(R.id.rating_image_view);

        }
    }

}
