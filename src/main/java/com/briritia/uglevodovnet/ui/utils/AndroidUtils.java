package com.briritia.uglevodovnet.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public class AndroidUtils {
    /**
     * The colour that the theme gives attr. For a colour state list, such as textColorPrimary, it
     * is the list's default colour.
     */
    public static int getColorFromAttr(Context context, int attr) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attr});
        int color = typedArray.getColor(0, Color.BLACK);
        typedArray.recycle();
        return color;
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
