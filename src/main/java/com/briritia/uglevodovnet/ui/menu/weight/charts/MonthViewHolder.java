/*
 * Shows one month row: the month name taken from the months string array, the year, and a
 * selection line. A selected row uses primary text color, others use secondary. The click listener
 * fixed at construction reports whichever MonthYearInfo was last bound, so a recycled holder
 * reports its current item.
 */
package com.briritia.uglevodovnet.ui.menu.weight.charts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.utils.AndroidUtils;
import com.briritia.uglevodovnet.ui.utils.views.recyclerview.adapter.OnItemClickListener;

public class MonthViewHolder extends RecyclerView.ViewHolder {
    private TextView tvMonth;
    private TextView tvYear;
    private View selectedLine;
    /**
     * Last bound item; null before the first bindView, and then the click callback receives null.
     */
    private MonthYearInfo monthYearInfo;

    public MonthViewHolder(View itemView, OnItemClickListener<MonthYearInfo> itemClickListener) {
        super(itemView);
        tvMonth = itemView.findViewById(R.id.tv_month);
        tvYear = itemView.findViewById(R.id.tv_year);
        selectedLine = itemView.findViewById(R.id.selection_line);

        itemView.setOnClickListener(view -> {

            if (itemClickListener != null) {
                itemClickListener.onItemClick(monthYearInfo);
            }
        });
    }

    public void bindView(MonthYearInfo monthYearInfo, boolean selected) {
        this.monthYearInfo = monthYearInfo;

        showMonth();
        showYear();
        showSelected(selected);
    }

    private void showSelected(boolean selected) {
        // GONE rather than INVISIBLE, so the line takes no space when the row is not selected.
        selectedLine.setVisibility(selected ? View.VISIBLE : View.GONE);

        int colorAttr = selected ? android.R.attr.textColorPrimary : android.R.attr.textColorSecondary;
        int color = AndroidUtils.getColorFromAttr(getContext(), colorAttr);
        tvMonth.setTextColor(color);
        tvYear.setTextColor(color);
    }

    private void showYear() {
        String year = String.valueOf(monthYearInfo.getYear());
        tvYear.setText(year);
    }

    private void showMonth() {
        String[] months = getContext().getResources().getStringArray(R.array.months);
        // The month is a zero-based index into the array; for example, month 0 picks the first
        // name. It must be within the array's bounds.
        String month = months[monthYearInfo.getMonth()];
        tvMonth.setText(month);
    }

    private Context getContext() {
        return tvMonth.getContext();
    }
}
