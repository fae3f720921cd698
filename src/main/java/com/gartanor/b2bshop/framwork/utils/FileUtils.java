package com.gartanor.b2bshop.framwork.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

    /** Saves the bitmap as a PNG under Pictures/b2bshop and adds it to the gallery. */
    public static void saveImageToGallery(Context context, Bitmap bmp) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "b2bshop");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, file.getName(), null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
