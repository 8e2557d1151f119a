/*
 * Runs each get or post on a shared cached thread pool with HttpURLConnection, then posts the
 * outcome to the main thread through a Handler. Callers never block, and callbacks may touch
 * views. request returns the body text for a 2xx status and null for any other status. send turns
 * any thrown exception into null as well, and a null result is reported as a failure.
 */
package io.aida.plato.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.aida.plato.app.R;

/**
 * The app's API: JSON over HTTP against the server address kept in the "plato" preferences under
 * "api_url" (the string resource api_url is the default). Requests run off the main thread and
 * answer on it: (true, body) for a 2xx reply, (false, null) otherwise or when the server can't be
 * reached.
 */
public class Api {

    public static final String PREFERENCES = "plato";
    public static final String URL_SETTING = "api_url";

    /**
     * Shared by all instances; idle threads are reused, and new ones are made when all are busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Read once in the constructor, so a changed setting reaches only Api objects made afterwards;
     * paths are appended as they are, so they must start with "/".
     */
    private final String baseUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Api(Context context) {
        this.baseUrl = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(URL_SETTING, context.getString(R.string.api_url));
    }

    public void get(String path, DataCallback<String> callback) {
        send("GET", path, null, callback);
    }

    public void post(String path, String body, DataCallback<String> callback) {
        send("POST", path, body, callback);
    }

    private void send(final String method, final String path, final String body, final DataCallback<String> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                try {
                    reply = request(method, path, body);
                } catch (Exception ignored) {
                    // Unreachable server: answered below as a failure.
                }
                final String result = reply;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result != null, result);
                    }
                });
            }
        });
    }

    private String request(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            // The body is fully written and closed before the response is read.
            out.close();
        }
        try {
            // Integer division groups status codes: 200 and 204 give 2 and pass, while 304 gives 3
            // and 404 gives 4, and both fail.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; a 2xx reply with no
            // body yields an empty string, which still counts as success.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
