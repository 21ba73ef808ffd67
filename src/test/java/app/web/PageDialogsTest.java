/*
 * Drives the page's JavaScript alert and confirm dialogs, the geolocation prompt, camera and
 * microphone requests and the file chooser through both web chrome clients of MainWebActivity
 * under Robolectric. Each test boots the activity with start, then takes the system client from
 * the shadow WebView or the x5 client by reflection, and reads and clicks the latest dialog
 * through content, message and click. Every callback result is appended to the shared got list in
 * the order it fires, so assertions compare that list's contents and size. reset restores the
 * static GlobalSettings that start changes.
 */
package app.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.loader.MainWebActivity;
import app.settings.GlobalSettings;

@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest {
    /**
     * Child indexes in the dialog's button row as click reads it; the assertions show index 0
     * cancels or dismisses and index 1 confirms or allows.
     */
    private static final int NEGATIVE = 0, POSITIVE = 1;
    /**
     * JUnit makes a new test instance per test method, so this list starts empty in each test.
     */
    private final List<Object> got = new ArrayList<>();

    @After
    public void reset() {
        // GlobalSettings fields are static and outlive the activity, so without this reset the
        // next test would inherit the engine choice and splash URL.
        GlobalSettings.useX5 = false;
        GlobalSettings.splashUrl = "";
    }

    /**
     * The settings are written before buildActivity because setup runs the activity's creation at
     * once; idling the main looper afterwards runs whatever startup posted before the test touches
     * the clients.
     */
    private static MainWebActivity start(boolean x5) {
        GlobalSettings.useX5 = x5;
        GlobalSettings.altLayout = false;
        GlobalSettings.splashUrl = "http://127.0.0.1:8080/page";
        MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static BrowserChromeClient sys(MainWebActivity a) {
        return (BrowserChromeClient) shadowOf(a.systemWebWrapper).getWebChromeClient();
    }

    private static ChromeClientImpl x5(MainWebActivity a) {
        // The x5 client is read from the private field webChromeClient by name, so renaming that
        // field breaks every x5 test at run time, not at compile time.
        return ReflectionHelpers.getField(a.x5WebWrapper, "webChromeClient");
    }

    /**
     * Takes the first child of the latest dialog's android.R.id.content frame, which is the
     * dialog's own root layout; message and click read fixed positions inside it, so they depend
     * on that layout's child order.
     */
    private static ViewGroup content() {
        Dialog d = ShadowDialog.getLatestDialog();
        return (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String message() {
        return ((TextView) content().getChildAt(1)).getText().toString();
    }

    private static void click(int button) {
        // The button row is taken as the root layout's last child, and the button index picks
        // within that row.
        ViewGroup c = content();
        ((ViewGroup) c.getChildAt(c.getChildCount() - 1)).getChildAt(button).performClick();
    }

    /**
     * confirm records true and cancel records false, so the x5 answers can be compared as one list
     * of booleans.
     */
    private com.tencent.smtt.export.external.interfaces.JsResult x5Result() {
        return new com.tencent.smtt.export.external.interfaces.JsResult() {
            public void confirm() { got.add(true); }
            public void cancel() { got.add(false); }
        };
    }

    private static void chooseItem(int item) {
        // Idling after the item click runs work the click posts, such as starting an activity for
        // result, before the test looks for it.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser.getListView()).performItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertAndConfirmShowMessageAndButtonsConfirmOrCancel() {
        // The system client returns true from onJsAlert, meaning it shows the dialog itself
        // instead of leaving it to the WebView.
        BrowserChromeClient sys = sys(start(false));
        JsResult alert = new JsResult(r -> got.add(r.getResult()));
        assertTrue(sys.onJsAlert(null, "u", "Hello", alert));
        assertEquals("Hello", message());
        click(POSITIVE);
        // The positive button dismisses the alert dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JsResult confirm = new JsResult(r -> got.add(r.getResult()));
        sys.onJsConfirm(null, "u", "Sure?", confirm);
        assertEquals("Sure?", message());
        click(NEGATIVE);
        assertTrue(shadowOf(confirm).wasCancelled()); // Robolectric's JsResult shadow records cancel()
        // The alert's result is not marked cancelled after its positive click.
        assertFalse(shadowOf(alert).wasCancelled());

        // A second activity, built with the x5 engine, repeats alert and confirm on the x5 client.
        ChromeClientImpl x5 = x5(start(true));
        x5.onJsAlert(null, "u", "Hi", x5Result());
        assertEquals("Hi", message());
        click(NEGATIVE);
        x5.onJsConfirm(null, "u", "Go?", x5Result());
        click(POSITIVE);
        x5.onJsConfirm(null, "u", "Back?", x5Result());
        // Back on the open confirm dialog, followed by an idle, must settle that result too; the
        // expected list's final false comes from this back press.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false, true, false), got);
    }

    @Test
    public void x5GeolocationPromptNamesHostAllowsOriginOrDismisses() {
        ChromeClientImpl x5 = x5(start(true));
        // Origin, allow and retain are folded into one string, so a single list entry checks all
        // three.
        GeolocationPermissionsCallback callback = (origin, allow, retain) -> got.add(origin + allow + retain);
        x5.onGeolocationPermissionsShowPrompt("http://127.0.0.1:8080", callback);
        assertTrue(message().contains("127.0.0.1"));
        click(POSITIVE);
        // Positive answers allow true and retain false for exactly the origin given.
        assertEquals(Arrays.asList("http://127.0.0.1:8080truefalse"), got);

        x5.onGeolocationPermissionsShowPrompt("http://127.0.0.1:8080", callback);
        // Negative only dismisses the dialog: got keeps its single entry, so the callback gets no
        // call on this path.
        click(NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, got.size());
    }

    @Test
    public void cameraAndMicrophoneRequestsAreGrantedOnBothEngines() {
        // Both engines receive the same camera and microphone request, and each grant appends the
        // granted array to got.
        String[] resources = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        sys(start(false)).onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return null; }
            public String[] getResources() { return resources; }
            public void grant(String[] granted) { got.add(granted); }
            public void deny() { }
        });
        x5(start(true)).onPermissionRequest(new com.tencent.smtt.export.external.interfaces.PermissionRequest() {
            public String[] getResources() { return resources; }
            public void grant(String[] granted) { got.add(granted); }
            public void deny() { }
        });
        // The grants are counted only after the main looper idles, so a grant posted to it rather
        // than made inline still counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertArrayEquals(resources, (String[]) got.get(0));
        assertArrayEquals(resources, (String[]) got.get(1));
    }

    @Test
    public void fileChooserStartsChosenSourceAndHandsItsResultToTheKeptCallback() {
        MainWebActivity a = start(false);
        // Returning true claims the chooser; got::add is the path callback, which is kept until
        // the started activity answers.
        assertTrue(sys(a).onShowFileChooser(null, got::add, null));
        chooseItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/1");
        // receiveResult delivers the gallery answer, and the picked Uri reaches the kept callback
        // wrapped in a one-element array.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, (Uri[]) got.get(0));

        MainWebActivity b = start(true);
        x5(b).openFileChooser(got::add, "image/*", "");
        chooseItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled capture answers the callback with null, as got's second entry.
        shadowOf(b).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, got.size());
        assertNull(got.get(1));
    }

    @Test
    public void chooserCancelOrMissingAppAnswersNullOnceAndCameraThumbnailBecomesAFile() {
        // Cancelling the chooser dialog without picking a source answers the callback with null
        // exactly once.
        MainWebActivity a = start(true);
        x5(a).onShowFileChooser(null, got::add, null);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertNull(got.get(0));

        // With checkActivities on, Robolectric fails to start intents that nothing resolves, so
        // the camera intent cannot start; the callback is then answered null at once, and the
        // setting is turned back off afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        x5(a).onShowFileChooser(null, got::add, null);
        chooseItem(0);
        assertEquals(2, got.size());
        assertNull(got.get(1));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        x5(a).onShowFileChooser(null, got::add, null);
        chooseItem(0);
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        // The capture result carries only a Bitmap under the data extra and no Uri; the callback
        // still receives a Uri, and it must point to an existing file.
        Intent thumbnail = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, thumbnail);
        Uri saved = ((Uri[]) got.get(2))[0];
        assertTrue(new File(saved.getPath()).isFile());
        // Once answered, x5UploadCallback is cleared, so a later result cannot reach the callback
        // that was already used.
        assertNull(a.x5UploadCallback);
    }
}
