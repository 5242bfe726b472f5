/*
 * Posts each request's parameters as a UTF-8 form on a worker thread and parses the answer as one
 * JSON object. The result is then posted to the main thread, where the request's listener gets
 * onHttpResponse if perform succeeded and onHttpError otherwise. The response is stored on the
 * request before the post, so the listener can read it.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.zhongsou.priritor.net.JsonHttpResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.BufferStream;

/**
 * Runs requests off the main thread and hands each result to its listener on the main thread.
 */
public class HttpRequestManager {

    private static final HttpRequestManager instance = new HttpRequestManager();

    /**
     * A cached pool starts new threads as needed, so simultaneous requests run in parallel.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static HttpRequestManager getInstance() {
        return instance;
    }

    public void submit(final HttpRequest request) {
        // Bound to the main looper, so listener callbacks can touch views whatever thread calls
        // submit.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the blocking network call never reaches the main
                // thread.
                final boolean answered = perform(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answered) {
                            request.listener.onHttpResponse(request);
                        } else {
                            request.listener.onHttpError(request);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true only when the status is 200 and the body parses as a JSON object; a non-200
     * status or any exception, including a body that is not a JSON object, gives false.
     */
    private boolean perform(HttpRequest request) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                // Encodes keys and values and joins them with ampersands; a parameter wishes with
                // value "a b" becomes wishes=a+b.
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            // Enabling output makes HttpURLConnection send the request as a POST carrying the form
            // body.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The body is collected in a BufferStream, then read back out whole.
            BufferStream body = new BufferStream(1024);
            InputStream in = connection.getInputStream();
            byte[] buf = new byte[1024];
            // The loop ends once read returns no bytes, which includes end of stream at -1.
            for (int read; (read = in.read(buf)) > 0; ) {
                body.write(buf, 0, read);
            }
            in.close();
            // Sized from what was collected, so the whole body is read back in one call.
            byte[] bytes = new byte[body.size()];
            body.read(bytes, 0, bytes.length);
            // The server answers JSON objects.
            request.response = new JsonHttpResponse(JsonParser.parseString(new String(bytes, "UTF-8")).getAsJsonObject());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
