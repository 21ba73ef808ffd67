// Stand-in for a library-internal shared service state (package service): a callback and four cached values.
package service;

public final class ServiceState {
    public Object callback;
    public Object cachedFirst;
    public Object cachedSecond;
    public Object cachedThird;
    public Object cachedFourth;
}
