/*
 * Runs one of many unrelated jobs, chosen by an integer kind, with a single payload object whose
 * runtime type must match that kind, because run() casts it without checking. The jobs include
 * starting a queued download request under a state lock, completing pull-to-refresh and refresh
 * tasks, dispatching process pause and stop events, waiting on a delayed queue, scanning a code
 * from an image file, showing failure toasts, and driving a frame-by-frame auto scroll that
 * re-posts itself. Several branches read message text through decodeString and then
 * StringCodec.decodeText. Scan results go back to the caller as Handler messages.
 */
package app.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Hashtable;

import app.barcode.BinaryImage;
import app.barcode.HintType;
import app.barcode.ScanChecksumException;
import app.barcode.ScanFormatException;
import app.barcode.ScanNotFoundException;
import app.barcode.ScanResult;
import base.BaseActivity;
import app.binarizer.ImageBinarizer;
import app.callbacks.CallbackRef;
import app.common.CallbackWrapper;
import app.config.Codec;
import app.settings.GlobalSettings;
import app.drawable.RefreshDrawable;
import app.webview.WebTask;
import app.imaging.BitmapSource;
import app.camera.activity.CameraActivity;
import app.loader.MainWebActivity;
import app.loader.StringCodec;
import app.messages.ErrorSnapshot;
import app.qrcode.CodeReader;
import app.refresh.Task;
import app.scroll.AutoScroller;
import app.scroll.ListScrollUtil;
import app.scroll.RampScroller;
import app.timing.DelayedQueue;
import app.web2.AppUtils;
import app.browser.ui.DownloadAdapter;
import app.browser.ui.ClickActionListener;
import app.loader.R;
import app.views.Holder;

import app.ui.MessageDialog;

import app.widget.OverflowPresenter;
import app.widget.StateView;

/**
 * Immutable pair of a job selector and its argument, so the same instance can be posted
 * repeatedly, as kind 14 does each animation frame.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Argument of the job. Its type is fixed by kind, and a mismatched pair fails in run() with
     * ClassCastException.
     */
    public final Object payload;
    /**
     * Values 0 to 16 each have their own case in run(), and any other value runs the Toolbar
     * overflow branch.
     */
    public final int kind;

    /**
     * Always builds a kind 13 task, and the int argument is not read.
     */
    public BackgroundTask(CallbackRef callback, int dummy) {
        this.kind = 13;
        this.payload = callback;

        // getTag() only builds a constant string, and its result is discarded here and at each
        // other call, so these calls change no state.
        getTag();
    }

    /**
     * General constructor, and nothing checks that payload fits kind.
     */
    public BackgroundTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;

        getTag();
    }

    /**
     * Concatenates fixed pieces into the same string on every call, reading and changing no state.
     */
    public static String getTag() {
        return "ybxa2" + "prp" + "p30" + "bi5l" + '8';
    }

    /**
     * The calls to this throughout the class therefore have no effect on behaviour.
     */
    public static void ignore(String first, String second) {
        // Ignore arguments
    }

    /**
     * Base64-decodes the value and keeps the part after the marker;
     * returns the input unchanged when that fails.
     */
    public static String decodeString(String encoded) {
        String value;
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch turns into
            // returning the raw input, and the decoded bytes become a String in the platform
            // default charset.
            String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            getTag();
            // Keeps the text between the first and second marker. For example, A<m>B gives B, and
            // A<m>B<m>C also gives B. With no marker, or nothing after it, split yields one
            // element, so index 1 throws and the input is returned unchanged.
            value = decoded.split("\u00fa\u01d4\u010b")[1];
        } catch (Exception e) {
            getTag();
            return encoded;
        }

        getTag();
        ignore("\\'", "\\'");
        getTag();
        ignore("'", "'");
        // Unescapes in a fixed order: backslash-quote becomes a quote, literal backslash-n becomes
        // a newline, and literal backslash-r is removed. For example, the characters it\'s\r\n end
        // as it's followed by a real newline.
        value = value.replace("\\'", "'");

        getTag();
        ignore("\\n", "\\n");
        getTag();
        value = value.replace("\\n", "\n");

        getTag();
        ignore("\\r", "\\r");
        getTag();
        ignore("", "");
        value = value.replace("\\r", "");

        getTag();
        return value;
    }

    /**
     * Loops on the queue's timing. Each pass asks for the nanoseconds until the next due item,
     * returns on -1, loops again at once on 0, and otherwise blocks on the queue's monitor for
     * that long. A notify on the queue therefore wakes it early, and the delay is recomputed from
     * the current time.
     */
    private final void runDelayedQueue() {
        while (true) {
            DelayedQueue queue = (DelayedQueue) payload;

            long nanoDelay = queue.nextDelay(System.nanoTime());

            if (nanoDelay == -1L) {
                getTag();
                return;
            } else if (nanoDelay > 0L) {
                // Wait for the delay; an interrupted wait just loops again.
                long msDelay = nanoDelay / 1000000L;
                // Splits the delay for Object.wait(long, int). For example, 2_500_000 ns gives 2
                // ms and 500_000 ns, so the nanos part stays within 0 to 999_999 as wait requires.
                int nanosPart = (int) (nanoDelay - msDelay * 1000000);

                // wait() must hold the monitor of the object it waits on, or it throws
                // IllegalMonitorStateException.
                synchronized (queue) {
                    try {
                        queue.wait(msDelay, nanosPart);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        // For kind 1 a task also equals the ClickListener it wraps, so looking up or removing by
        // that listener by reference matches the task. Other kinds use identity only.
        switch(this.kind) {
            case 1:
                return super.equals(other) || other == (ClickListener) this.payload;
            default:
                return super.equals(other);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TaskRunner runner = (TaskRunner) this.payload;
                runner.execute();
                getTag();
                break;
            }
            case 1: {
                ClickListener cl = (ClickListener) this.payload;

                handled: {
                    // Only a listener in state 10 may start. Any other state is reported through
                    // GlobalSettings.warn with the listener id and state, and nothing else runs.
                    if (cl.state != 10) {
                        getTag();
                        ignore("Y2TEkcO6x5TEi3c3bkhtTVNEWmNPNXhJTklhV2RvSUdOdmJtTjFjbkpsYm5RZ1kyRjFjMlVzSUhSb2FYTWdkR0Z6YXlBbFpDQjNhV3hzSUc1dmRDQnpkR0Z5ZEN3Z1ltVmpZWFZ6WlNCMGFHVWdiMllnYzNSaGRIVnpJR2x6Ymx3bmRDQjBiMHhoZFc1amFGQnZiMnc2SUNWa1pjTzV4SVBIbW1YRWd3PT3DuseUxItjxavEkw==",
                                "Y2TEkcO6x5TEi3c3bkhtTVNEWmNPNXhJTklhV2RvSUdOdmJtTjFjbkpsYm5RZ1kyRjFjMlVzSUhSb2FYTWdkR0Z6YXlBbFpDQjNhV3hzSUc1dmRDQnpkR0Z5ZEN3Z1ltVmpZWFZ6WlNCMGFHVWdiMllnYzNSaGRIVnpJR2x6Ymx3bmRDQjBiMHhoZFc1amFGQnZiMnc2SUNWa1pjTzV4SVBIbW1YRWd3PT3DuseUxItjxavEkw==");

                        GlobalSettings.warn(
                                        cl,
                                        StringCodec.decodeText(decodeString(
                                            "Y2TEkcO6x5TEi3c3bkhtTVNEWmNPNXhJTklhV2RvSUdOdmJtTjFjbkpsYm5RZ1kyRjFjMlVzSUhSb2FYTWdkR0Z6YXlBbFpDQjNhV3hzSUc1dmRDQnpkR0Z5ZEN3Z1ltVmpZWFZ6WlNCMGFHVWdiMllnYzNSaGRIVnpJR2x6Ymx3bmRDQjBiMHhoZFc1amFGQnZiMnc2SUNWa1pjTzV4SVBIbW1YRWd3PT3DuseUxItjxavEkw==")),
                                cl.getId(),
                                cl.state);
                    } else {
                        RequestParams params = cl.request;
                        Queue queue = ListenerEntry.INSTANCE.getQueue();

                        try {
                            // When intercept returns true, nothing more is done for this request.
                            boolean entryExists = queue.intercept(params);

                            if (!entryExists) {
                                // State is checked again under the lock on cl.payload, because it
                                // may have changed since the first check. Moving it from 10 to 11
                                // inside the lock means two runners going through this block
                                // cannot both proceed.
                                synchronized (cl.payload) {
                                    if (cl.state != 10) {
                                        getTag();
                                        GlobalSettings.warn(
                                                        cl,
                                                        StringCodec.decodeText(decodeString(
                                                            "x5bHnMSTw7rHlMSLWXNlV3hJVmx3N25FZzBocFoyZ2dZMjl1WTNWeWNtVnVkQ0JqWVhWelpTd2dkR2hwY3lCMFlYTnJJQ1ZrSUhkcGJHd2dibTkwSUhOMFlYSjBMQ0IwYUdVZ2MzUmhkSFZ6SUdOaGJsd25kQ0JoYzNOcFoyNGdkRzhnZEc5R2FXeGxSRzkzYm14dllXUlRaWEoyYVdObExDQmlaV05oZFhObElIUm9aU0J6ZEdGMGRYTWdhWE51WENkMElIUnZUR0YxYm1Ob1VHOXZiRG9nSldSbHc3bkVnOE84eGF2RWhRPT3DuseUxIvDucWrxJU=")),
                                                cl.getId(),
                                                cl.state);
                                        break handled;
                                    }
                                    cl.state = 11;
                                }

                                Settings settings = SettingsHolder.INSTANCE;
                                // The request is registered with settings before the existence
                                // check, so the later remove calls act on an entry that is
                                // present.
                                settings.add(params);

                                int count = params.getId();
                                String path = params.path;
                                int flags = Codec.flags;

                                // A directory path becomes path joined with fileName. With no
                                // fileName the target is unknown and null is passed to the check,
                                // and a non-directory path is passed as is.
                                if (path != null && params.pathAsDirectory) {
                                    if (params.fileName != null) {
                                        path =
                                                Codec.join(
                                                        path, params.fileName);
                                    } else {
                                        path = null;
                                    }
                                }

                                // A true result treats the request as already satisfied, so
                                // nothing is started.
                                boolean success =
                                    GlobalSettings.inspectExisting(count, path, false, true);

                                if (!success) {
                                    CallbackWrapper handler = ServiceHolder.INSTANCE;

                                    String url = params.url;
                                    String sourcePath = params.path;
                                    boolean pathAsDirectory = params.pathAsDirectory;
                                    int repeatType = params.repeatType;

                                    // Receives the unjoined params.path together with
                                    // pathAsDirectory, not the joined path computed above.
                                    boolean started =
                                            ((TaskStarter) handler.owner).start(url, sourcePath,
                                                          pathAsDirectory,
                                                          repeatType);

                                    // State -2 seen after the start attempt is reported, and a job
                                    // that did start is paused at once by id.
                                    if (cl.state == -2) {
                                        getTag();
                                        GlobalSettings.warn(
                                                        cl,
                                                        StringCodec.decodeText(decodeString(
                                                            "ZGTEgcO6x5TEi1pNTzV4SWRsdzduRWcwaHBaMmdnWTI5dVkzVnljbVZ1ZENCallYVnpaU3dnZEdocGN5QjBZWE5ySUNWa0lIZHBiR3dnWW1VZ2NHRjFjMlZrTEdKbFkyRjFjMlVnYjJZZ2RHaGxJSE4wWVhSMWN5QnBjeUJ3WVhWelpXUXNJSE52SUhSb1pTQndZWFZ6WlNCaFkzUnBiMjRnYlhWemRDQmlaU0JoY0hCc2FXVmtaY081eElQSG1NTzh4SWM9w7rHlMSLw7nHmMSD")),
                                                cl.getId());

                                        if (started) {
                                            handler.pause(cl.getId());
                                        }
                                    } else if (started) {
                                        // A successful start in any other state is confirmed with
                                        // the queue.
                                        queue.confirm(params);
                                    } else if (!queue.intercept(params)) {
                                        getTag();
                                        RuntimeException e = new RuntimeException(
                                            StringCodec.decodeText(decodeString("x5pixIPDuseUxItZc2VVeElsbHc3bkVnMDlqWTNWeUlGVnVhMjV2ZDI0Z1JYSnliM0lzSUhkb1pXNGdjbVZ4ZFdWemRDQjBieUJ6ZEdGeWRDQnRZWGxpWlNCemIyMWxJSEJ5YjJKc1pXMGdhVzRnWW1sdVpHVnlMQ0J0WVhsaVpTQjBhR1VnY0hKdlkyVnpjeUIzWVhNZ2EybHNiR1ZrSUdsdUlIVnVaWGh3WldOMFpXUXVaY081eElQSGxzTzV4SWs9w7rHlMSLZMeYxIU=")));
                                        ErrorSnapshot entry = cl.createErrorMessage(e);

                                        ArrayList list =
                                                settings.entries;
                                        // cleared ends true when the entries list is empty or
                                        // lacks params, and false only when params is already in
                                        // it. For example, with an empty list the request is
                                        // confirmed, added and then removed with the error; with
                                        // params already listed, only the remove runs.
                                        boolean cleared = list.isEmpty();
                                        if (cleared) {
                                            cleared = true;
                                        } else if (!list.contains(params)) {
                                            cleared = true;
                                        } else {
                                            cleared = false;
                                        }

                                        if (cleared) {
                                            // Not in the list yet: confirm and add it
                                            queue.confirm(params);
                                            settings.add(params);
                                        }

                                        settings.remove(params, entry);
                                    }
                                }
                            }
                        } catch (Throwable sn) {
                            sn.printStackTrace();

                            SettingsHolder.INSTANCE.remove(
                                    params,
                                    cl.createErrorMessage(sn));
                        }
                    }
                }

                getTag();
                break;
            }
            case 2: {
                Task task = (Task) this.payload;
                // Status 4 is set first. Completion is then notified unless the scroll checker is
                // running and the task can still continue, in which case only the status changes
                // here.
                task.status = 4;
                if (!task.scrollChecker.running || !task.canContinue()) {
                    task.notifyComplete();
                }
                getTag();
                break;
            }
            case 3: {
                try {
                    // An IllegalStateException is swallowed only when its message equals the
                    // decoded text. A null message compares unequal under TextUtils.equals, so it
                    // is rethrown like any other.
                    androidx.activity.ComponentActivity.superOnBackPressed((BaseActivity) this.payload);
                } catch (IllegalStateException e) {
                    String msg = e.getMessage();
                    getTag();
                    ignore("w7nDvMSPw7rHlMSLeDVyRHVzU1ZaY081eElORFlXNGdibTkwSUhCbGNtWnZjbTBnZEdocGN5QmhZM1JwYjI0Z1lXWjBaWElnYjI1VFlYWmxTVzV6ZEdGdVkyVlRkR0YwWldYRHVjU0R3N25IbE1TQsO6x5TEi8O87p+IxJE=",
                           "w7nDvMSPw7rHlMSLeDVyRHVzU1ZaY081eElORFlXNGdibTkwSUhCbGNtWnZjbTBnZEdocGN5QmhZM1JwYjI0Z1lXWjBaWElnYjI1VFlYWmxTVzV6ZEdGdVkyVlRkR0YwWldYRHVjU0R3N25IbE1TQsO6x5TEi8O87p+IxJE=");

                    if (!TextUtils.equals(msg,
                            StringCodec.decodeText(decodeString("w7nDvMSPw7rHlMSLeDVyRHVzU1ZaY081eElORFlXNGdibTkwSUhCbGNtWnZjbTBnZEdocGN5QmhZM1JwYjI0Z1lXWjBaWElnYjI1VFlYWmxTVzV6ZEdGdVkyVlRkR0YwWldYRHVjU0R3N25IbE1TQsO6x5TEi8O87p+IxJE=")))) {
                        throw e;
                    }
                }

                getTag();
                break;
            }
            case 4: {
                ((androidx.fragment.app.FragmentManager) this.payload).execPendingActions(true);
                getTag();
                return;
            }
            case 5: {
                androidx.lifecycle.ProcessLifecycleOwner owner = (androidx.lifecycle.ProcessLifecycleOwner) this.payload;
                int resumed = owner.resumedCounter;
                androidx.lifecycle.LifecycleRegistry registry = owner.registry;

                // ON_PAUSE is dispatched when resumedCounter is 0. The flag it sets is what lets ON_STOP
                // follow below, so ON_STOP never comes before ON_PAUSE.
                if (resumed == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }

                // Both events can be sent in one run when both counters are zero: pause first,
                // then stop, because stop needs pauseSent.
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }

                getTag();
                break;
            }
            case 6: {
                this.runDelayedQueue();
                getTag();
                break;
            }
            case 7: {
                CallbackWrapper cw = (CallbackWrapper) this.payload;
                // The wrapper's owner must be a ClickActionListener whose host holds the loading
                // view.
                ClickActionListener acl = (ClickActionListener) cw.owner;
                // View.GONE hides the loading view and frees its layout space.
                acl.host.loadingView.setVisibility(View.GONE);

                getTag();
                break;
            }
            case 8: {
                Holder holder = (Holder) this.payload;
                PtrClassicFrameLayout frame = holder.frame;
                // Remaining wait = frame.loadingMinTime minus the time elapsed since frame.loadingStartTime, e.g. 500 - 320 =
                // 180 ms. When that is used up the work runs now; otherwise frame.performRefreshCompleteDelay is posted for
                // the rest.
                int delayMillis =
                        (int) (frame.loadingMinTime - (System.currentTimeMillis() - frame.loadingStartTime));
                if (delayMillis <= 0) {
                    // Status 4 is set before the check. Completion is notified only when the
                    // scroll checker is idle or the refresh is not automatic.
                    frame.status = 4;
                    if (!frame.scrollChecker.isRunning || !frame.isAutoRefresh()) {
                        frame.notifyUIRefreshComplete();
                    }
                } else {
                    frame.postDelayed(frame.performRefreshCompleteDelay, delayMillis);
                }

                getTag();
                break;
            }
            case 9: {
                // Same steps as kind 8, with the frame again taken from a Holder.
                Holder holder = (Holder) this.payload;
                PtrClassicFrameLayout frame = holder.frame;
                int delayMillis = (int) (frame.loadingMinTime - (System.currentTimeMillis() - frame.loadingStartTime));
                if (delayMillis <= 0) {
                    frame.status = 4;
                    if (!frame.scrollChecker.isRunning || !frame.isAutoRefresh()) {
                        frame.notifyUIRefreshComplete();
                    }
                } else {
                    frame.postDelayed(frame.performRefreshCompleteDelay, delayMillis);
                }

                getTag();
                break;
            }
            case 10: {
                // Unwraps WebTask, then CallbackWrapper, then MainWebActivity to reach the
                // activity, and shows its download_failed string on the UI thread.
                Activity activity = ((MainWebActivity) ((CallbackWrapper) ((WebTask) this.payload).payload).owner).activityInstance;
                AppUtils.showOnUiThread(
                        activity,
                        activity.getString(R.string.download_failed));
                getTag();
                break;
            }
            case 11: {
                // Same toast as kind 10, with the activity reached through the DownloadAdapter's
                // host.
                Activity activity = ((DownloadAdapter) ((WebTask) this.payload).payload).host.activityInstance;
                AppUtils.showOnUiThread(
                        activity,
                        activity.getString(R.string.download_failed));
                getTag();
                break;
            }
            case 12: {
                CameraActivity caller = (CameraActivity) this.payload;

                String imagePath = caller.imagePath;
                ScanResult scanResult = null;

                // A null or empty path skips decoding, so scanResult stays null and message 102 is
                // sent.
                if (!TextUtils.isEmpty(imagePath)) {
                    Hashtable<HintType, Object> hints =
                            new Hashtable<>();
                    getTag();
                    ignore("w7rHlsSNw7rHlMSLeDVySGxNU1RaY081eElOVlZFWTRaY081eElQdW40aGp4Sk09" +
                                "w7rHlMSLYsWrxI8=",
                            "w7rHlsSNw7rHlMSLeDVySGxNU1RaY081eElOVlZFWTRaY081eElQdW40aGp4Sk09" +
                                    "w7rHlMSLYsWrxI8=");

                    hints.put(HintType.CHARACTER_SET,
                            StringCodec.decodeText(decodeString(
                                "w7rHlsSNw7rHlMSLeDVySGxNU1RaY081eElOVlZFWTRaY081eElQdW40aGp4Sk09" +
                                    "w7rHlMSLYsWrxI8=")));

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode reads only outWidth and outHeight, without allocating
                    // pixels. The flag is cleared before the real decode.
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(imagePath, options);
                    options.inJustDecodeBounds = false;

                    // Sample size is height divided by 200, truncated, with a minimum of 1. For
                    // example, a 1000-pixel-tall image gives 5, and a 150-pixel one gives 0, which
                    // becomes 1. The decoder may round the size down to a power of two.
                    int count = (int) (options.outHeight / (float) 200);
                    if (count <= 0) count = 1;
                    options.inSampleSize = count;

                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

                    // Wraps the bitmap in a source, a binarizer and a binary image, which the
                    // reader decodes using the hints.
                    BitmapSource source = new BitmapSource(bitmap);
                    ImageBinarizer binarizer = new ImageBinarizer(source);
                    BinaryImage image = new BinaryImage(binarizer);

                    CodeReader reader = new CodeReader();

                    // Each of the three scan failures is printed and leaves scanResult null, while
                    // other exceptions escape run().
                    try {
                        scanResult = reader.decode(image, hints);
                    } catch (ScanNotFoundException e) {
                        e.printStackTrace();
                    } catch (ScanChecksumException e) {
                        e.printStackTrace();
                    } catch (ScanFormatException e) {
                        e.printStackTrace();
                    }
                }

                if (scanResult != null) {
                    // what 101 carries the decoded text in obj, and what 102 carries nothing and
                    // signals that no code was found.
                    Message msg = new Message();
                    msg.what = 101;
                    msg.obj = scanResult.text;
                    caller.callbackHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 102;
                    caller.callbackHandler.sendMessage(msg);
                }

                getTag();
                break;
            }
            case 13: {
                CallbackRef callback = (CallbackRef) this.payload;

                Object value = callback.value;
                getTag();
                break;
            }
            case 14: {
                AutoScroller holder = (AutoScroller) this.payload;

                // When animating is false on entry, nothing is done and the task is not posted
                // again, which ends the frame loop.
                if (holder.animating) {
                    boolean needsReset = holder.needsReset;
                    RampScroller anim = holder.scroller;

                    // A pending reset restarts the ramp. The start and last-frame times become
                    // now, stopTime is set to -1 so no stop is pending, and stopValue is set to
                    // 0.5.
                    if (needsReset) {
                        holder.needsReset = false;

                        long current = anim.startTime =
                                      AnimationUtils.currentAnimationTimeMillis();
                        anim.stopTime = -1L;
                        anim.deltaTime = current;
                        anim.stopValue = 0.5f;
                    }

                    // && binds tighter than ||, so scrolling stops when a set stop time plus the
                    // ramp-down has passed, or when shouldAnimate() is false on its own. For
                    // example, stopTime 1000 and rampDownDuration 500 stop the loop after time
                    // 1500.
                    if (anim.stopTime > 0L &&
                            AnimationUtils.currentAnimationTimeMillis() >
                                    anim.stopTime + anim.rampDownDuration ||
                            !holder.shouldAnimate()) {
                        holder.animating = false;
                    } else {
                        boolean needsCancel = holder.needsCancel;
                        View target = holder.target;

                        // A one-time ACTION_CANCEL at (0,0) is sent to the target before
                        // scrolling. The event is recycled afterwards because obtain takes it from
                        // a pool.
                        if (needsCancel) {
                            holder.needsCancel = false;

                            long uptime = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptime,
                                    uptime, MotionEvent.ACTION_CANCEL, 0, 0, 0);

                            target.onTouchEvent(event);
                            event.recycle();
                        }

                        // deltaTime is set from the animation clock on reset and after each frame,
                        // so a value of 0 here is rejected with an exception.
                        if (anim.deltaTime == 0L) {
                            getTag();
                            String message = StringCodec.decodeText(decodeString("x5pmxIvDuseUxIt4NXJIbU1TUlpjTzV4SU5EWVc1dWIzUWdZMjl0Y0hWMFpTQnpZM0p2Ykd3Z1pHVnNkR0VnWW1WbWIzSmxJR05oYkd4cGJtY2djM1JoY25Rb0tXWER1Y1NEdzd4aXhKRT3DuseUxItlx5bEjQ=="));
                            throw new RuntimeException(message);
                        }

                        long time =
                                AnimationUtils.currentAnimationTimeMillis();

                        float value = anim.getValueAt(time);
                        long timePass = time - anim.deltaTime;
                        // Updated so the next frame measures its elapsed time from this frame.
                        anim.deltaTime = time;

                        // Delta = elapsed ms × (4v − 4v²) × targetVelocity, where v is the ramp
                        // value. The factor is 0 at v 0 or 1 and peaks at 1 when v is 0.5. For
                        // example, 16 ms at v 0.5 with velocity 2 gives 32, and the product is
                        // truncated to int.
                        int delta = (int) (timePass * (value * 4.0F + -4.0F * value * value)
                                * anim.targetVelocity);
                        ListScrollUtil.scrollListBy(holder.listTarget, delta);
                        // Re-posts this same task for the next animation frame, so the loop
                        // continues until the stop check above clears animating.
                        MessageDialog.postOnAnimation(target, this);
                    }
                }

                getTag();
                break;
            }
            case 15: {
                RefreshDrawable drawable = (RefreshDrawable) this.payload;
                drawable.setActive(true);
                drawable.invalidateSelf();

                getTag();
                break;
            }
            case 16: {
                StateView view = (StateView) this.payload;
                // pendingAction is cleared before the drawable state is refreshed.
                view.pendingAction = null;
                view.drawableStateChanged();
                getTag();
                break;
            }
            default: {
                // Any kind without its own case lands here, so payload must then be a Toolbar. The
                // overflow menu is shown only when both the menu view and its presenter exist.
                Toolbar toolbar = (Toolbar) this.payload;
                ActionMenuView menuView = toolbar.menuView;
                if (menuView != null) {
                    OverflowPresenter presenter = menuView.presenter;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                    }
                }

                getTag();
            }
        }
    }
}
