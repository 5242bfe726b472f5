/*
 * Holds one form request: its id, the listener to be told of the result, the URL, its parameters
 * and, once answered, the response. The package-private fields let HttpRequestManager read them
 * and set the response.
 */
package http;

import java.util.LinkedHashMap;
import java.util.Map;

/** A form post to the server; HttpRequestManager runs it and sets its response. */
public class HttpRequest {

    public interface Listener {
        void onHttpResponse(HttpRequest request);

        void onHttpError(HttpRequest request);
    }

    private final int requestId;
    final Listener listener;
    final String url;
    /**
     * Insertion order is kept, so the posted form lists parameters in the order they were added.
     */
    final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Stays null until a successful run stores a JsonHttpResponse here.
     */
    Object response;

    public HttpRequest(int requestId, Listener listener, String url) {
        this.requestId = requestId;
        this.listener = listener;
        this.url = url;
    }

    public int getRequestId() {
        return requestId;
    }

    public Object getResponse() {
        return response;
    }

    public void addParam(String name, String value) {
        // Adding a name twice replaces its value while keeping its first position.
        params.put(name, value);
    }
}
