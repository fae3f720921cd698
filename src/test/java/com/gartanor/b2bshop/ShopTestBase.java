package com.gartanor.b2bshop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Starts the shop server's stand-in for each test and points the app's http://shop.example at it
 * through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected ShopServer server;

    @Before
    public void startServer() {
        // Started with port 0; the actual port is read back through port().
        server = ShopServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // Runs pending main-thread work before stopping, so late callbacks do not reach a stopped
        // server.
        idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds (HttpUtils answers on it), 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        // 500 rounds of 20 ms caps the wait at about 10 s.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Fails the test if the condition still does not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        T started = Robolectric.buildActivity(activity).setup().get();
        // Runs work posted during setup before the test looks at the activity.
        idle();
        return started;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity has opened another one and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // get, unlike peek, removes the intent, so the next call sees only later starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void logIn(String token) {
        // FPassword holds the token that requests send as "uid".
        PreferencesConfig.FPassword.set(token);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
