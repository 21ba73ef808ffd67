/*
 * Hosts the browser screen and sends each action to whichever web view is present, the X5 view
 * first and the system view otherwise. onCreate binds the address bar and buttons, sends
 * WebHandler message 1, and may start an update check on a new thread. A page's file chooser parks
 * its callback in one of three public fields; showImageSourceDialog, startImageSource and
 * onActivityResult lead to deliverImage, which answers and clears them. The static helpers decide
 * whether a link stays in the page, goes to the outside browser or starts another app.
 */
package app.loader;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;

import app.browser.ui.EnterKeyListener;
import app.browser.ui.SearchFocusListener;
import app.browser.ui.SearchTextWatcher;
import app.browser.ui.UrlTitleTask;
import app.loader.webshell.SystemWebView;
import app.loader.webshell.X5WebView;
import app.settings.GlobalSettings;
import app.web2.ExitClickListener;
import app.web2.UpdateChecker;
import app.web2.WebHandler;
import base.BaseActivity;
import lifecycle.OnRequestPermissionsResultCallback;

/**
 * The main screen: an address bar over a web page shown by the X5 view or the system view
 * (WebHandler message 1 sets up the one GlobalSettings picks).
 */
public class MainWebActivity extends BaseActivity implements OnRequestPermissionsResultCallback {
    /**
     * Tags the camera or gallery request, so onActivityResult can ignore results that belong to
     * other requests.
     */
    private static final int REQUEST_IMAGE = 1;

    public MainWebActivity activityInstance;
    public ViewGroup webContainer;
    public X5WebView x5WebWrapper;
    public SystemWebView systemWebWrapper;
    public ProgressBar progressBar;
    public EditText urlInput;
    public WebHandler timerHandler;
    public Handler uiHandler;
    public PopupWindow popupWindow;
    /**
     * Pending file chooser answers, one per web view kind and callback shape; deliverImage answers
     * every one that is set, then clears it.
     */
    public android.webkit.ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri[]> x5UploadCallback;
    public ValueCallback<Uri> x5FileCallback;
    public View overlayView;
    public View confirmButton;
    public View extraButton;
    public View refreshButton;
    public View loadingView;
    public View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activityInstance = this;
        // Bound to the main looper, so work posted here runs on the UI thread whichever thread
        // posts it.
        uiHandler = new Handler(Looper.getMainLooper());
        timerHandler = new WebHandler(this);
        urlInput = findViewById(R.id.urlInput);
        backButton = findViewById(R.id.navBack);
        overlayView = findViewById(R.id.overlayView);
        confirmButton = findViewById(R.id.confirmButton);
        extraButton = findViewById(R.id.extraButton);
        refreshButton = findViewById(R.id.refreshButton);
        loadingView = findViewById(R.id.loadingView);
        urlInput.setOnKeyListener(new EnterKeyListener(this));
        urlInput.setOnFocusChangeListener(new SearchFocusListener(this, 0));
        urlInput.addTextChangedListener(new SearchTextWatcher(this, 0));
        backButton.setOnClickListener(view -> goBack());
        TextView hint = new TextView(this);
        hint.setText(R.string.main_fullscreen_hint);
        popupWindow = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sent only after every view field above is assigned and the popup is built.
        timerHandler.sendEmptyMessage(1);
        if (GlobalSettings.enableUpdate) {
            // The checker runs on its own thread, so onCreate does not wait for the update address
            // to answer.
            new Thread(new UpdateChecker(false, this, GlobalSettings.serverUrl)).start();
        }
    }

    /**
     * The range is 0 to 100, so progress values act as percentages; progressBar stays null until
     * this runs.
     */
    public void setupProgressBar() {
        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
    }

    // The cookies of the pages are kept, so a site stays signed in.
    public void setX5Options() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are allowed per WebView, so this step is skipped while no system
        // view exists.
        if (systemWebWrapper != null) {
            cookieManager.setAcceptThirdPartyCookies(systemWebWrapper, true);
        }
    }

    public void buildHomeUrl() {
        loadUrl(GlobalSettings.splashUrl);
    }

    public void loadUrl(String url) {
        // At least one wrapper must be set before this is called; the X5 view wins when both are.
        if (x5WebWrapper != null) {
            x5WebWrapper.loadUrl(url);
        } else {
            systemWebWrapper.loadUrl(url);
        }
    }

    private boolean canGoBack() {
        if (x5WebWrapper != null) {
            return x5WebWrapper.canGoBack();
        }
        // With neither view set this gives false, so the back button hides and Back opens the exit
        // dialog.
        return systemWebWrapper != null && systemWebWrapper.canGoBack();
    }

    private void goBack() {
        // Like loadUrl, this needs one of the two wrappers to be set.
        if (x5WebWrapper != null) {
            x5WebWrapper.goBack();
        } else {
            systemWebWrapper.goBack();
        }
    }

    // The back button shows only when the page has one to go back to.
    public void updateNavButtons() {
        // GONE rather than INVISIBLE also frees the button's space in the layout.
        backButton.setVisibility(canGoBack() ? View.VISIBLE : View.GONE);
    }

    // Text typed into the address bar is not overwritten.
    public void showUrl(String text) {
        if (!urlInput.hasFocus()) {
            urlInput.setText(text);
        }
    }

    public void updateTitle(String title) {
        setTitle(title);
    }

    public void toggleFullscreen(boolean fullscreen) {
        if (fullscreen) {
            // FLAG_FULLSCREEN hides the status bar for this window only.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // Asks camera or gallery for the page's file chooser; cancelling answers the page with no file.
    public void showImageSourceDialog() {
        // Index 0 is the camera and index 1 the gallery; the tapped index reaches startImageSource
        // as which.
        String[] items = {getString(R.string.main_source_camera), getString(R.string.main_source_gallery)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_choose_source)
                .setItems(items, (dialog, which) -> startImageSource(which))
                .setOnCancelListener(dialog -> deliverImage(null))
                .show();
    }

    private void startImageSource(int which) {
        Intent intent;
        // Any value other than 0 falls to the gallery branch.
        if (which == 0) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        }
        try {
            // If no app takes the intent or the start is refused, the chooser still gets a null
            // answer, so the page is not left waiting.
            startActivityForResult(intent, REQUEST_IMAGE);
        } catch (ActivityNotFoundException | SecurityException e) {
            deliverImage(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes pass through untouched.
        if (requestCode != REQUEST_IMAGE) {
            return;
        }
        Uri uri = null;
        // A cancelled pick or a result with no data keeps uri null, which is still delivered so
        // the page sees an empty choice.
        if (resultCode == RESULT_OK && data != null) {
            uri = data.getData();
            // A camera asked for no output file returns a small picture, kept in the cache.
            if (uri == null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                uri = saveCameraImage((Bitmap) data.getExtras().get("data"));
            }
        }
        deliverImage(uri);
    }

    private Uri saveCameraImage(Bitmap bitmap) {
        // Each capture gets its own file in the app cache, named from the current time in
        // milliseconds.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write yields null, so the page receives no file rather than a broken one.
            return null;
        }
        return Uri.fromFile(file);
    }

    // Hands the chosen picture (or null) to whichever file chooser is waiting, once.
    private void deliverImage(Uri uri) {
        // The two array callbacks get null, not an empty array, when nothing was chosen;
        // x5FileCallback takes the single Uri instead.
        Uri[] uris = uri == null ? null : new Uri[]{uri};
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
        if (x5UploadCallback != null) {
            x5UploadCallback.onReceiveValue(uris);
            x5UploadCallback = null;
        }
        if (x5FileCallback != null) {
            x5FileCallback.onReceiveValue(uri);
            x5FileCallback = null;
        }
    }

    // Called off the UI thread by the download listeners: the confirm dialog is shown on it.
    public boolean handleDownload(Activity activity, String url) {
        // True is returned at once; the task only runs later on the UI thread, so true means the
        // download was taken, not that it finished.
        activity.runOnUiThread(new UrlTitleTask(this, activity, url));
        return true;
    }

    // True when files may be written; otherwise asks for the permission and returns false.
    public boolean requestStoragePermission() {
        // Below Android 6 permissions are granted at install, so no request is made; from then on
        // only the write permission is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Both read and write are asked for under request code 1; the answer reaches
        // onRequestPermissionsResult, which only hands it to the superclass, so a caller learns of
        // a grant only by calling again.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Back goes back in the page; on the first page it asks whether to leave.
    @Override
    public void onBackPressed() {
        // The page's own history is used up first; the dialog appears only when there is nothing
        // to go back to.
        if (canGoBack()) {
            goBack();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.main_exit_message)
                .setPositiveButton(R.string.main_exit_positive, new ExitClickListener(false))
                .setNegativeButton(R.string.main_exit_negative, new ExitClickListener(true))
                .show();
    }

    // Web links stay in the page.
    public static boolean isAllowedScheme(MainWebActivity activity, String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static void openInBrowser(Activity activity, String url) {
        // ACTION_VIEW with the parsed URL lets the system choose which app opens it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // Starts the app a link of another scheme names; a page may only reach browsable activities.
    public static void startIntentUrl(MainWebActivity activity, String url) {
        try {
            // URI_INTENT_SCHEME reads "intent:" links, including their action, data and extras,
            // into a full Intent.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            // A selector would be resolved in place of the intent itself and bypass the browsable
            // category, so it is cleared along with the component.
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | URISyntaxException e) {
            Toast.makeText(activity, R.string.main_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
