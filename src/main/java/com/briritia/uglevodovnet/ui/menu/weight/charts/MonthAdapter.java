/*
 * Lists MonthYearInfo items in a RecyclerView and marks at most one as selected. setSelected finds
 * rows with indexOf, which relies on MonthYearInfo.equals, while binding checks selection by
 * reference against selectedItem. The click listener is handed to each holder when it is created,
 * so set it before items are first inflated.
 */
package com.briritia.uglevodovnet.ui.menu.weight.charts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.adapter.OnItemClickListener;

import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<MonthViewHolder> {

    private List<MonthYearInfo> dataList;

    private OnItemClickListener<MonthYearInfo> itemClickListener;

    public MonthAdapter(List<MonthYearInfo> dataList) {
        this.dataList = dataList;
    }

    /**
     * The currently selected month; null until setSelected succeeds.
     */
    private MonthYearInfo selectedItem;

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.item_month_year, null);
        return new MonthViewHolder(itemView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        MonthYearInfo monthYearInfo = dataList.get(position);
        holder.bindView(monthYearInfo, monthYearInfo == selectedItem);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setItemClickListener(OnItemClickListener<MonthYearInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Values not in the list are ignored. Otherwise the previously selected row and the new one
     * are both refreshed so that only one shows the selection line.
     */
    public void setSelected(MonthYearInfo monthYearInfo) {
        int selected = dataList.indexOf(monthYearInfo);

        if (selected == -1) return;

        notifyItemChanged(dataList.indexOf(selectedItem));
        selectedItem = monthYearInfo;
        notifyItemChanged(selected);
    }

}
