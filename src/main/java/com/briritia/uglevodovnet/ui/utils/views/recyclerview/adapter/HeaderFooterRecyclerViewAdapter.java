/*
 * Lays out adapter positions as headers first, then the subclass's items, then footers, and
 * getItemCount adds the three sizes. getItemViewType encodes a header or footer position as an
 * offset from a base type. onCreateViewHolder decodes that offset back into the stored View and
 * wraps it as it is. Only item positions reach createVH and bindVH, so header and footer views are
 * never bound.
 */
package com.briritia.uglevodovnet.ui.utils.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with header views before the items and footer views after them. Subclasses create and
 * bind only the items; bindVH gets the item's index in their data, not the adapter position.
 */
public abstract class HeaderFooterRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every item shares type 0, so createVH always receives 0 as its viewType.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_FOOTER = 2000;

    private List<View> headers = new ArrayList<>();
    private List<View> footers = new ArrayList<>();

    public abstract VH createVH(ViewGroup viewGroup, int viewType);

    public abstract void bindVH(VH viewHolder, int dataIndex);

    public abstract int getCount();

    public void addHeader(View view) {
        headers.add(view);
        // Only the new row is announced; the items and footers after it shift down by one.
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(View view) {
        footers.add(view);
        // getItemCount already counts the new footer, so the last position is the new footer's.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        if (position >= headers.size() + getCount()) {
            // With 2 headers and 5 items, position 8 gives 2000 + 8 - 2 - 5 = 2001, which is the
            // second footer.
            return TYPE_FOOTER + position - headers.size() - getCount();
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The footer test comes first because footer types are also at least TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) {
            holder = new SimpleViewHolder(footers.get(viewType - TYPE_FOOTER));
        } else if (viewType >= TYPE_HEADER) {
            holder = new SimpleViewHolder(headers.get(viewType - TYPE_HEADER));
        } else {
            holder = createVH(parent, viewType);
        }
        // Views inflated without a parent have no layout params; they take the full width.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // The headers are subtracted; with 2 headers, position 3 binds data index 1.
            bindVH((VH) holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + getCount() + footers.size();
    }

    private static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
