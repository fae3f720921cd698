// Stand-in for the Agricultural Bank of China's caller SDK, which is not served: only the members this app calls.
package com.example.caller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BankABCCaller {

    private static final String BANK_PACKAGE = "com.android.bankabc";

    public static boolean isBankABCAvaiable(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(BANK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startBankABC(Activity activity, String callbackPackage, String callbackActivity, String method, String tokenId) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("bankabc://?method=" + method + "&TokenID=" + tokenId + "&CallbackID=" + callbackPackage + "|" + callbackActivity));
        intent.setPackage(BANK_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
