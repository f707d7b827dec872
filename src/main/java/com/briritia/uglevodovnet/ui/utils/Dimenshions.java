package com.briritia.uglevodovnet.ui.utils;

import android.content.Context;

public class Dimenshions {
    public static float metricDestin;
    public static int screenSizeWithDp;
    public static int screenSizeHeightDp;
    /**
     * Must run before the static fields are read. The sides are swapped so the width is always the
     * shorter side, whatever the orientation.
     */
    public static void setDimenshions(Context context){
        metricDestin = context.getResources().getDisplayMetrics().density;
        screenSizeWithDp = context.getApplicationContext().getResources().getConfiguration().screenWidthDp;
        screenSizeHeightDp = context.getApplicationContext().getResources().getConfiguration().screenHeightDp;
        int temp;
        if(screenSizeWithDp>screenSizeHeightDp){
            temp = screenSizeHeightDp;
            screenSizeHeightDp =screenSizeWithDp;
            screenSizeWithDp = temp;
        }
    }
}
