/*
 * Checks that the activity opens and loads the home URL setting with either web engine.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.GlobalSettings;

@RunWith(RobolectricTestRunner.class)
public class MainWebActivityTest {

    @Test
    public void opensAndSystemWebViewLoadsHomeUrl() {
        // With X5 off the system WebView is used, and its shadow records the last address passed
        // to it.
        GlobalSettings.useX5 = false;
        GlobalSettings.splashUrl = "http://127.0.0.1:8080/home";
        MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8080/home", shadowOf(activity.systemWebWrapper).getLastLoadedUrl());
    }

    @Test
    public void opensAndX5WebViewLoadsHomeUrl() {
        // altLayout is set to false so the plain X5 layout is chosen. The assertions check which
        // view is used, that the system view field stays null, and that the title shows the
        // address. The finally block sets useX5 back to false because the field is static and
        // would otherwise reach later tests.
        GlobalSettings.useX5 = true;
        GlobalSettings.altLayout = false;
        GlobalSettings.splashUrl = "http://127.0.0.1:8080/home";
        try {
            MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(activity.findViewById(R.id.activity_web_x5_webview), activity.x5WebWrapper);
            assertNull(activity.systemWebWrapper);
            assertEquals("http://127.0.0.1:8080/home", activity.x5WebWrapper.getUrl());
            assertEquals("http://127.0.0.1:8080/home", activity.getTitle().toString());
        } finally {
            GlobalSettings.useX5 = false;
        }
    }
}
