/*
 * Drives a RedPacketDetailRequest through HttpRequestManager against the stub server and checks
 * that a good answer, an error status and a refused connection all reach the listener on the main
 * thread. A single listener writes one string into result, and each step waits until it is set.
 * The first test also checks that BufferStream hands written bytes back in order across reads of
 * any size.
 */
package http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.priritor.special.activity.StubServerTest;
import com.zhongsou.priritor.net.JsonHttpResponse;

import org.junit.Test;

import io.BufferStream;
import redpacketrequest.RedPacketDetailRequest;

public class HttpRequestManagerTest extends StubServerTest {

    /**
     * Null until a listener callback runs; it must be reset before a second submit, or the wait
     * would pass at once.
     */
    private String result;

    private RedPacketDetailRequest submit(String openId) {
        RedPacketDetailRequest request = new RedPacketDetailRequest(38006, new HttpRequest.Listener() {
            @Override
            public void onHttpResponse(HttpRequest request) {
                // Records which callback ran and whether it ran on the main looper, so one string
                // comparison checks both.
                result = "response, main thread " + (Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onHttpError(HttpRequest request) {
                result = "error, main thread " + (Looper.myLooper() == Looper.getMainLooper());
            }
        });
        request.setParams("priritor", openId, "alice");
        HttpRequestManager.getInstance().submit(request);
        return request;
    }

    @Test
    public void bodyIsCollectedAndHandedToTheListenerOnTheMainThread() throws Exception {
        RedPacketDetailRequest request = submit("rp1");
        waitUntil(() -> result != null);
        assertEquals("response, main thread true", result);
        // The stub seeds rp1 with two receivers, so the parsed body's receivelist holds exactly 2
        // entries.
        assertEquals(2, ((JsonHttpResponse) request.getResponse()).getBody().getAsJsonArray("receivelist").size());

        BufferStream stream = new BufferStream(2);
        stream.write(new byte[]{1, 2, 3}, 0, 3);
        // Only {4, 5} are taken from this array (offset 1, length 2), so the stream now holds 1,
        // 2, 3, 4, 5.
        stream.write(new byte[]{9, 4, 5}, 1, 2);
        byte[] part = new byte[3];
        assertEquals(3, stream.read(part, 0, 3));
        // The read asks for 3 bytes at offset 1, but only 4 and 5 remain, so it returns 2 and
        // leaves part as {1, 4, 5}; the next read returns 0 because the stream is empty.
        assertEquals(2, stream.read(part, 1, 3));
        assertArrayEquals(new byte[]{1, 4, 5}, part);
        assertEquals(0, stream.read(part, 0, 3));
    }

    @Test
    public void errorStatusAndFailedConnectionGoToOnHttpError() throws Exception {
        // "unknown" is not a seeded packet, so the stub's detail handler fails on the null packet
        // and answers 400, which must arrive as an error.
        submit("unknown");
        waitUntil(() -> result != null);
        assertEquals("error, main thread true", result);

        // Once the server is stopped the connection itself fails, and this too must reach
        // onHttpError on the main thread.
        server.stop();
        result = null;
        submit("rp1");
        waitUntil(() -> result != null);
        assertEquals("error, main thread true", result);
    }
}
