/*
 * Applies the same case-insensitive substring filtering to a plain list of strings for a
 * FilterArrayAdapter. The matching runs on a worker thread, and the adapter's contents are
 * replaced on the UI thread.
 */
package com.briritia.uglevodovnet.ui.utils.binders.atv.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class StringFilter extends Filter {

    private List<String> data;
    /**
     * Result list, new for each pass, so a later pass leaves the one being published alone.
     */
    private List<String> filteredData = new ArrayList<>();

    private FilterArrayAdapter adapter;

    public StringFilter(List<String> data, FilterArrayAdapter adapter) {
        this.data = data;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();

        filterItems(charSequence);

        results.values = filteredData;
        results.count = filteredData.size();

        return results;
    }

    private void filterItems(CharSequence constraint) {
        filteredData = new ArrayList<>();

        if (constraint == null || constraint.length() == 0) {
            // An empty or null constraint passes the whole source list through.
            filteredData.addAll(data);
        } else {
            String filterString = constraint.toString().toLowerCase().trim();
            for (String item : data) {
                // Both sides are lowercased and trimmed, so " ki " matches "Kiwi". Duplicates in
                // the source stay as duplicates.
                if (item.toLowerCase().trim().contains(filterString)) {
                    filteredData.add(item);
                }
            }
        }
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The adapter is emptied and refilled with this pass's list, so the source list given to
        // the constructor is never changed.
        adapter.clear();
        adapter.addAll((List<String>) filterResults.values);
        adapter.notifyDataSetChanged();
    }

}
