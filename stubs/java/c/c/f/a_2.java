package c.c.f;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import c.c.a.g_2;

/**
 * Stand-in for the networking library's request queue: a() is the queue, a(request) makes a real
 * HTTP GET with the request's query parameters on a worker thread and hands the body, or the
 * error, to the request's listener on the main thread.
 */
public class a_2 {
    private static final a_2 instance = new a_2();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static a_2 a() {
        return instance;
    }

    public void a(g_2 request) {
        executor.execute(() -> {
            try {
                StringBuilder url = new StringBuilder(request.url);
                char separator = request.url.contains("?") ? '&' : '?';
                for (Object entry : request.query.entrySet()) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                    url.append(separator).append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    separator = '&';
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    throw new java.io.IOException("HTTP status " + status);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                String text = body.toString("UTF-8");
                mainThread.post(() -> request.A.a(text));
            } catch (Exception e) {
                c.c.c.a_2 error = new c.c.c.a_2(e.toString(), e);
                mainThread.post(() -> request.A.a(error));
            }
        });
    }
}
