/*
 * A callback that receives the calendar of a tapped day.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month;

import java.util.Calendar;

public interface OnClickDayListener {
    void onClickDay(Calendar calendar);
}
