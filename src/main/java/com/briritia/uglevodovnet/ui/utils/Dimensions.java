/*
 * Caches display density and screen size in dp in static fields; setDimensions must run before
 * they are read.
 */
package com.briritia.uglevodovnet.ui.utils;

import android.content.Context;

public class Dimensions {
    public static float density;
    public static int screenWidthDp;
    public static int screenHeightDp;
    public static void setDimensions(Context context){
        density = context.getResources().getDisplayMetrics().density;
        screenWidthDp = context.getApplicationContext().getResources().getConfiguration().screenWidthDp;
        screenHeightDp = context.getApplicationContext().getResources().getConfiguration().screenHeightDp;
        int temp;
        // Width keeps the shorter side in either orientation: 640 by 360 becomes width 360, height
        // 640.
        if(screenWidthDp>screenHeightDp){
            temp = screenHeightDp;
            screenHeightDp =screenWidthDp;
            screenWidthDp = temp;
        }
    }
}
