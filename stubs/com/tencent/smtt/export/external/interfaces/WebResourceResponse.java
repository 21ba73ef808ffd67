// Stand-in for Tencent X5's WebResourceResponse (com.tencent.smtt.export.external.interfaces): a response a WebViewClient may supply.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
}
