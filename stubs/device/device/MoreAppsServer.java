package device;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the more-apps server the splash screen asks (http://apps.example/getwallpaper):
 * it answers GET /getwallpaper?package=... with the list in stubs/moreapps.json. The JVM reaches
 * it through its HTTP proxy setting, http.proxyHost and http.proxyPort, which point at this
 * machine.
 */
public class MoreAppsServer {
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        byte[] body = Files.readAllBytes(Paths.get(System.getProperty("moreapps.file", "stubs/moreapps.json")));
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            boolean known = exchange.getRequestURI().getPath().equals("/getwallpaper")
                    && String.valueOf(exchange.getRequestURI().getQuery()).startsWith("package=");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
            if (known) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
