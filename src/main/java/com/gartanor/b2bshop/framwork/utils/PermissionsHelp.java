/*
 * Checks the external storage read and write permissions and asks only for those not yet granted.
 * When both are already held, the listener's notNeed runs at once; otherwise the system request is
 * raised with request code 1 and the listener is not called, so the answer arrives in the
 * activity's onRequestPermissionsResult. AskForPermission is the follow-up after a refusal: its
 * dialog's positive button opens this app's details page in system settings.
 */
package com.gartanor.b2bshop.framwork.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks at start for the permissions that saving and uploading images need.
 */
public class PermissionsHelp {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final PermissionsHelp INSTANCE = new PermissionsHelp();

    public static PermissionsHelp getInstance() {
        return INSTANCE;
    }

    public void GrantedAllPermissions(Activity activity, RequestListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty list means every permission is granted, so nothing is requested.
        if (missing.isEmpty()) {
            listener.notNeed();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }

    //被拒绝后,引导到设置页打开权限
    public void AskForPermission(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("需要存储权限才能保存和上传图片,请到设置中打开")
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()))))
                .setNegativeButton("取消", null)
                .show();
    }

    public interface RequestListener {
        void notNeed();
    }
}
