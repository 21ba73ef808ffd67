package app.web2;

/**
 * The interceptor handed to the HTTP client builder at start-up.
 */
public final class RequestInterceptor {
}
