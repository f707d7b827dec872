/*
 * Callback that receives the item a view asks to have removed.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search.view;

public interface OnRemoveAction<T> {

    void onRemove(T item);

}
