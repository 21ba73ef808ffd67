// Stand-in for an HTTP client builder (package http): timeouts in milliseconds, request interceptor, SSL socket factory.
package http;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

public final class HttpClientBuilder {
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public Object interceptor;
    public SSLSocketFactory socketFactory;

    public static int durationMillis(long duration, TimeUnit unit) {
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large");
        }
        return (int) millis;
    }

    public void setSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }
}
