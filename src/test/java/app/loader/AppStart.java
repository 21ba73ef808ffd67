package app.loader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.GlobalSettings;

/**
 * Starts the app's launcher screen in its host, Robolectric, with the home URL setting pointed at a
 * page served on this machine, and prints what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] page = "<html><head><title>Home</title></head><body>Home page</body></html>"
                .getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            GlobalSettings.splashUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Home URL setting: " + GlobalSettings.splashUrl);
            System.out.println("Loaded URL:       " + shadowOf(activity.systemWebWrapper).getLastLoadedUrl());
            System.out.println("Address bar:      " + activity.urlInput.getText());
            System.out.println("Title:            " + activity.getTitle());
        } finally {
            server.stop(0);
        }
    }
}
