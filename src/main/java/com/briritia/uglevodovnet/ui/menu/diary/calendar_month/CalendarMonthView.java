/*
 * A view contract for the month pager screen that adds nothing to the base fragment view.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface CalendarMonthView extends BaseFragmentView {

}
