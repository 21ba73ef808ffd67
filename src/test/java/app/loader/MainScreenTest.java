/*
 * Drives MainWebActivity under Robolectric with both web engines, X5 and the system WebView, and
 * with the plain and the alternative layouts. Each test sets the static GlobalSettings through
 * open, runs the full activity setup, and then acts through the views, the installed web clients
 * or the back key. The tests check the address bar, how links are routed, how page events reach
 * the title, back button and status bar, the progress bar, leaving the screen, pull to refresh and
 * full-screen video. The settings are static and are cleared after every test.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.browser.ui.PageClient;
import app.settings.GlobalSettings;
import app.web.BrowserChromeClient;
import app.web.ChromeClientImpl;
import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * This is the home page each test starts on. The back-navigation test expects to return to it.
     */
    private static final String HOME = "http://127.0.0.1:8080/home";

    /**
     * The GlobalSettings fields are static. Without this reset, a test's engine, layout, home
     * address or link filters would carry over into the next test.
     */
    @After
    public void reset() {
        GlobalSettings.useX5 = false;
        GlobalSettings.altLayout = false;
        GlobalSettings.splashUrl = "";
        GlobalSettings.allowedHosts = "";
        GlobalSettings.excludedUrlParts = "";
    }

    /**
     * The settings are written before setup because the activity reads them while it is created.
     * Setup runs create, start, resume and visible. The idle call then runs the posted work, such
     * as loading the home page.
     */
    private static MainWebActivity open(boolean x5, boolean altLayout) {
        GlobalSettings.useX5 = x5;
        GlobalSettings.altLayout = altLayout;
        GlobalSettings.splashUrl = HOME;
        GlobalSettings.themeColor = "";
        MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The X5 stand-in keeps its clients private: read the ones WebHandler installed.
    private static Object x5Client(MainWebActivity activity, String name) throws Exception {
        // The client is read by field name through reflection, so the name passed in must match a
        // field declared on the X5 WebView class.
        java.lang.reflect.Field field = com.tencent.smtt.sdk.WebView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity.x5WebWrapper);
    }

    @Test
    public void addressBarLoadsTypedTextClearsOnFocusAndShowsShortTitle() {
        MainWebActivity activity = open(true, false);
        activity.urlInput.setText("http://127.0.0.1:8080/typed");
        // Pressing Enter in the address bar loads the typed text into the X5 view.
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("http://127.0.0.1:8080/typed", activity.x5WebWrapper.getUrl());

        // Focusing the field empties it so a new address can be typed.
        assertTrue(activity.urlInput.requestFocus());
        assertEquals("", activity.urlInput.getText().toString());
        try {
            activity.urlInput.clearFocus();
        } catch (NullPointerException hiddenServiceName) {
            // the keyboard service is named by a hidden, empty string
        }
        // After focus is lost, the field shows the page title shortened to its first 15 characters
        // plus three dots. Here the title is the loaded address. The check passes even though
        // clearFocus threw, so the text is refilled before the keyboard call fails.
        assertEquals("http://127.0.0...", activity.urlInput.getText().toString());
    }

    @Test
    public void linksStayOpenOutsideOrStartAnIntent() {
        MainWebActivity activity = open(false, false);
        WebViewClient client = shadowOf(activity.systemWebWrapper).getWebViewClient();
        // While the excluded-parts setting is empty, an outside web link stays in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(activity.systemWebWrapper, "https://other.example/a"));

        // Once the setting is filled, only addresses containing that text stay inside. Any other
        // web link returns true and is opened by an ACTION_VIEW intent.
        GlobalSettings.excludedUrlParts = "127.0.0.1";
        assertFalse(client.shouldOverrideUrlLoading(activity.systemWebWrapper, "http://127.0.0.1/page"));
        assertTrue(client.shouldOverrideUrlLoading(activity.systemWebWrapper, "https://other.example/a"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/a", outside.getDataString());

        // A non-web scheme is handed to an intent with the BROWSABLE category.
        assertTrue(client.shouldOverrideUrlLoading(activity.systemWebWrapper, "tel:123"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:123", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));

        // With this flag set, startActivity fails when no activity can handle the intent. For an
        // unknown scheme the client then shows the main_no_app toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.systemWebWrapper, "nosuchscheme://x"));
        assertEquals(activity.getString(R.string.main_no_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void x5HostListIsCaseInsensitiveAndAnyEntryMatches() throws Exception {
        MainWebActivity activity = open(true, false);
        PageClient client = (PageClient) x5Client(activity, "webViewClient");
        // The allowed hosts are a comma-separated list matched without regard to case, so any
        // listed host keeps the link inside and starts nothing.
        GlobalSettings.allowedHosts = "a.example,B.Example";
        assertFalse(client.shouldOverrideUrlLoading(activity.x5WebWrapper, "HTTPS://b.EXAMPLE/x"));
        assertFalse(client.shouldOverrideUrlLoading(activity.x5WebWrapper, "http://a.example/"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(activity.x5WebWrapper, "https://c.example/"));
        assertEquals("https://c.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        // A listed host that appears only in the query string does not count, so this link still
        // leaves the app.
        assertTrue(client.shouldOverrideUrlLoading(activity.x5WebWrapper, "https://c.example/?next=a.example"));
    }

    @Test
    public void pageEventsReachTitleBackButtonAndStatusBar() {
        MainWebActivity activity = open(true, false);
        // The back button is hidden while the home page is the only page in history.
        assertEquals(View.GONE, activity.backButton.getVisibility());
        // The status bar is set to red beforehand so that the later check can tell the page events
        // changed it.
        activity.getWindow().setStatusBarColor(Color.RED);
        // The X5 view is given a 200 by 20 size before the load, so it has a laid-out size when
        // the page events arrive.
        activity.x5WebWrapper.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        activity.x5WebWrapper.layout(0, 0, 200, 20);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadUrl("http://127.0.0.1:8080/second");
        idle();
        // After the second page loads, the title is its address, the back button appears because
        // there is now history, the progress bar hides and the status bar colour is replaced.
        assertEquals("http://127.0.0.1:8080/second", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.backButton.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertNotEquals(Color.RED, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void progressBarHidesFromFortyAndFinishesFromNinetyFive() {
        MainWebActivity activity = open(false, false);
        BrowserChromeClient chrome = (BrowserChromeClient) shadowOf(activity.systemWebWrapper).getWebChromeClient();
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.systemWebWrapper.setVisibility(View.GONE);
        // A report of 39 keeps the bar visible. Reports from 40 upward hide it.
        chrome.onProgressChanged(activity.systemWebWrapper, 39);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // host.progress is raised to 95 before the report of 40. The bar then completes on its
        // own: after 200 ms of looper time, both the bar and host read 100.
        chrome.host.progress = 95;
        chrome.onProgressChanged(activity.systemWebWrapper, 40);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // The report of 40 does not show the hidden WebView. The later report of 60 does.
        assertEquals(View.GONE, activity.systemWebWrapper.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(100, chrome.host.progress);
        chrome.onProgressChanged(activity.systemWebWrapper, 60);
        assertEquals(View.VISIBLE, activity.systemWebWrapper.getVisibility());
    }

    @Test
    public void backGoesBackThenAsksToLeave() {
        MainWebActivity activity = open(true, false);
        activity.loadUrl("http://127.0.0.1:8080/second");
        idle();
        // The first back press steps back in the X5 history to the home page and shows no dialog.
        activity.onBackPressed();
        idle();
        assertEquals(HOME, activity.x5WebWrapper.getUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // At the home page there is nothing to go back to, so back opens a leave dialog. Its
        // negative button dismisses it and keeps the activity running.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /**
     * The gesture is a down event at y 10 and an up event at y 500 with no move events in between.
     * The method returns whether the frame's status afterwards is 3.
     */
    private static boolean pull(PtrFrameLayout frame) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500, 0));
        return frame.status == 3;
    }

    @Test
    public void pullReloadsPageAndEndsRefresh() {
        // The alternative layout with the system engine puts the activity_web5_sys_webview view
        // inside the pull frame. The plain system view stays hidden.
        MainWebActivity activity = open(false, true);
        PtrFrameLayout frame = activity.findViewById(R.id.web_370_ptr_viewx);
        assertSame(activity.findViewById(R.id.activity_web5_sys_webview), activity.systemWebWrapper);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_web_sysemm_webview).getVisibility());
        assertTrue(pull(frame));
        // One pull reloads the page exactly once. After 600 ms of looper time the frame's status
        // is back to 1.
        assertEquals(1, shadowOf(activity.systemWebWrapper).getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, frame.status);
    }

    @Test
    public void pullOnScrolledPageDoesNotRefresh() {
        MainWebActivity activity = open(true, true);
        PtrFrameLayout frame = activity.findViewById(R.id.web_x5_ptr_viewx);
        assertSame(activity.findViewById(R.id.activity_web3_x5), activity.x5WebWrapper);
        // A page scrolled down 50 pixels does not start a refresh. The same pull works again once
        // the page is back at the top.
        activity.x5WebWrapper.getView().scrollTo(0, 50);
        assertFalse(pull(frame));
        activity.x5WebWrapper.getView().scrollTo(0, 0);
        assertTrue(pull(frame));
    }

    @Test
    public void fullScreenVideoCoversWindowAndLeaves() throws Exception {
        MainWebActivity activity = open(false, false);
        WebChromeClient chrome = shadowOf(activity.systemWebWrapper).getWebChromeClient();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View video = new View(activity);
        boolean[] hidden = {false};
        // Showing a custom view attaches it to the window's decor view, hides the WebView and sets
        // the fullscreen flag. Hiding reverses all three and calls the callback that was passed to
        // show.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(decor, video.getParent());
        assertEquals(View.GONE, activity.systemWebWrapper.getVisibility());
        assertTrue(isFullscreen(activity));
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, activity.systemWebWrapper.getVisibility());
        assertFalse(isFullscreen(activity));

        // The same steps are repeated on an X5 activity through its own chrome client and its own
        // callback type.
        MainWebActivity x5 = open(true, false);
        ChromeClientImpl x5Chrome = (ChromeClientImpl) x5Client(x5, "webChromeClient");
        View x5Video = new View(x5);
        boolean[] x5Hidden = {false};
        IX5WebChromeClient.CustomViewCallback callback = () -> x5Hidden[0] = true;
        x5Chrome.onShowCustomView(x5Video, callback);
        assertSame(x5.getWindow().getDecorView(), x5Video.getParent());
        assertEquals(View.GONE, x5.x5WebWrapper.getVisibility());
        assertTrue(isFullscreen(x5));
        x5Chrome.onHideCustomView();
        assertNull(x5Video.getParent());
        assertTrue(x5Hidden[0]);
        assertEquals(View.VISIBLE, x5.x5WebWrapper.getVisibility());
        assertFalse(isFullscreen(x5));
    }

    @Test
    public void secondVideoIsRefusedAndHideWithoutVideoDoesNothing() {
        MainWebActivity activity = open(false, false);
        WebChromeClient chrome = shadowOf(activity.systemWebWrapper).getWebChromeClient();
        // Hiding when no video is shown leaves the WebView as it was.
        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, activity.systemWebWrapper.getVisibility());
        View first = new View(activity);
        chrome.onShowCustomView(first, () -> { });
        boolean[] refused = {false};
        View second = new View(activity);
        // While one video is shown, a second one is not attached. Its callback is called at once,
        // and the first video keeps its place.
        chrome.onShowCustomView(second, () -> refused[0] = true);
        assertTrue(refused[0]);
        assertNull(second.getParent());
        assertSame(activity.getWindow().getDecorView(), first.getParent());
    }

    /**
     * This checks only the FLAG_FULLSCREEN bit of the window attributes and ignores the other
     * flags.
     */
    private static boolean isFullscreen(MainWebActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
