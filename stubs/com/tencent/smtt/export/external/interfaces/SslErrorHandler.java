// Stand-in for Tencent X5's SslErrorHandler (com.tencent.smtt.export.external.interfaces): answers a certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
