// Stand-in for Tencent X5's SslError (com.tencent.smtt.export.external.interfaces): the certificate error handed to a WebViewClient.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
