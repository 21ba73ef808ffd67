// Stand-in for Tencent X5's IX5WebChromeClient (com.tencent.smtt.export.external.interfaces): holds the full-screen view callback type.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
