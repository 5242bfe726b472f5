/*
 * Checks the red packet detail screen under Robolectric against the in-memory stub server. With
 * bob signed in and openId "rp1", the screen shows the packet the stub seeds, sent by alice (小红),
 * together with its two receivers. After the stub server is stopped, a second launch of the screen
 * must end with its latest dialog no longer showing.
 */
package com.priritor.special.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zhongsou.priritor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RedPacketDetailActivityTest extends StubServerTest {

    /**
     * Reads a view's current text as a String, so the comparisons need no casts.
     */
    private static String text(RedPacketDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePacketAndItsReceivers() throws Exception {
        signIn("1002", "bob");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketDetailActivity.class)
                .putExtra("openId", "rp1");
        final RedPacketDetailActivity activity = Robolectric.buildActivity(RedPacketDetailActivity.class, intent)
                .setup().get();
        final RecyclerView receivers = (RecyclerView) activity.findViewById(R.id.re_detail_recycleview);
        // The packet data comes back from the stub server asynchronously, so the test waits until
        // both seeded receiver rows (小明 6, 小刚 4) are bound before it reads any text.
        waitUntil(() -> receivers.getChildCount() == 2);
        assertEquals("小红", text(activity, R.id.re_detail_user_name));
        assertEquals("新年快乐", text(activity, R.id.rp_detail_wishes));
        // The stub builds showStr as count + "个红包共" + amount + coin name; rp1 has coin type "2",
        // so this gives 2, 10 and 联盟币.
        assertEquals("2个红包共10联盟币", text(activity, R.id.re_detail_show_str));
        assertEquals("小明", ((TextView) receivers.getChildAt(0).findViewById(R.id.rp_receive_name)).getText().toString());
        // Row 1 is the second seeded receiver, 小刚, who got 4.
        assertEquals("4", ((TextView) receivers.getChildAt(1).findViewById(R.id.rp_receive_amount)).getText().toString());

        // With the server down the next load cannot connect; stopServer in the base class still
        // runs after the test.
        server.stop();
        Robolectric.buildActivity(RedPacketDetailActivity.class, intent).setup();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
