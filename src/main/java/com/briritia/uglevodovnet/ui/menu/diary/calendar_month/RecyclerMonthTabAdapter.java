package com.briritia.uglevodovnet.ui.menu.diary.calendar_month;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.menu.weight.charts.MonthViewHolder;
import com.briritia.uglevodovnet.ui.menu.weight.charts.MonthYearInfo;
import com.briritia.uglevodovnet.ui.utils.CalendarUtil;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.Calendar;

/**
 * One tab per month page, drawn like the weight charts' month strip; position 0 is startCalendar's
 * month.
 */
class RecyclerMonthTabAdapter extends RecyclerTabLayout.Adapter<MonthViewHolder> {

    private int lastMonthIndex;
    private Calendar startCalendar;
    private FragmentActivity activity;

    /**
     * lastMonthIndex is the index of the last month page (the month count minus one), so the strip
     * holds one tab more than it.
     */
    public RecyclerMonthTabAdapter(ViewPager viewPager, int lastMonthIndex, Calendar startCalendar, FragmentActivity activity) {
        super(viewPager);
        this.lastMonthIndex = lastMonthIndex;
        this.startCalendar = startCalendar;
        this.activity = activity;
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(activity, R.layout.item_month_year, null);
        // The clicked month is turned back into its page index.
        return new MonthViewHolder(itemView, item -> getViewPager().setCurrentItem(
                (item.getYear() - startCalendar.get(Calendar.YEAR)) * 12
                        + item.getMonth() - startCalendar.get(Calendar.MONTH)));
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        Calendar month = CalendarUtil.getCurrentCalendarMonth(startCalendar, position);
        holder.bindView(new MonthYearInfo(month.get(Calendar.MONTH), month.get(Calendar.YEAR)),
                position == getCurrentIndicatorPosition());
    }

    @Override
    public int getItemCount() {
        return lastMonthIndex + 1;
    }
}
