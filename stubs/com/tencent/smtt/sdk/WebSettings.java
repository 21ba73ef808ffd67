// Stand-in for Tencent X5's WebSettings (com.tencent.smtt.sdk): a WebView's settings; this stand-in keeps the values it is given.
package com.tencent.smtt.sdk;

public class WebSettings {

    /**
     * Only one constant here. The X5 enum also has NORMAL and SINGLE_COLUMN.
     */
    public enum LayoutAlgorithm {
        NARROW_COLUMNS
    }

    /**
     * Only ON_DEMAND here. The X5 enum also has ON and OFF.
     */
    public enum PluginState {
        ON_DEMAND
    }

    /**
     * These fields are only ever written, because there are no getters. No setting here changes
     * how a page loads, whereas X5's settings configure its engine.
     */
    private boolean allowFileAccess;
    private LayoutAlgorithm layoutAlgorithm;
    private boolean supportZoom;
    private boolean builtInZoomControls;
    private boolean displayZoomControls;
    private boolean useWideViewPort;
    private boolean supportMultipleWindows;
    private boolean loadWithOverviewMode;
    private boolean appCacheEnabled;
    private boolean databaseEnabled;
    private boolean domStorageEnabled;
    private boolean javaScriptEnabled;
    private boolean geolocationEnabled;
    private int mixedContentMode;
    private long appCacheMaxSize;
    private String appCachePath;
    private String databasePath;
    private String geolocationDatabasePath;
    private PluginState pluginState;

    public void setAllowFileAccess(boolean allow) {
        allowFileAccess = allow;
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        layoutAlgorithm = algorithm;
    }

    public void setSupportZoom(boolean support) {
        supportZoom = support;
    }

    public void setBuiltInZoomControls(boolean enabled) {
        builtInZoomControls = enabled;
    }

    public void setDisplayZoomControls(boolean enabled) {
        displayZoomControls = enabled;
    }

    public void setUseWideViewPort(boolean use) {
        useWideViewPort = use;
    }

    public void setSupportMultipleWindows(boolean support) {
        supportMultipleWindows = support;
    }

    public void setLoadWithOverviewMode(boolean overview) {
        loadWithOverviewMode = overview;
    }

    public void setAppCacheEnabled(boolean enabled) {
        appCacheEnabled = enabled;
    }

    public void setDatabaseEnabled(boolean enabled) {
        databaseEnabled = enabled;
    }

    public void setDomStorageEnabled(boolean enabled) {
        domStorageEnabled = enabled;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        javaScriptEnabled = enabled;
    }

    public void setGeolocationEnabled(boolean enabled) {
        geolocationEnabled = enabled;
    }

    public void setMixedContentMode(int mode) {
        mixedContentMode = mode;
    }

    public void setAppCacheMaxSize(long size) {
        appCacheMaxSize = size;
    }

    public void setAppCachePath(String path) {
        appCachePath = path;
    }

    public void setDatabasePath(String path) {
        databasePath = path;
    }

    public void setGeolocationDatabasePath(String path) {
        geolocationDatabasePath = path;
    }

    public void setPluginState(PluginState state) {
        pluginState = state;
    }
}
