/*
 * Marker view contract for the quick-add screen, adding nothing to the base view.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.quick_adding_to_diary;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface QuickAddingToDiaryView extends BaseFragmentView{
}
