package app.web2;

import app.loader.MainWebActivity;

/**
 * Opens a link: a scheme the web view may load is loaded there with its title shown, any other
 * goes to the system as an intent.
 */
public final class LinkHandler {
    public static void handleLink(MainWebActivity activity, String url, String title) {
        if (MainWebActivity.isAllowedScheme(activity, url.toLowerCase())) {
            activity.loadUrl(url);
            activity.updateTitle(title);
        } else {
            MainWebActivity.startIntentUrl(activity, url);
        }
    }
}
