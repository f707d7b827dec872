package com.briritia.uglevodovnet.ui.utils.binders.atv.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown adapter over plain strings, filtered by StringFilter.
 */
public class FilterArrayAdapter extends ArrayAdapter<String> {

    private List<String> data;

    public FilterArrayAdapter(Context context, int resource, List<String> data) {
        // A copy, because clear() and addAll() change the adapter's list.
        super(context, resource, new ArrayList<>(data));
        this.data = data;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new StringFilter(data, this);
    }
}
