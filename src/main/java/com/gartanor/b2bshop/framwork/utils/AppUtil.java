/*
 * getScreenWidth returns the whole display size as a Point: x holds the width, y the height, in
 * pixels.
 */
package com.gartanor.b2bshop.framwork.utils;

import android.app.Activity;
import android.graphics.Point;

public class AppUtil {
    public static Point getScreenWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
