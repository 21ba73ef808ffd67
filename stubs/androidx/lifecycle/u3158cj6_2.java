// Stand-in for androidx's Lifecycle.Event (androidx.lifecycle), under the name the code uses.
package androidx.lifecycle;

public enum u3158cj6_2 {
    ON_PAUSE,
    ON_STOP
}
