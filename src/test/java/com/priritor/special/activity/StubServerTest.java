package com.priritor.special.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zhongsou.priritor.net.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.RedPacketServer;

/** Starts a fresh stub server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    protected RedPacketServer server;

    @Before
    public void startServer() throws Exception {
        server = RedPacketServer.start(0);
        UrlConfig.baseUrl = "http://localhost:" + server.port();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Leaves the user in the app's preferences, as the sign-in does. */
    protected static void signIn(String userId, String userName) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("userid", userId).putString("username", userName).commit();
    }

    /** Runs the main thread's tasks until the answers of the server have arrived. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
