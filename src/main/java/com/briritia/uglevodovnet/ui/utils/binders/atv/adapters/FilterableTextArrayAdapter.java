package com.briritia.uglevodovnet.ui.utils.binders.atv.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.briritia.uglevodovnet.ui.utils.binders.atv.FilterableText;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown adapter over FilterableText items. FilterableTextFilter refills it with the items'
 * texts, and getItem maps each text back to its item.
 */
public class FilterableTextArrayAdapter extends ArrayAdapter<Object> {

    private List<? extends FilterableText> filterDataList;

    public FilterableTextArrayAdapter(Context context, int resource, List<? extends FilterableText> objects) {
        // A copy, because clear() and addAll() change the adapter's list.
        super(context, resource, new ArrayList<Object>(objects));
    }

    public void setFilterDataList(List<? extends FilterableText> filterDataList) {
        this.filterDataList = filterDataList;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Filter getFilter() {
        return new FilterableTextFilter((List<FilterableText>) filterDataList, this);
    }

    @Override
    public Object getItem(int position) {
        Object item = super.getItem(position);
        if (!(item instanceof FilterableText)) {
            for (FilterableText filterableText : filterDataList) {
                if (filterableText.getTextForFilter().equals(item)) {
                    return filterableText;
                }
            }
        }
        return item;
    }
}
