/*
 * Runs one of several small jobs against the payload and extra objects given at construction, with
 * run choosing the branch from kind. Kinds 0 to 14 have their own cases, and any other value takes
 * the reflective default branch. Each branch casts payload and extra to the types it needs, so a
 * task built with objects that do not match its kind fails with a ClassCastException only when it
 * runs. Several branches pass this task to a listener or BackgroundTask that runs later.
 * decodeText unpacks Base64 text, and the branches feed its output through StringCodec.decodeText
 * to get keys, permission names, an intent action and log text.
 */
package app.webview;

import alert.DialogParams;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import app.loader.MainWebActivity;
import app.loader.StringCodec;

import app.browser.ui.DownloadAdapter;
import app.browser.ui.DialogActionListener2;
import app.browser.ui.DialogButtonListener;

import app.web.BrowserChromeClient;
import app.web.ChromeClientImpl;

import dialog.DialogBuilder;

import app.common.CallbackWrapper;
import app.events.EventBus;
import app.loader.R;
import events.EventResult;

import fonts.FontHolder;

import app.web2.AppUtils;
import app.web2.TaskEntry;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedList;

import lifecycle.OnRequestPermissionsResultCallback;
import lifecycle.LifecycleCallbacks;
import lifecycle.ReflectHelper;

import listeners.ListenerBus;
import listeners.ListenerEntry;
import listeners.ListenerRegistry;

import sinks.ValueSink;

import app.tasks.BackgroundTask;
import app.tasks.CallbackQueue;

import typeface.FontTarget;

/**
 * Runnable whose work is selected by {@code kind}; {@code payload} and
 * {@code extra} carry the objects the selected work operates on.
 */
public final class WebTask implements Runnable {
    /**
     * Selects the branch run executes; it never changes after construction.
     */
    public final int kind;
    public final Object payload;
    public final Object extra;

    /**
     * Arguments are in the order payload, kind, extra, while the constructor below takes extra
     * first, so mixing the two puts the wrong object behind each cast in run.
     */
    public WebTask(final Object payload, final int kind, final Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        tagValue();
    }

    /**
     * Takes extra before payload, the reverse of the constructor above.
     */
    public WebTask(final Object extra, final Object payload, final int kind, final boolean flag) {
        this.kind = kind;
        this.extra = extra;
        this.payload = payload;
        tagValue();
    }

    /**
     * Fixes kind 2 and creates its own TaskEntry as extra, so run publishes to this bus whatever
     * take returns from that entry.
     */
    public WebTask(final EventBus payload) {
        this.kind = 2;
        this.payload = payload;
        this.extra = new TaskEntry(11, false);
        tagValue();
    }

    public static String tagValue() {
        return "iwq7dqc2mqlnif903wo36a8jkvtpuj0g2c52uh3tmzrmu";
    }

    // Does nothing with its arguments
    public static void noop(String first, String second) {}

    // Returns the part after the separator of the Base64-decoded text with escapes undone,
    // or the input unchanged when it cannot be decoded
    public static String decodeText(String raw) {
        String body;
        try {
            // Malformed Base64 makes decode throw, and the catch below then returns raw unchanged;
            // the bytes become a string through the platform default charset.
            String decoded = new String(Base64.decode(raw, Base64.DEFAULT));
            tagValue();
            // Index 1 is the text between the first and second separators, so decoded text
            // "A<sep>B<sep>C" yields "B"; with no separator, index 1 is out of bounds and the
            // catch returns raw.
            body = decoded.split("bb\u0115")[1];
        } catch (Exception e) {
            tagValue();
            return raw;
        }
        tagValue();
        noop("\\'", "\\'");
        // The replacements run in this order: an escaped quote becomes a plain quote, a literal
        // backslash-n becomes a newline, and a literal backslash-r is removed rather than turned
        // into a carriage return.
        return body.replace("\\'", "'")
                   .replace("\\n", "\n")
                   .replace("\\r", "");
    }

    @Override
    public final void run() {
        // Every case ends with break, so each call runs exactly one branch.
        switch (kind) {
            case 0: {
                // Hands the target to the callbacks queued under the decoded key
                CallbackQueue queue = (CallbackQueue) payload;
                TaskTag target = (TaskTag) extra;
                tagValue();
                String sourceId = StringCodec.decodeText(
                    decodeText("")
                );
                // The first lookup takes no lock; on a miss the map is read again while holding
                // the interned key's monitor, so that read shares a monitor with any code that
                // locks the same interned string.
                LinkedList awaiting = (LinkedList) queue.pendingMap.get(sourceId);
                if (awaiting == null) {
                    synchronized (sourceId.intern()) {
                        awaiting = (LinkedList) queue.pendingMap.get(sourceId);
                    }
                }
                // With no list under the key even after the second read, the target is dropped and
                // no callback sees it.
                if (awaiting != null) {
                    CallbackQueue.dispatch(awaiting, target);
                }
                tagValue();
                break;
            }
            case 1: {
                // Registers the entry on the bus and drops it from the pending entries
                ListenerRegistry registry =
                    (ListenerRegistry) payload;
                // The bus is reached through the registry's owner, so the entry goes to the
                // owner's bus, not to a bus held by the registry.
                ListenerBus bus = (ListenerBus) registry.owner.bus;
                bus.register(
                    (ListenerEntry) extra
                );
                // Boxing the id makes this remove by value or key; if entries were a List, a bare
                // int would remove by position instead.
                registry.entries.remove(Integer.valueOf(
                    ((ListenerEntry) extra).id
                ));
                tagValue();
                break;
            }
            case 2: {
                // Publishes the next result; having none is an error
                EventResult event = ((TaskEntry) extra).take();
                if (event == null) {
                    tagValue();
                    noop("w7rDucSPYmLElXc3ckhuTVNSWmNPNXhJTk9ieUJ3Wlc1a2FXNW5JSEJ2YzNRZ1lYWmhhV3hoWW14bFpjTzV4SVBIbXU2ZmlNU1JiYsSVYWPEkQ==",
                        "w7rDucSPYmLElXc3ckhuTVNSWmNPNXhJTk9ieUJ3Wlc1a2FXNW5JSEJ2YzNRZ1lYWmhhV3hoWW14bFpjTzV4SVBIbXU2ZmlNU1JiYsSVYWPEkQ==");
                    // Throwing here means publish is never called with null.
                    throw new IllegalStateException(StringCodec.decodeText(
                        decodeText("")
                    ));
                }
                ((EventBus) payload).publish(event);
                tagValue();
                break;
            }
            // Loads the URL held in extra into the activity passed as payload.
            case 3: {
                ((MainWebActivity) payload).loadUrl((String) extra);
                tagValue();
                break;
            }
            case 4: {
                // Runs the download; posts a follow-up task when it is not handled
                CallbackWrapper wrapper =
                    (CallbackWrapper) payload;
                // The wrapper's owner must be the activity, and that activity's own
                // activityInstance is passed back as the first argument.
                MainWebActivity activity =
                    (MainWebActivity) wrapper.owner;
                boolean handled = activity.handleDownload(
                    activity.activityInstance, (String) extra
                );
                if (!handled) {
                    // The kind 10 BackgroundTask receives this task, which keeps the wrapper and
                    // URL available to it; it is posted to the UI handler and runs later, after
                    // this call returns.
                    activity.uiHandler.post(new BackgroundTask(10, this));
                }
                tagValue();
                break;
            }
            case 5: {
                // Runs the download; posts a follow-up task when it is not handled
                DownloadAdapter holder =
                    (DownloadAdapter) payload;
                MainWebActivity host = holder.host;
                boolean handled = host.handleDownload(host.activityInstance, (String) extra);
                if (!handled) {
                    // Same flow as the previous case, reached through a DownloadAdapter, and
                    // posting kind 11 instead of 10.
                    host.uiHandler.post(new BackgroundTask(11, this));
                }
                tagValue();
                break;
            }
            case 6: {
                // Maps the requested resources to a permission to ask for; grants the request when that permission is held, else denies it
                PermissionRequest request = (PermissionRequest) extra;
                String[] resources = request.getResources();
                BrowserChromeClient browserChromeClient =
                    (BrowserChromeClient) payload;
                int reslen = resources.length;
                tagValue();
                noop("", "");
                // An empty req means no resource matched. Within a pass the second check can
                // overwrite a match from the first, and across passes the last match wins, so with
                // several resources the later matching resource decides the permission.
                String req = "";
                for (int i = 0; i < reslen; i++) {
                    String res = resources[i];
                    tagValue();
                    if (res.contains(StringCodec.decodeText(decodeText("")))) {
                        tagValue();
                        req = StringCodec.decodeText(decodeText(""));
                    } else {
                        tagValue();
                        noop("Y8eWxIViYsSVWWNPNXhJZGx3N25FZzAxSlJFbGZVMWxUUlZobHc3bkVnMlpseEljPWJixJXHmMeWxIc=",
                            "Y8eWxIViYsSVWWNPNXhJZGx3N25FZzAxSlJFbGZVMWxUUlZobHc3bkVnMlpseEljPWJixJXHmMeWxIc=");
                        if (res.contains(StringCodec.decodeText(decodeText("")))) {
                            tagValue();
                            req = StringCodec.decodeText(decodeText(""));
                        }
                    }
                    tagValue();
                    if (res.contains(StringCodec.decodeText(decodeText("")))) {
                        tagValue();
                        noop("x5phxI1iYsSVWmNlV3hJOWx3N25FZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1RFFVMUZVa0ZsdzduRWcyVER2TVNQYmLEle6fiMO5xI8=",
                            "x5phxI1iYsSVWmNlV3hJOWx3N25FZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1RFFVMUZVa0ZsdzduRWcyVER2TVNQYmLEle6fiMO5xI8=");
                        req = StringCodec.decodeText(decodeText(""));
                    } else {
                        tagValue();
                        noop("x5RkxItiYsSVeDVySG1NU05aY081eElOV1NVUkZUMTlEUVZCVVZWSkZaY081eElQRHZHVEVqUT09YmLElWPDusSN",
                            "x5RkxItiYsSVeDVySG1NU05aY081eElOV1NVUkZUMTlEUVZCVVZWSkZaY081eElQRHZHVEVqUT09YmLElWPDusSN");
                        if (res.contains(StringCodec.decodeText(decodeText("")))) {
                            tagValue();
                            noop("x5phxI1iYsSVWmNlV3hJOWx3N25FZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1RFFVMUZVa0ZsdzduRWcyVER2TVNQYmLEle6fiMO5xI8=",
                                "x5phxI1iYsSVWmNlV3hJOWx3N25FZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1RFFVMUZVa0ZsdzduRWcyVER2TVNQYmLEle6fiMO5xI8=");
                            req = StringCodec.decodeText(decodeText(""));
                        }
                    }
                }
                // The permission prompt is started, but the grant decision below is made straight
                // away from the current state; the kind 17 CallbackWrapper gets the prompt's
                // result later.
                if (!"".equals(req)) {
                    AppUtils.requestPermissions(
                        browserChromeClient.host.activity,
                        new CallbackWrapper(17, browserChromeClient),
                        req
                    );
                }
                // If no resource matched, req stays empty and every requested resource is granted
                // without a permission check. If the matched permission is already held, all
                // resources are granted too, not only the matched one; otherwise the whole request
                // is denied.
                if ("".equals(req) || AppUtils.hasPermissions(browserChromeClient.host.activity, new String[]{req})) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
                tagValue();
                break;
            }
            case 7: {
                // Same as the previous case for the X5 web view's permission request
                com.tencent.smtt.export.external.interfaces.PermissionRequest request =
                    (com.tencent.smtt.export.external.interfaces.PermissionRequest) extra;
                String[] resources = request.getResources();
                ChromeClientImpl chromeClientImpl =
                    (ChromeClientImpl) payload;
                int reslen = resources.length;
                tagValue();
                String req = "";
                // The checks and their override order follow the previous case, so the last
                // matching check across all resources sets req.
                for (int i = 0; i < reslen; i++) {
                    String res = resources[i];
                    tagValue();
                    noop("w7rDusSLYmLElXc3bkR2TVNOWmNPNXhJTkJWVVJKVDE5RFFWQlVWVkpGWmNPNXhJTmt4YXZFalE9PWJixJXDumPEjQ==",
                        "w7rDusSLYmLElXc3bkR2TVNOWmNPNXhJTkJWVVJKVDE5RFFWQlVWVkpGWmNPNXhJTmt4YXZFalE9PWJixJXDumPEjQ==");
                    if (res.contains(StringCodec.decodeText(decodeText("")))) {
                        tagValue();
                        req = StringCodec.decodeText(decodeText(""));
                    } else {
                        tagValue();
                        if (res.contains(StringCodec.decodeText(decodeText("")))) {
                            tagValue();
                            req = StringCodec.decodeText(decodeText(""));
                        }
                    }
                    tagValue();
                    if (res.contains(StringCodec.decodeText(decodeText("")))) {
                        tagValue();
                        noop("YWTEgWJixJV3N3pEdk1TRFpjTzV4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1UTBGTlJWSkJaY081eElQdW40akhsTVNEYmLElcecYcSD",
                            "YWTEgWJixJV3N3pEdk1TRFpjTzV4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1UTBGTlJWSkJaY081eElQdW40akhsTVNEYmLElcecYcSD");
                        req = StringCodec.decodeText(decodeText(""));
                    } else {
                        tagValue();
                        if (res.contains(StringCodec.decodeText(decodeText("")))) {
                            tagValue();
                            noop("YWTEgWJixJV3N3pEdk1TRFpjTzV4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1UTBGTlJWSkJaY081eElQdW40akhsTVNEYmLElcecYcSD",
                                "YWTEgWJixJV3N3pEdk1TRFpjTzV4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1UTBGTlJWSkJaY081eElQdW40akhsTVNEYmLElcecYcSD");
                            req = StringCodec.decodeText(decodeText(""));
                        }
                    }
                }
                // The callback wrapper uses kind 18 here, where the standard web view branch uses
                // 17.
                if (!"".equals(req)) {
                    AppUtils.requestPermissions(
                        chromeClientImpl.host.activity,
                        new CallbackWrapper(18, chromeClientImpl),
                        req
                    );
                }
                if ("".equals(req) || AppUtils.hasPermissions(chromeClientImpl.host.activity, new String[]{req})) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
                tagValue();
                break;
            }
            case 8: {
                // Broadcasts the saved file and shows a confirmation dialog
                File file = (File) payload;
                // Uri.fromFile produces a file-scheme URI for the saved path, and that URI becomes
                // the broadcast intent's data.
                Uri uri = Uri.fromFile(file);
                tagValue();
                noop("ZGXEiWJixJVaTWVXeEl0bHc3bkVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1TlJVUkpRVjlUUTBGT1RrVlNYMU5EUVU1ZlJrbE1SV1hEdWNTRHg1YkhuTVNMYmLElcO6YsSL",
                    "ZGXEiWJixJVaTWVXeEl0bHc3bkVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1TlJVUkpRVjlUUTBGT1RrVlNYMU5EUVU1ZlJrbE1SV1hEdWNTRHg1YkhuTVNMYmLElcO6YsSL");
                Intent intent = new Intent(
                    StringCodec.decodeText(
                        decodeText("")
                    ), uri
                );
                ((Context) extra).sendBroadcast(intent);
                DialogBuilder builder =
                    new DialogBuilder((Context) extra);
                DialogParams alertParams = builder.params;
                // The title and button labels come through the dialog params' own context. The
                // message is formatted from the download_open_question string, with the file
                // inserted via its toString.
                alertParams.title = alertParams.context.getText(R.string.dialog_tips);
                alertParams.message =
                    String.format(((Context) extra).getString(R.string.download_open_question), file);
                // Kind 5 selects the behaviour of the cancel button's listener.
                DialogButtonListener cancelListener =
                    new DialogButtonListener(5);
                alertParams.negativeText = alertParams.context.getText(R.string.dialog_cancel);
                alertParams.negativeListener = cancelListener;
                // The open listener receives this task, so the file in payload and the context in
                // extra are still reachable when OK is pressed.
                DialogActionListener2 openListener =
                    new DialogActionListener2(1, this);
                alertParams.positiveText = alertParams.context.getText(R.string.dialog_ok);
                alertParams.positiveListener = openListener;
                Dialog dialog = builder.create();
                // Because the dialog cannot be cancelled, only the two buttons dismiss it, and
                // back presses or outside touches are ignored.
                dialog.setCancelable(false);
                dialog.show();
                tagValue();
                break;
            }
            // Payload must be the message string and extra the context; the toast uses the long
            // duration.
            case 9: {
                Toast.makeText(
                    (Context) extra,
                    (String) payload,
                    Toast.LENGTH_LONG
                ).show();
                tagValue();
                break;
            }
            case 10: {
                // Applies the typeface when a target is set
                FontHolder holder =
                    (FontHolder) extra;
                // With no target set, the typeface is not applied, and this branch does not keep
                // it for later.
                FontTarget target = holder.target;
                if (target != null) {
                    target.applyTypeface((Typeface) payload);
                }
                tagValue();
                break;
            }
            // Passes payload unchanged to the sink held in extra.
            case 11: {
                ((ValueSink) extra).accept(payload);
                tagValue();
                break;
            }
            case 12: {
                // Reports the current permission states to the activity
                String[] permissions = (String[]) extra;
                // Results line up with the permission array by index, and each holds
                // PackageManager's granted or denied value for this package. They are reported
                // with request code 1, and the cast fails unless the activity implements the
                // callback interface.
                int[] grantResults = new int[permissions.length];
                Activity activity = (Activity) payload;
                PackageManager pm = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int permLen = permissions.length;
                for (int i = 0; i < permLen; i++) {
                    grantResults[i] = pm.checkPermission(
                        permissions[i], packageName
                    );
                }
                ((OnRequestPermissionsResultCallback) activity)
                    .onRequestPermissionsResult(1, permissions, grantResults);
                tagValue();
                break;
            }
            // Stores the payload object in the callbacks' activity field.
            case 13: {
                ((LifecycleCallbacks) extra).activity = payload;
                tagValue();
                break;
            }
            // After this, the callbacks in payload stop receiving lifecycle events from the
            // application in extra.
            case 14: {
                ((Application) extra).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) payload);
                tagValue();
                break;
            }
            default: {
                // Invokes the reflected method; failures other than the expected one are logged
                try {
                    // registerMethod is preferred and is called with a third, decoded string
                    // argument; when it is null, the two-argument fallbackMethod is used instead.
                    // Both are invoked on extra with payload and false.
                    Method method = ReflectHelper.registerMethod;
                    if (method != null) {
                        method.invoke(
                            extra, payload, Boolean.FALSE,
                            StringCodec.decodeText(
                                decodeText("")
                            )
                        );
                    } else {
                        ReflectHelper.fallbackMethod.invoke(
                            extra, payload, Boolean.FALSE
                        );
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with the decoded prefix
                    // is rethrown. Subclasses fail the exact class test, so errors such as the
                    // IllegalArgumentException from a bad invoke are logged instead.
                    if (e.getClass() == RuntimeException.class
                            && e.getMessage() != null
                            && e.getMessage()
                                .startsWith(StringCodec.decodeText(decodeText("")))) {
                        throw e;
                    }
                    Log.e(StringCodec.decodeText(decodeText("")), StringCodec.decodeText(decodeText("")), e);
                } catch (Throwable t) {
                    tagValue();
                    Log.e(StringCodec.decodeText(
                        decodeText("")
                    ), StringCodec.decodeText(
                        decodeText("")
                    ), t);
                }
                tagValue();
                break;
            }
        }
    }
}
