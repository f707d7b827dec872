/*
 * RecyclerView adapter that shows one row per notification with its name, date and image. Clicks
 * on a row or on its "more" icon are passed to the two listener interfaces along with the row
 * position. The listeners are set through chainable setters after construction. They must be set
 * before any click, because the click lambdas call them without a null check.
 */
package com.briritia.uglevodovnet.ui.menu.notifications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.database.models.Notification;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NotificationsRecyclerViewAdapter extends RecyclerView.Adapter<NotificationsRecyclerViewAdapter.RecyclerViewHolder> {

    private List<Notification> list;
    private OnItemClickListener onItemClickListener;
    private OnMoreClickListener onMoreClickListener;
    private final Context context;

    /**
     * Returns this so that both setters can be chained onto the constructor call.
     */
    NotificationsRecyclerViewAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    NotificationsRecyclerViewAdapter setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
        return this;
    }

    public NotificationsRecyclerViewAdapter(List<Notification> list,
                                                  Context context) {
        // Keeps the caller's list reference, so item count and binding read whatever that list
        // holds at the time.
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, null);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The lambdas capture the position given to this bind, so a click reports the index from
        // the row's most recent bind.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position));

        holder.moreImageView.setOnClickListener(v -> onMoreClickListener.onMoreClick(holder.moreImageView, position));

        holder.nameTextView.setText(list.get(position).getName());
        holder.dateTextView.setText(list.get(position).getDate());
        // Picasso loads the image asynchronously into the row and shows the bundled drawable if
        // loading fails.
        Picasso.with(context).load(list.get(position).getImage()).error(R.drawable.sutsystemy_photo2).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        TextView dateTextView;
        ImageView imageView;
        ImageView moreImageView;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on every bind of that row.
            nameTextView = itemView.findViewById(R.id.name_text_view);
            dateTextView = itemView.findViewById(R.id.date_text_view);
            imageView = itemView.findViewById(R.id.image_view);
            moreImageView = itemView.findViewById(R.id.more_image_view);
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    interface OnMoreClickListener {
        void onMoreClick(View view, int position);
    }
}
