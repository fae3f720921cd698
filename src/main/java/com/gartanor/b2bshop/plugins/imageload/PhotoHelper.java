/*
 * Loads images into ImageViews with Glide and picks images from the system gallery. A path is
 * turned into a load model first: http(s) URLs stay as they are, existing absolute files load from
 * disk, and anything else is treated as a path on URL_HOST. Gallery picking spans two calls on the
 * single shared instance: openGalleryMultiple stores the callback and limit, and the activity must
 * forward its onActivityResult here, which copies each picked content item into the cache
 * directory and hands the resulting file paths to the callback once.
 */
package com.gartanor.b2bshop.plugins.imageload;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.framwork.net.NetConfig;
import com.gartanor.b2bshop.framwork.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image loading through Glide and picking images from the system gallery.
 */
public class PhotoHelper {
    /**
     * The activity must pass this request code through to onActivityResult so the result is
     * recognised.
     */
    public static final int REQUEST_CODE_GALLERY = 1001;
    private static final PhotoHelper INSTANCE = new PhotoHelper();
    /**
     * Set by openGalleryMultiple and cleared when a result is delivered; only one pick can be
     * pending at a time.
     */
    private OnImagesPicked pickedCallback;
    private int pickMaxCount;

    public interface OnImagesPicked {
        void onPicked(List<String> images);
    }

    public static PhotoHelper getInstance() {
        return INSTANCE;
    }

    //http(s) 地址原样加载，本地文件加载文件，其他当作商城的相对路径
    private Object model(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        File file = new File(path);
        // The file must both be absolute and exist; a relative or missing path falls through to
        // the server URL.
        if (file.isAbsolute() && file.exists()) return file;
        return NetConfig.URL_HOST + (path.startsWith("/") ? path.substring(1) : path);
    }

    public void loadUrlOrPath(Context context, String path, ImageView imageView, int errorRes) {
        // A blank or null path skips Glide and shows the error image directly.
        if (StringUtil.isNull(path)) {
            imageView.setImageResource(errorRes);
            return;
        }
        // The same resource serves as placeholder during loading and as the error image.
        Glide.with(context).load(model(path)).placeholder(errorRes).error(errorRes).into(imageView);
    }

    public void loadUrlOrPathIsExistUrl(Context context, String path, ImageView imageView, int errorRes) {
        loadUrlOrPath(context, path, imageView, errorRes);
    }

    public void loadUrlOrPathWithRound(Activity activity, String path, ImageView imageView) {
        if (StringUtil.isNull(path)) {
            imageView.setImageResource(R.drawable.default_pic);
            return;
        }
        // asBitmap makes Glide deliver a Bitmap, which setResource needs to build the rounded
        // drawable.
        Glide.with(activity).load(model(path)).asBitmap().error(R.drawable.default_pic)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        // Circular crops the bitmap to a circle, so non-square images lose their
                        // edges.
                        round.setCircular(true);
                        view.setImageDrawable(round);
                    }
                });
    }

    public void openGalleryMultiple(Activity activity, OnImagesPicked callback, int maxCount) {
        pickedCallback = callback;
        pickMaxCount = maxCount;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multiple selection is only requested when more than one image is allowed.
        if (maxCount > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Ignores other requests, cancelled picks, missing data, and results with no pending
        // callback.
        if (requestCode != REQUEST_CODE_GALLERY || resultCode != Activity.RESULT_OK || pickedCallback == null || data == null)
            return;
        List<Uri> uris = new ArrayList<>();
        // Multi-select results arrive as ClipData; a single pick may only set getData.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // Caps the list at the requested count: five picked with a limit of 3 keeps the first
            // three; a limit of 0 returns an empty list.
            if (paths.size() >= pickMaxCount) break;
            // file URIs are used in place; other schemes are copied through the content resolver.
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            // The index in the name keeps files apart when several are copied within the same
            // millisecond.
            File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                paths.add(file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing before the call lets the callback start a new pick without having its new
        // callback wiped afterwards.
        OnImagesPicked callback = pickedCallback;
        pickedCallback = null;
        callback.onPicked(paths);
    }
}
