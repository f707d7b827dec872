/*
 * Supplies the tab strip above the day pager, with daysCount tabs. Binding a tab turns its
 * position into a date through CalendarUtil, using startCalendar as the base. The date is shown as
 * a two-digit day and month, and the tab is coloured by whether it is the indicator position.
 * Clicking a tab moves the pager to that position, so tab positions are the pager's page indexes.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_day;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.utils.CalendarUtil;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * One tab per day page, labelled "day.month"; position 0 is the first day of startCalendar's
 * month, as on the day pages.
 */
class RecyclerDayTabAdapter extends RecyclerTabLayout.Adapter<RecyclerDayTabAdapter.ViewHolder> {

    private int daysCount;
    private Calendar startCalendar;
    private FragmentActivity activity;

    public RecyclerDayTabAdapter(ViewPager viewPager, int daysCount, Calendar startCalendar, FragmentActivity activity) {
        super(viewPager);
        this.daysCount = daysCount;
        this.startCalendar = startCalendar;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Calendar day = CalendarUtil.getCurrentCalendarDay(startCalendar, position);
        // Calendar.MONTH counts from 0, hence the +1; for 5 March, MONTH is 2 and the label is
        // "05.03". Locale.US keeps the digits ASCII whatever the device locale.
        holder.textView.setText(String.format(Locale.US, "%02d.%02d",
                day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1));
        // Both colours are set on every bind, because holders are recycled and a reused one would
        // otherwise keep an old highlight.
        holder.textView.setTextColor(position == getCurrentIndicatorPosition()
                ? ContextCompat.getColor(activity, R.color.colorPrimary) : Color.GRAY);
        // Each bind sets the listener again, so the captured position always matches the position
        // this holder currently shows.
        holder.itemView.setOnClickListener(v -> getViewPager().setCurrentItem(position));
    }

    @Override
    public int getItemCount() {
        // Must not exceed the pager's page count, since a click passes the position straight to
        // setCurrentItem.
        return daysCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_tab_text);
        }
    }
}
