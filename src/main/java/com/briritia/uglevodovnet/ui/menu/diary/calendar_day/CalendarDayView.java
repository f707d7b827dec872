/*
 * Marker view contract for the calendar day screen, with no methods of its own.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_day;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface CalendarDayView extends BaseFragmentView{
}
