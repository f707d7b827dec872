/*
 * Callback that receives the clicked item, typed as T.
 */
package com.briritia.uglevodovnet.ui.utils.views.recyclerview.adapter;

public interface OnItemClickListener<T> {
    void onItemClick(T item);
}
