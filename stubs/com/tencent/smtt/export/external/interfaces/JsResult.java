// Stand-in for Tencent X5's JsResult (com.tencent.smtt.export.external.interfaces): the answer to a page's alert/confirm dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
