/*
 * Launches the app under Robolectric the way a launcher would and records what ends up on screen.
 * The manifest's LAUNCHER activity is resolved and started, then up to three further explicit
 * activity starts are followed, each new activity being given time on the main looper before
 * checking what it opened. On the last screen it prints the activity name, server.actions(), every
 * visible non-empty text, and draws the decor view into a PNG file.
 */
package com.gartanor.b2bshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher would, against the shop server's stand-in: opens the manifest's
 * LAUNCHER activity, follows the pages it opens, prints the texts on the last screen and saves a
 * screenshot to target/launch.png. Run: mvn -q test -Dtest=AppLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends ShopTestBase {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity picks the activity whose intent filter matches MAIN with the LAUNCHER
        // category in this package.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Follows at most three hops, so a loop of activities opening each other still ends.
        for (int page = 0; page < 3; page++) {
            settle(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Stops when nothing was started or the intent has no explicit component, since the
            // class to build comes from that component.
            if (next == null || next.getComponent() == null) break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ", requests: " + server.actions());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }

    /** Runs the main looper for 3 s, or until the activity opens another one. */
    private static void settle(Activity activity) throws InterruptedException {
        // 150 rounds of 20 ms give about 3 s; peek does not consume the intent, so launch can
        // still take it with getNextStartedActivity.
        for (int i = 0; i < 150 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
