/*
 * Filters the adapter by case-insensitive substring match. Android's Filter calls performFiltering
 * on a worker thread, and it maps each FilterableText to its filter text, keeping those that
 * contain the constraint. publishResults then swaps the adapter's contents for those strings on
 * the UI thread. The adapter therefore ends up holding plain strings, not the original items.
 */
package com.briritia.uglevodovnet.ui.utils.binders.atv.adapters;

import android.widget.Filter;

import com.briritia.uglevodovnet.ui.utils.binders.atv.FilterableText;

import java.util.ArrayList;
import java.util.List;

public class FilterableTextFilter extends Filter {

    private List<FilterableText> data;
    /**
     * Each pass fills a new list and hands it out as results.values, so a later pass leaves the
     * list that the UI thread is publishing alone.
     */
    private List<String> filteredData = new ArrayList<>();

    private FilterableTextArrayAdapter adapter;

    public FilterableTextFilter(List<FilterableText> data, FilterableTextArrayAdapter adapter) {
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

        // A null or empty constraint keeps every item's text, in its original order.
        if (constraint == null || constraint.length() == 0) {
            for (FilterableText filterableText : data) {
                filteredData.add(filterableText.getTextForFilter());
            }
        } else {
            // The constraint " App" becomes "app". It matches "Green apple" and "Apple pie" but
            // not "Pear".
            String filterString = constraint.toString().toLowerCase().trim();
            for (FilterableText item : data) {
                String textForFilter = item.getTextForFilter();
                if (textForFilter.toLowerCase().trim().contains(filterString)) {
                    // The kept string is the item's original text, with its case and spacing
                    // unchanged, not the lowercased copy.
                    filteredData.add(textForFilter);
                }
            }
        }
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Clearing first means the list shows only this pass's matches, never a mix with the
        // previous pass.
        adapter.clear();
        adapter.addAll((List<String>) filterResults.values);
        adapter.notifyDataSetChanged();
    }
}
