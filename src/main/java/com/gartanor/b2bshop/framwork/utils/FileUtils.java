/*
 * Saves a bitmap into the system gallery through MediaStore under a timestamped title, and throws
 * IOException when the insert returns no URI.
 */
package com.gartanor.b2bshop.framwork.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.IOException;

public class FileUtils {

    /** Adds the bitmap to the system gallery. */
    public static void saveImageToGallery(Context context, Bitmap bmp) throws Exception {
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp,
                "b2bshop_" + System.currentTimeMillis(), null);
        if (uri == null) throw new IOException("gallery refused the image");
    }
}
