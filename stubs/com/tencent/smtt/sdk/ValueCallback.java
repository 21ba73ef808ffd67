// Stand-in for Tencent X5's ValueCallback (com.tencent.smtt.sdk): receives a value from the engine.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
