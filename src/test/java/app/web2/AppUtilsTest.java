/*
 * Checks AppUtils, DisplayInfo and SearchKeyListener against a plain Robolectric Activity: size
 * formatting at each unit bound, permission requests, the status bar colour and icon flag, toasts
 * from the main thread and from a worker, parameter parsing, and search key handling.
 */
package app.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.CallbackWrapper;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * Built with setup, so the activity has run through to resumed before each test uses it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void formatSizeSwitchesUnitAtEachBound() {
        // Only zero is checked as full text; the others check the unit at each bound: 1023 stays
        // in bytes, 1024 becomes KB, 1024 squared MB and 1024 cubed GB.
        assertEquals("0B", AppUtils.formatSize(0));
        assertTrue(AppUtils.formatSize(1023).endsWith("B") && !AppUtils.formatSize(1023).endsWith("KB"));
        assertTrue(AppUtils.formatSize(1024).endsWith("KB"));
        assertTrue(AppUtils.formatSize(1048576).endsWith("MB"));
        assertTrue(AppUtils.formatSize(1073741824L).endsWith("GB"));
    }

    @Test
    public void requestPermissionsAsksOnlyWhenOneIsMissing() {
        String[] permissions = {Manifest.permission.CAMERA};
        // With CAMERA not granted, requestPermissions sends a permission request.
        AppUtils.requestPermissions(activity, new CallbackWrapper(17, this), permissions);
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(AppUtils.hasPermissions(activity, permissions));

        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        // After CAMERA is granted on the application, requestPermissions sends no request at all.
        shadowOf(granted.getApplication()).grantPermissions(permissions);
        AppUtils.requestPermissions(granted, new CallbackWrapper(17, this), permissions);
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertTrue(AppUtils.hasPermissions(granted, permissions));
        // hasPermissions needs every listed permission: RECORD_AUDIO is missing, so it returns
        // false even though CAMERA is granted.
        assertFalse(AppUtils.hasPermissions(granted, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}));
    }

    @Test
    public void lightStatusBarColourGetsDarkIcons() {
        AppUtils.setStatusBarColor(activity, Color.WHITE);
        // 8192 is the platform's light-status-bar flag, which asks for dark icons; with black the
        // visibility flags drop back to 0.
        assertEquals(8192, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        AppUtils.setStatusBarColor(activity, Color.BLACK);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void toastsShowTheirText() throws Exception {
        AppUtils.showOnUiThread(activity, "on ui");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("on ui", ShadowToast.getTextOfLatestToast());
        DisplayInfo.showToast(activity, "info");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("info", ShadowToast.getTextOfLatestToast());
        // AppUtils.toast is static and still holds the toast from the earlier calls; nulling it
        // makes the worker's call start without it.
        AppUtils.toast = null;
        // showToast runs on a worker thread and must hand the toast to the main thread; the join
        // with a five-second limit shows it returns without waiting, since the main looper only
        // idles afterwards.
        Thread worker = new Thread(() -> AppUtils.showToast(activity, "from worker"));
        worker.start();
        worker.join(5000);
        assertFalse(worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from worker", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void putParamKeepsValuePartAndFirstValue() {
        // From name="value]" only value is kept: the name= prefix, the quotes and the trailing ]
        // are all dropped.
        DisplayInfo.putParam("a", "name=\"value]\"");
        // A second put for the same key leaves the first value in place.
        DisplayInfo.putParam("a", "other");
        DisplayInfo.putParam("b", "plain");
        assertEquals("value", DisplayInfo.params.get("a"));
        assertEquals("plain", DisplayInfo.params.get("b"));
    }

    @Test
    public void searchKeyIsSwallowed() {
        SearchKeyListener listener = new SearchKeyListener(1);
        // KEYCODE_SEARCH is consumed, while other keys such as BACK pass through.
        assertTrue(listener.onKey(null, KeyEvent.KEYCODE_SEARCH, null));
        assertFalse(listener.onKey(null, KeyEvent.KEYCODE_BACK, null));
    }
}
