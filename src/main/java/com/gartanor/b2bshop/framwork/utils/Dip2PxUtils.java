/*
 * Converts sizes for layout code: dp to whole pixels, and dimension resources to pixel floats.
 */
package com.gartanor.b2bshop.framwork.utils;

import android.content.Context;

public class Dip2PxUtils {
    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    //dimens.xml中的尺寸(px)
    public static float getXmlDef(Context context, int dimenId) {
        return context.getResources().getDimension(dimenId);
    }
}
