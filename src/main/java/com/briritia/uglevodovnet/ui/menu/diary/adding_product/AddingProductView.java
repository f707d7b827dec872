/*
 * Marker interface that adds no methods beyond the base fragment view.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface AddingProductView extends BaseFragmentView {
}
