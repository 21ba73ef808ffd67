// Stand-in for androidx's LifecycleRegistry (androidx.lifecycle), under the names the code uses: ㅒcj6 handles an event.
package androidx.lifecycle;

public class u3160cj6_2 {
    public u3158cj6_2 lastEvent;

    public void ㅒcj6(u3158cj6_2 event) {
        lastEvent = event;
    }
}
