/*
 * Two callbacks: one asks for the next data, one answers whether loading is possible.
 */
package com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless;

public interface EndlessListCallback {
    void loadNextData();
    boolean canLoad();
}
