/*
 * Fills a seven-column month grid: in-month cells show their day number and are coloured by the
 * weight status of that day's WeightMeasureResponse, while leading and trailing cells show greyed
 * days of the neighbouring months. getItemCount moves calendar to the first of the month, and
 * onBindViewHolder derives every cell's date from that day's weekday, so the count must be taken
 * before binding. Tapping a day that is not in the future sends the repository's start calendar
 * and the chosen day to the day screen through the injected Router.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.diary.calendar_month.CalendarMonthRepository;
import com.briritia.uglevodovnet.data.menu.diary.calendar_month.ICalendarMonthRepository;
import com.briritia.uglevodovnet.data.models.WeightMeasureResponse;
import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.CalendarDayFragment;
import com.briritia.uglevodovnet.ui.utils.CalendarUtil;
import com.briritia.uglevodovnet.ui.utils.Dimensions;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class RecyclerGridMonthAdapter extends RecyclerView.Adapter<RecyclerGridMonthAdapter.CalendarHolder> {

    @Inject
    Router router;
    /**
     * Month on display; getItemCount sets its DAY_OF_MONTH to 1 on every call, and the column
     * offset used when binding relies on that.
     */
    Calendar calendar;
    /**
     * Taken once at construction and used only to mark today's cell.
     */
    Calendar currentCalendar;
    ICalendarMonthRepository iCalendarMonthRepository;
    /**
     * One entry per day of the month: its size is the day count and entry i belongs to date i + 1.
     */
    List<WeightMeasureResponse> measureList;

    public RecyclerGridMonthAdapter(Calendar calendar, List<WeightMeasureResponse> measureList) {
        Components.getAppComponent().inject(this);
        this.calendar = calendar;
        this.measureList = measureList;
        iCalendarMonthRepository = new CalendarMonthRepository();
        currentCalendar = Calendar.getInstance();
    }

    @Override
    public CalendarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month_calenar , parent, false);
        return new CalendarHolder(view);
    }

    @Override
    public void onBindViewHolder(CalendarHolder holder, int position) {
        // Cell height is one seventh of screenWidthDp times density, one share per weekday
        // column.
        holder.textView.setHeight((int) (Dimensions.screenWidthDp * Dimensions.density / 7.0f));
        // (DAY_OF_WEEK + 5) % 7 turns the first day's weekday into a Monday-first column, e.g.
        // Sunday 1 gives 6, Monday 2 gives 0, Wednesday 4 gives 2; positions from that offset to
        // offset + size - 1 are days of this month.
        if(((calendar.get(Calendar.DAY_OF_WEEK)+5)%7<=position&&position<((calendar.get(Calendar.DAY_OF_WEEK)+5)%7+measureList.size()))){
            WeightMeasureResponse weightMeasure = measureList.get(position-((calendar.get(Calendar.DAY_OF_WEEK)+5)%7));
            // With offset 2, position 2 is date 1 and position 31 is date 30.
            int date = position+1-((calendar.get(Calendar.DAY_OF_WEEK)+5)%7);
            holder.textView.setText(String.valueOf(date));
            // today needs day, month and year to match currentCalendar; the day alone would mark
            // the same date in every month.
            setCellColor(holder.textView , weightMeasure
                    , date == currentCalendar.get(Calendar.DAY_OF_MONTH)
                    && calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)
                    && calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR));
            holder.textView.setOnClickListener(view -> {
                    Calendar chosenDay = Calendar.getInstance();
                    chosenDay.set(Calendar.YEAR,calendar.get(Calendar.YEAR));
                    chosenDay.set(Calendar.MONTH,calendar.get(Calendar.MONTH));
                    chosenDay.set(Calendar.DAY_OF_MONTH,position-((calendar.get(Calendar.DAY_OF_WEEK)+5)%7)+1);

                    // chosenDay keeps the current time of day, so today is not after now and stays
                    // clickable, while taps on future dates do nothing.
                    if(Calendar.getInstance().compareTo(chosenDay)!=-1){
                        Bundle bundle= new Bundle();
                        // The day screen receives the repository's start calendar and the chosen
                        // day under CalendarDayFragment's keys.
                        bundle.putSerializable(CalendarDayFragment.EXTRA_startCalendarDay,iCalendarMonthRepository.getStartCalendar());
                        bundle.putSerializable(CalendarDayFragment.EXTRA_chosenCalendarDay,chosenDay);
                        router.navigateTo("CalendarDayFragment", bundle);
                    }
            });
        } else {
            // Leading cells count back from the end of the previous month: with offset 2 and a
            // 31-day previous month, positions 0 and 1 show 30 and 31; trailing cells restart at
            // 1, e.g. position 32 of a 30-day month shows 32 + 1 - 30 - 2 = 1.
            if(position<((calendar.get(Calendar.DAY_OF_WEEK)+5)%7)) {
                int daysInPreviousMonth = CalendarUtil.getDaysInPreviousMonth(calendar);
                holder.textView.setText(String.valueOf(daysInPreviousMonth-((calendar.get(Calendar.DAY_OF_WEEK)+5)%7) + position + 1));
            } else
                holder.textView.setText(String.valueOf(position+1-measureList.size()-((calendar.get(Calendar.DAY_OF_WEEK)+5)%7)));
            // Holders are recycled, so out-of-month cells must reset colours and the click set for
            // in-month days.
            holder.textView.setBackgroundResource(android.R.color.white);
            holder.textView.setTextColor(Color.GRAY);
            holder.textView.setOnClickListener(null);
        }


    }

    /**
     * A weight status colour wins over everything else. today gets a light grey
     * background only when no status colour applies, and it always ends with black text.
     */
    private void setCellColor(TextView textView, WeightMeasureResponse weightMeasure, boolean today) {
        // The status checks run in order; a non-empty status matching none of the three falls back
        // to the same today or plain white styling as an empty one.
        if(!weightMeasure.isWeightStatusEmpty()) {
            if (weightMeasure.isWeightStatusDontChanged()) {
                textView.setBackgroundResource(R.color.yellow_cell);
                textView.setTextColor(Color.WHITE);
            }else if(weightMeasure.isWeightStatusHigher()){
                textView.setBackgroundResource(R.color.red_cell);
                textView.setTextColor(Color.WHITE);
            }else if(weightMeasure.isWeightStatusLower()){
                textView.setBackgroundResource(R.color.green_cell);
                textView.setTextColor(Color.WHITE);
            }else if(today) {
                textView.setBackgroundColor(Color.LTGRAY);
            } else {
                textView.setTextColor(Color.GRAY);
                textView.setBackgroundResource(android.R.color.white);
            }
            if(today) textView.setTextColor(Color.BLACK);
        } else if(today){
            textView.setBackgroundColor(Color.LTGRAY);
        } else {
            textView.setTextColor(Color.GRAY);
            textView.setBackgroundResource(android.R.color.white);
        }
        if(today) textView.setTextColor(Color.BLACK);
    }

    @Override
    public int getItemCount() {
        // Resets calendar to the first of the month as a side effect, before the offset is read
        // here and in onBindViewHolder.
        calendar.set(Calendar.DAY_OF_MONTH,1);
        return getCount((calendar.get(Calendar.DAY_OF_WEEK)+5)%7+measureList.size());
    }

    /**
     * Rounds up to whole weeks: offset 2 plus 30 days gives 32, returned as 35; 28 stays 28.
     */
    private int getCount(int count){
        if(count%7!=0)
            return ((count/7)+1)*7;
        else
            return count;
    }

    class CalendarHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public CalendarHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_month_calendar);
        }
    }
}
