/*
 * Drives RedPacketActivity with Robolectric against the stub server that StubServerTest provides,
 * whose accounts and packets the tests read and change. Each test signs a user in, opens the
 * screen for a chat target and waits until loading ends, then types, clicks and presses dialog
 * buttons as a user would. Checks cover the coin menu, input limits, sending, password payment,
 * the returned result and server state.
 */
package com.priritor.special.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zhongsou.priritor.R;
import com.zhongsou.priritor.net.UrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RedPacketActivityTest extends StubServerTest {

    private RedPacketActivity activity;

    /**
     * Sign-in comes first because the screen reads the user when it starts.
     */
    private void open(String userId, String userName, int targetType) throws Exception {
        signIn(userId, userName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketActivity.class)
                .putExtra("rp_chat_target_type", targetType).putExtra("rp_chat_target_id", 2001L);
        activity = Robolectric.buildActivity(RedPacketActivity.class, intent).setup().get();
        // The loading view hides once the coin request has answered, so the tests start from a
        // filled screen.
        waitUntil(() -> activity.findViewById(R.id.rp_rl_loading).getVisibility() == View.GONE);
    }

    private void type(int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean sendEnabled() {
        return activity.findViewById(R.id.rp_action_put).isEnabled();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idling runs the main-thread work the press queued, such as a dismiss listener that
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView openCoinMenu() {
        click(R.id.re_type_choice);
        // The popup's content is the ListView built by CoinMenuPopup, so its rows are the coin
        // names.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void send() {
        type(R.id.rp_coin_count, "2");
        type(R.id.rp_coin_total_amount, "10");
        click(R.id.rp_action_put);
    }

    private AlertDialog sendPacket() throws Exception {
        send();
        // The pay dialog comes only after the create request is answered, hence the wait.
        waitUntil(() -> activity.payDialog != null);
        return activity.payDialog;
    }

    @Test
    public void openBuildsTheCoinMenuFromTheServer() throws Exception {
        open("1001", "alice", 1);
        ListView menu = openCoinMenu();
        // alice has two coins open, listed union coin first; bob's single coin is shown as the
        // preselected type.
        assertEquals(2, menu.getCount());
        assertEquals("联盟币红包", menu.getItemAtPosition(0));
        assertEquals("积分红包", menu.getItemAtPosition(1));

        open("1002", "bob", 1);
        assertEquals("金豆红包", text(R.id.rp_coin_type));
        assertEquals(1, openCoinMenu().getCount());
    }

    @Test
    public void noCoinOrAFailedRequestStopsTheScreen() throws Exception {
        // carol has no open coin, so a notice dialog appears; confirming it ends the screen.
        open("1003", "carol", 1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // With the server stopped the coin request fails, and the screen shows the request-failed
        // toast.
        server.stop();
        open("1001", "alice", 1);
        assertEquals("请求失败！", ShadowToast.getTextOfLatestToast());
        send();
    }

    @Test
    public void tabsSwitchLabelsAndClearTheAmount() throws Exception {
        open("1001", "alice", 1);
        type(R.id.rp_coin_total_amount, "50");
        // The ordinary tab relabels the amount field as a single amount and empties it.
        click(R.id.tv_rp_ordinary);
        assertEquals("单个金额", text(R.id.rp_coin_total_label));
        assertEquals("", text(R.id.rp_coin_total_amount));
        click(R.id.tv_rp_lucky);
        assertEquals("总金额", text(R.id.rp_coin_total_label));
    }

    @Test
    public void countAndAmountFollowTheLimitsAndTheTotal() throws Exception {
        open("1001", "alice", 1);
        // Over 100 packets is refused with a toast and the field ends holding 10.
        type(R.id.rp_coin_count, "101");
        assertEquals("红包个数不能超过100", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(R.id.rp_coin_count));
        type(R.id.rp_coin_total_amount, "20001");
        assertEquals("总金额不能超过20000", ShadowToast.getTextOfLatestToast());
        // In the ordinary tab the limit is per packet, 200, rather than the total's 20000.
        click(R.id.tv_rp_ordinary);
        type(R.id.rp_coin_total_amount, "201");
        assertEquals("单个金额不能超过200", ShadowToast.getTextOfLatestToast());
        // An empty count turns the send button off.
        type(R.id.rp_coin_count, "");
        assertFalse(sendEnabled());
        type(R.id.rp_coin_count, "3");
        // The shown total is count times the single amount: 60 equals 3 × 20.
        assertEquals("60", text(R.id.rp_show_amount));
        assertTrue(sendEnabled());

        // Target type 0 caps the total at 200 instead of 20000, and the send button stays on.
        open("1001", "alice", 0);
        type(R.id.rp_coin_total_amount, "201");
        assertEquals("总金额不能超过200", ShadowToast.getTextOfLatestToast());
        assertEquals("20", text(R.id.rp_show_amount));
        assertTrue(sendEnabled());
    }

    @Test
    public void pickingACoinChangesTheLabels() throws Exception {
        open("1001", "alice", 1);
        // Picking row 1 selects the points coin, and a reopened menu checks that row.
        openCoinMenu().performItemClick(null, 1, 1);
        assertEquals("积分红包", text(R.id.rp_coin_type));
        assertEquals(1, openCoinMenu().getCheckedItemPosition());
    }

    @Test
    public void howToPlayOpensItsPage() throws Exception {
        open("1001", "alice", 1);
        click(R.id.re_how_play);
        // The how-to-play page opens as a view intent on the server's howplay address.
        assertEquals(UrlConfig.baseUrl + "/redpacket/howplay", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sendCreatesThePacketAndAsksForThePassword() throws Exception {
        open("1001", "alice", 1);
        AlertDialog payDialog = sendPacket();
        assertTrue(payDialog.isShowing());
        // The server keeps wishes Base64-encoded; decoded, they are the default wishes the screen
        // filled in.
        assertEquals("恭喜发财，大吉大利", new String(Base64.decode(server.packets.get("rp2").wishes, Base64.DEFAULT)));
        payDialog.findViewById(R.id.rp_psw_action_cancel).performClick();
        assertFalse(payDialog.isShowing());
    }

    @Test
    public void sendIsRefusedOnBalanceOrPermission() throws Exception {
        open("1001", "alice", 1);
        type(R.id.rp_coin_count, "2");
        // 301 is refused for balance, and the points coin refuses 20 packets sharing 10 because
        // each would get less than 1.
        type(R.id.rp_coin_total_amount, "301");
        click(R.id.rp_action_put);
        assertEquals("余额不足!", ShadowToast.getTextOfLatestToast());

        openCoinMenu().performItemClick(null, 1, 1);
        type(R.id.rp_coin_count, "20");
        type(R.id.rp_coin_total_amount, "10");
        click(R.id.rp_action_put);
        assertEquals("单个红包金额不可低于1积分", ShadowToast.getTextOfLatestToast());

        // With points switched off on the server, the send comes back refused and the notice
        // dialog finishes the screen.
        server.accounts.get("alice").jfbOpen = false;
        type(R.id.rp_coin_count, "2");
        click(R.id.rp_action_put);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // The server's store ends with a single packet.
        assertEquals(1, server.packets.size());
    }

    @Test
    public void withoutPasswordTheUserIsSentToSetOne() throws Exception {
        // bob has no password, so sending asks him to set one.
        open("1002", "bob", 1);
        send();
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming opens the set-password page with the user id, app name and user name as query
        // parameters.
        assertEquals(UrlConfig.baseUrl + "/redpacket/setpsw?userid=1002&pfAppName=priritor&username=bob",
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.rp_action_put);
        // Declining the same prompt on a second send ends the screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPasswordPaysAndReturnsThePacket() throws Exception {
        open("1001", "alice", 1);
        AlertDialog payDialog = sendPacket();
        // The forgot-password link opens a page that carries the user name.
        payDialog.findViewById(R.id.rp_psw_forget).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("username=alice"));
        EditText password = (EditText) payDialog.findViewById(R.id.rp_psw_edit);
        View sure = payDialog.findViewById(R.id.rp_psw_action_sure);
        sure.performClick();
        // An empty password is refused locally; a wrong one is refused by the server with a
        // verification-failed toast.
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        sure.performClick();
        waitUntil(() -> ShadowToast.showedToast("验证失败！"));

        password.setText("123456");
        sure.performClick();
        waitUntil(activity::isFinishing);
        // Payment finishes the screen with result code 10 and returns the packet's openId, coin
        // name and the server's stored wishes.
        assertEquals(10, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("rp2", result.getStringExtra("openId"));
        assertEquals("联盟币红包", result.getStringExtra("payType"));
        assertEquals(server.packets.get("rp2").wishes, result.getStringExtra("wishes"));
        // The server has taken the payment, leaving alice's union coin balance at 290.
        assertEquals(290, server.accounts.get("alice").stbBalance);
    }

    @Test
    public void tappingTheBackgroundHidesTheKeyboard() throws Exception {
        open("1001", "alice", 1);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(activity.findViewById(R.id.rp_coin_leave_message), 0);
        // A tap on the root view closes the soft keyboard.
        click(R.id.rp_rootview);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
