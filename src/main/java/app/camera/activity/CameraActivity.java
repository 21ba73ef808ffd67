package app.camera.activity;

import app.tasks.BackgroundTask;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import app.main.core.R;
import app.scan.view.ScanOverlayView;
import app.loader.StringCodec;

import base.BaseActivity;

import app.web2.AppUtils;
import util.ResultCallback;
import app.web2.WebHandler;

import action.ActionClickListener;

import preview.AutoFocusCallback;
import preview.PreviewCallback;
import preview.ScanRectProvider;
import preview.TorchHelper;

import capture.CaptureHandler;
import capture.DecodeThread;

@SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, ResultCallback {

    public boolean resumed;
    public CaptureHandler captureHandler;
    public final WebHandler callbackHandler = new WebHandler(this);

    public ScanOverlayView scannerView;
    public RelativeLayout galleryButton, flashButton;
    public TextView statusText;

    public boolean surfaceReady;
    public boolean flashOn = false;

    public String imagePath;
    public ProgressDialog progressDialog;

    public CameraActivity() {
        token();
    }

    public static void consume(String pS, String pS1) {}

    public static String token() {
        return "arlg6ru2hrlbk4s";
    }

    // Base64-decodes the text, keeps the part after the marker and unescapes quotes and line breaks.
    public static String decodeText(String pString) {
        String payload;
        try {
            String decoded = new String(Base64.decode(pString, Base64.DEFAULT));
            token();
            payload = decoded.split("f\u01dc\u010b")[1];
        } catch (Exception pE) {
            token();
            return pString;
        }
        token();
        token();
        String unquoted = payload.replace("\\'", "'");
        token();
        token();
        consume("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        token();
        consume("\\r", "\\r");
        token();
        consume("", "");
        String result = withNewlines.replace("\\r", "");
        token();
        return result;
    }

    @Override
    public final void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_camera);
        Application mApp = getApplication();

        if (ScanRectProvider.instance == null)
            ScanRectProvider.instance = new ScanRectProvider(mApp);

        scannerView = findViewById(R.id.view_scanner);
        galleryButton = findViewById(R.id.button_gallery);
        flashButton = findViewById(R.id.button_flash);
        statusText = findViewById(R.id.text_scan);

        galleryButton.setOnClickListener(new ActionClickListener(this, 0));
        flashButton.setOnClickListener(new ActionClickListener(this, 1));
        statusText.setOnClickListener(new ActionClickListener(this, 2));
        surfaceReady = false;
        token();
    }

    @Override
    public final void onActivityResult(int pRequestCode, int pResultCode, Intent pIntent) {
        if (pResultCode == RESULT_OK && pRequestCode == 100) {
            Uri path = pIntent.getData();
            String foundPath = null;
            try {
                String imageId = DocumentsContract.getDocumentId(path);
                token();
                String[] idParts = imageId.split(":");
                if (idParts != null) {
                    imageId = idParts.length > 1 ? idParts[1] : idParts[0];
                    token();
                    consume("w7rHmMSLZsecxIt3N3J1bjRqRWxXWER1Y1NEWDJSaGRHRmx3N25FZzJMdW40akVnUT09ZsecxIthY8SN",
                            "w7rHmMSLZsecxIt3N3J1bjRqRWxXWER1Y1NEWDJSaGRHRmx3N25FZzJMdW40akVnUT09ZsecxIthY8SN");
                    String[] filePathColumn = {StringCodec.decodeText(decodeText(""))};
                    token();
                    consume("x5zDucSNZsecxIt3N3BseElObHc3bkVnMTlwWkQwL1pjTzV4SU5qeDViRWd3PT1mx5zEi2ZkxI8=",
                            "x5zDucSNZsecxIt3N3BseElObHc3bkVnMTlwWkQwL1pjTzV4SU5qeDViRWd3PT1mx5zEi2ZkxI8=");
                    String selection = StringCodec.decodeText(decodeText(""));
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, selection, new String[]{imageId}, null);
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String columnValue;
                    if (cursor.moveToFirst()) {
                        columnValue = cursor.getString(columnIndex);
                    } else {
                        columnValue = null;
                    }
                    cursor.close();
                    foundPath = columnValue;
                }
            } catch (Exception e) {
            }

            this.imagePath = foundPath;
            if (progressDialog == null) progressDialog = new ProgressDialog(this);
            token();
            consume("YsecxI9mx5zEi1pzV3J4SVZsdzduRWcrYXRvK1djcU9hSnErYVBqeTR1TG1YRHVjU0R3N2xteElVPWbHnMSLZGHEkQ==",
                    "YsecxI9mx5zEi1pzV3J4SVZsdzduRWcrYXRvK1djcU9hSnErYVBqeTR1TG1YRHVjU0R3N2xteElVPWbHnMSLZGHEkQ==");
            progressDialog.setMessage(StringCodec.decodeText(decodeText("")));
            progressDialog.setCancelable(false);
            progressDialog.show();
            AppUtils.getCache().submit(new BackgroundTask(12, this));
        }
        super.onActivityResult(pRequestCode, pResultCode, pIntent);
        token();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.view_surface);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceReady) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        token();
        consume("ZWPEkWbHnMSLdzdySGxzU0haY081eElOaGRXUnBiMlhEdWNTRFpjTzZ4SWM9ZsecxIvHlmPEkw==",
                "ZWPEkWbHnMSLdzdySGxzU0haY081eElOaGRXUnBiMlhEdWNTRFpjTzZ4SWM9ZsecxIvHlmPEkw==");
        ((AudioManager) getSystemService(StringCodec.decodeText(decodeText("")))).getRingerMode();
        resumed = true;
        token();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (flashOn) {
            flashOn = !flashOn;
            updateFlash();
        }
        if (captureHandler != null) {
            captureHandler.state = 3;
            ScanRectProvider provider = ScanRectProvider.instance;
            Camera camera = ScanRectProvider.camera;
            // Stop the running preview and detach its callbacks
            if (camera != null && provider.previewing) {
                if (!provider.oneShotPreview) {
                    camera.setPreviewCallback(null);
                }
                ScanRectProvider.camera.stopPreview();
                PreviewCallback previewCallback = provider.previewCallback;
                previewCallback.handler = null;
                previewCallback.messageId = 0;
                AutoFocusCallback autoFocusCallback = provider.autoFocusCallback;
                autoFocusCallback.handler = null;
                autoFocusCallback.messageId = 0;
                provider.previewing = false;
            }
            // Ask the decode thread to quit and wait for it
            DecodeThread decodeThread = captureHandler.decodeThread;
            try {
                decodeThread.readyLatch.await();
            } catch (InterruptedException e) {
            }
            Message.obtain(decodeThread.handler, R.id.decode_quit).sendToTarget();
            try {
                decodeThread.join();
            } catch (InterruptedException e) {
            }
            captureHandler.removeMessages(R.id.decode_succeeded);
            captureHandler.removeMessages(R.id.decode_failed);
            captureHandler = null;
        }
        if (ScanRectProvider.camera != null) {
            Object service = TorchHelper.service;
            if (service != null) {
                Object[] args = {Boolean.FALSE};
                TorchHelper.invoke(TorchHelper.torchMethod, service, args);
            }
            ScanRectProvider.camera.release();
            ScanRectProvider.camera = null;
        }
        token();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder pSurfaceHolder) {
        if (!surfaceReady) {
            surfaceReady = true;
            openCamera(pSurfaceHolder);
        }
        token();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder pSurfaceHolder) {
        surfaceReady = false;
        token();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder pSurfaceHolder, int pFormat, int pWidth, int pHeight) {
        token();
    }

    public final void openCamera(SurfaceHolder pSurfaceHolder) {
        try {
            ScanRectProvider.instance.startPreview(pSurfaceHolder);
        } catch (IOException | RuntimeException e) {
            token();
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this);
        }
        token();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateFlash() {
        if (ScanRectProvider.camera == null) ScanRectProvider.camera = Camera.open();
        Camera camera = ScanRectProvider.camera;
        if (flashOn) {
            flashButton.setBackground(getResources().getDrawable(R.drawable.ic_flash_on));
            Camera.Parameters param = camera.getParameters();
            token();
            param.setFlashMode(StringCodec.decodeText(decodeText("")));
            camera.setParameters(param);
        } else {
            flashButton.setBackground(getResources().getDrawable(R.drawable.ic_flash_off));
            Camera.Parameters param = camera.getParameters();
            token();
            consume("off", "off");
            param.setFlashMode("off");
            camera.setParameters(param);
        }
        token();
    }

}
