/*
 * Collects the settings for a chat red packet and runs its send-and-pay flow. In onCreate the
 * intent's target type picks the packet kind and the layout, and the presenter is asked which
 * coins are enabled. getSwitchFeatureSuccess fills menuItems from that answer. One TextWatcher on
 * both inputs checks the limits, keeps the shown amount current and turns the send button on or
 * off. Sending goes through the presenter; sendRedPacketSuccess opens a password dialog whose
 * submit calls checkPay, and checkPaySuccess returns the packet to the caller. Failures come back
 * through getSwitchFeatureFail, keyed by request id.
 */
package com.priritor.special.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritor.special.models.RedPacketPayInfo;
import com.priritor.special.models.RedPacketTypeInfo;
import com.priritor.special.views.CoinMenuPopup;
import com.priritor.special.views.MenuItem;
import com.zhongsou.priritor.R;
import com.zhongsou.priritor.bases.BaseActivity;
import com.zhongsou.priritor.im.util.PermissionDialogUtils;
import com.zhongsou.priritor.net.UrlConfig;
import com.zhongsou.priritor.utils.ToastUtils;
import com.zhongsou.priritor.utils.UserInfoManager;
import com.zhongsou.priritor.utils.WebJumpUtils;

import redpacketpresenter.RedPacketPresenter;
import redpacketview.RedPacketView;

import http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class RedPacketActivity extends BaseActivity implements View.OnClickListener, RedPacketView, TextWatcher {

    private final String fixedType = "1";
    private FrameLayout rootLayout;
    private TextView titleView;
    private TextView luckyTab;
    private TextView ordinaryTab;
    private TextView totalLabel;
    private TextView totalHint;
    TextView coinTypeText;
    private TextView showAmountText;
    TextView coinNameText;
    TextView totalTypeText;
    private Button putButton;
    private ImageView howToPlayIcon;

    private EditText countInput;
    private EditText totalAmountInput;
    private EditText messageInput;

    RelativeLayout payLoadingLayout;
    private RelativeLayout countLayout;
    private RelativeLayout typeChoiceLayout;

    private LinearLayout labelLayout;

    private Long targetId;
    /**
     * Packet kind as used across this class: 1 is a one-to-one chat packet with a single packet, 2
     * is an ordinary packet where the input is the amount per packet, and 3 is a lucky packet
     * where the input is the total.
     */
    private int rpType;
    /**
     * Stays null until the coin query succeeds; the send branch of onClick checks for null before
     * it reads balances or the password flag.
     */
    private RedPacketTypeInfo typeInfo;

    private int targetType;
    /**
     * Raw text of the two inputs, captured on each text change; packetCount is also forced to "1"
     * for one-to-one sends.
     */
    private String totalAmount;
    private String packetCount;
    /**
     * Packet id from the send step; cleared before each send and handed back to the caller in
     * checkPaySuccess.
     */
    private String openId;

    private RelativeLayout loadingLayout;
    private CoinMenuPopup menuPopup;
    RedPacketPresenter presenter;

    /**
     * Index into menuItems of the chosen coin; 0 picks whichever entry getSwitchFeatureSuccess
     * added first.
     */
    int selectedIndex = 0;
    private List<MenuItem> menuItems = new ArrayList<>();

    AlertDialog payDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 99, which is not 0, so it is handled like a group chat and
        // defaults to a lucky packet.
        targetType = getIntent().getIntExtra("rp_chat_target_type", 99);
        targetId = getIntent().getLongExtra("rp_chat_target_id", 99L);

        if (targetType==0){//单聊
            rpType = 1;
        }else {//群聊默认拼手气红包
            rpType = 3;
        }

        setContentView(R.layout.activity_red_packet);
        titleView = (TextView) findViewById(R.id.activity_bar_title);
        loadingLayout = (RelativeLayout) findViewById(R.id.rp_rl_loading);
        rootLayout = (FrameLayout) findViewById(R.id.rp_rootview);
        titleView.setText(R.string.red_packet_title);

        countInput = (EditText) findViewById(R.id.rp_coin_count);
        countLayout = (RelativeLayout) findViewById(R.id.rp_ll_count);
        typeChoiceLayout = (RelativeLayout) findViewById(R.id.re_type_choice);
        labelLayout = (LinearLayout) findViewById(R.id.rp_ll_label);

        totalAmountInput = (EditText) findViewById(R.id.rp_coin_total_amount);

        coinTypeText = (TextView) findViewById(R.id.rp_coin_type);
        totalTypeText = (TextView) findViewById(R.id.rp_coin_total_type);
        showAmountText = (TextView) findViewById(R.id.rp_show_amount);
        totalLabel = (TextView) findViewById(R.id.rp_coin_total_label);
        totalHint = (TextView) findViewById(R.id.rp_coin_total_hint);

        messageInput = (EditText) findViewById(R.id.rp_coin_leave_message);
        putButton = (Button) findViewById(R.id.rp_action_put);
        luckyTab = (TextView) findViewById(R.id.tv_rp_lucky);
        ordinaryTab = (TextView) findViewById(R.id.tv_rp_ordinary);

        coinNameText = (TextView) findViewById(R.id.rp_coin_name);
        howToPlayIcon = (ImageView) findViewById(R.id.re_how_play);

        luckyTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_left_shape));
        ordinaryTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_right_default_shape));

        // One-to-one chats hide the count row and the kind tabs, so packetCount stays empty and
        // only the total is checked.
        if (targetType==0){
            countLayout.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
        }

        luckyTab.setOnClickListener(this);
        ordinaryTab.setOnClickListener(this);
        putButton.setOnClickListener(this);
        howToPlayIcon.setOnClickListener(this);
        typeChoiceLayout.setOnClickListener(this);

        countInput.addTextChangedListener(this);
        totalAmountInput.addTextChangedListener(this);
        rootLayout.setOnClickListener(this);

        // The activity is both the context and the view callback, so every presenter result comes
        // back to the methods below.
        presenter = new RedPacketPresenter(this, this);
        presenter.getSwitchFeature();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rp_lucky:
                switchRedPacketType(3);
                break;
            case R.id.tv_rp_ordinary:
                switchRedPacketType(2);
                break;
            case R.id.re_how_play://红包玩法
                WebJumpUtils.jumpToWeb(this, UrlConfig.getRedPacketHowPlayUrl(), "interactWeb");
                break;
            case R.id.re_type_choice:
                // A new popup is built on each tap and given the current selectedIndex, so the
                // previous choice is shown as selected.
                menuPopup = new CoinMenuPopup(this,selectedIndex);
                menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .showIcon(false)
                        .addMenuList(menuItems)
                        .dimBackground(true)
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .needAnimationStyle(true)
                        .setOnMenuItemClickListener(new CoinMenuPopup.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position, MenuItem menuItem) {
                                if (selectedIndex!=position) {
                                    selectedIndex = position;
                                    String coinName = menuItem.getCoinName();
                                    coinTypeText.setText(coinName);
                                    // Drops the last two characters of the entry name; for the
                                    // points entry, built as name plus 红包, that leaves the bare
                                    // coin name for the amount labels.
                                    totalTypeText.setText(coinName.substring(0,coinName.length()-2));
                                    coinNameText.setText(coinName.substring(0,coinName.length()-2));
                                }
                            }
                        });
                menuPopup.showAsDropDown(loadingLayout);
                break;
            case R.id.rp_action_put://发红包
                // Without the coin answer there is nothing to pay with.
                if (typeInfo==null||menuItems.isEmpty()) break;
                // A value of "1" means a payment password is set; any other value leads to the
                // set-password prompt below.
                if (TextUtils.equals("1",typeInfo.getHaspass())) {
                    openId = null;

                    // The coin type decides which balance is checked: "1" is the points balance,
                    // "2" the other coin's balance.
                    String coinType = menuItems.get(selectedIndex).getCoinType();

                    if (TextUtils.equals(coinType,"1")){//积分 余额判断
                        double jfbBalance = Double.valueOf(typeInfo.getJfb_balance());
                        double showAmount = Double.valueOf(showAmountText.getText().toString());
                        if (jfbBalance<showAmount) {
                            ToastUtils.showToast(this, "余额不足!");
                            return;
                        }else if (rpType==3){
                            // The count is compared with the total, so each lucky packet must get
                            // at least one unit; for example, 5 packets over a total of 3 is
                            // rejected.
                            double oneAmount = Double.valueOf(packetCount);
                            if (oneAmount>showAmount){
                                ToastUtils.showToast(this, "单个红包金额不可低于1"+typeInfo.getJfb_name());
                                return;
                            }
                        }
                    }else if(TextUtils.equals(coinType,"2")){
                        double stbBalance = Double.valueOf(typeInfo.getStb_balance());
                        double showAmount = Double.valueOf(showAmountText.getText().toString());
                        if (stbBalance<showAmount) {
                            ToastUtils.showToast(this, "余额不足!");
                            return;
                        }
                    }

                    String messageText = messageInput.getText().toString();
                    if (TextUtils.isEmpty(messageText)) {
                        messageText = getResources().getString(R.string.red_packet_message_words);
                    }
                    // The wish text is Base64-encoded before it is sent; the detail screen decodes
                    // it again.
                    messageText = new String(Base64.encode(messageText.getBytes(), Base64.DEFAULT));
                    Log.d("11111", "wishes encode:"+messageText);

                    // The loading overlay stays up until sendRedPacketSuccess hides it.
                    loadingLayout.setVisibility(View.VISIBLE);

                    if (rpType==1){//单聊个数设为1
                        packetCount = "1";
                    }
                    // The shown amount is sent as the total, which for ordinary packets is the
                    // per-packet amount times the count.
                    presenter.sendRedPacket(String.valueOf(targetId), String.valueOf(rpType),
                            packetCount, messageText, showAmountText.getText().toString(), menuItems.get(selectedIndex).getCoinType());

                } else {//设置密码弹窗提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请先设置支付密码!");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the password setup page with the user id, app name and user
                            // name as query parameters.
                            String hbParams = UrlConfig.getSetPswUrl()
                                    + "?userid="+UserInfoManager.getInstance().getUserId()+ "&pfAppName="
                                    + context.getResources().getString(R.string.app_en_name) + "&username=" + UserInfoManager.getInstance().getUserName();
                            WebJumpUtils.jumpToWeb(RedPacketActivity.this, hbParams, "interactWeb");
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing cancel closes the whole screen, since nothing can be sent
                            // without a password.
                            finish();
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.rp_rootview:
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // A tap on the background hides the soft keyboard.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }
    }

    private void switchRedPacketType(int type) {
        // The amount is reset only when the kind really changes, because the same number means a
        // total in one kind and a per-packet amount in the other.
        if (rpType != type){
            rpType = type;
            totalAmountInput.setText("");
            showAmountText.setText("0");
            showAmountText.setTextColor(getResources().getColor(R.color.black_1b_transparent));
            coinNameText.setTextColor(getResources().getColor(R.color.black_1b_transparent));
        }

        // The tab styles and the amount label are set on every call, so picking the current tab
        // again still redraws them.
        if (type == 3) {
            luckyTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_left_shape));
            luckyTab.setTextColor(getResources().getColor(R.color.srp_poptitle_bg));
            ordinaryTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_right_default_shape));
            ordinaryTab.setTextColor(getResources().getColor(R.color.detail_remen_color));
            totalLabel.setText(getResources().getString(R.string.red_packet_coin_total));
            totalHint.setText(getResources().getString(R.string.red_packet_coin_total_hint));
        } else {
            luckyTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_left_default_shape));
            luckyTab.setTextColor(getResources().getColor(R.color.detail_remen_color));
            ordinaryTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_right_shape));
            ordinaryTab.setTextColor(getResources().getColor(R.color.srp_poptitle_bg));
            totalLabel.setText(getResources().getString(R.string.red_packet_coin_single));
            totalHint.setText(getResources().getString(R.string.red_packet_coin_single_hint));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Limits depend on the kind: a lucky total up to 20000, a one-to-one total up to 200, or
        // an ordinary per-packet amount up to 200.
        int totalAmountMax;
        String error;
        if (rpType==3){
            totalAmountMax = 20000;
            error = "总金额不能超过20000";
        }else if (rpType==1){
            totalAmountMax = 200;
            error = "总金额不能超过200";
        }else {
            totalAmountMax = 200;
            error = "单个金额不能超过200";
        }

        totalAmount = totalAmountInput.getText().toString();
        packetCount = countInput.getText().toString();

        // Both inputs share this watcher, so focus decides which field is being edited.
        if (countInput.isFocused()) {//个数输入
            if (!TextUtils.isEmpty(packetCount)) {
                // Going over 100 removes the last typed character; setText runs this watcher again
                // with the shorter text, and setSelection puts the cursor back at the end.
                if (Integer.valueOf(packetCount)>100){
                    ToastUtils.showToast(this, "红包个数不能超过100");
                    putButton.setEnabled(false);
                    putButton.setTextColor(getResources().getColor(R.color.rp_input_action));
                    s = s.subSequence(0, s.length() - 1);
                    countInput.setText(s);
                    countInput.setSelection(s.length());
                }
            }else {
                // With no count, an ordinary packet has no total to show, so the shown amount goes
                // back to 0.
                if (rpType==2){
                    showAmountText.setText("0");
                    showAmountText.setTextColor(getResources().getColor(R.color.black_1b_transparent));
                    coinNameText.setTextColor(getResources().getColor(R.color.black_1b_transparent));
                }
            }
        } else if(totalAmountInput.isFocused()){//金额输入
            if (!TextUtils.isEmpty(totalAmount)) {
                // An amount above the limit is cut by its last character; for example, typing 201
                // in a one-to-one chat leaves 20.
                if (Integer.valueOf(totalAmount)>totalAmountMax){
                    ToastUtils.showToast(this, error);
                    putButton.setEnabled(false);
                    putButton.setTextColor(getResources().getColor(R.color.rp_input_action));
                    s = s.subSequence(0, s.length() - 1);
                    totalAmountInput.setText(s);
                    totalAmountInput.setSelection(s.length());
                }

                if (rpType==3 || rpType==1) {//拼手气和单聊直接显示总金额
                    showAmountText.setText(totalAmount);
                    showAmountText.setTextColor(getResources().getColor(R.color.black));
                    coinNameText.setTextColor(getResources().getColor(R.color.black));
                }else if (!TextUtils.isEmpty(packetCount)){
                    // For ordinary packets the shown total is amount times count; for example, 150
                    // with a count of 3 shows 450.
                    showAmountText.setText(String.valueOf(Integer.parseInt(totalAmount)*Integer.parseInt(packetCount)));
                    showAmountText.setTextColor(getResources().getColor(R.color.black));
                    coinNameText.setTextColor(getResources().getColor(R.color.black));
                }
            }else {
                showAmountText.setText("0");
                showAmountText.setTextColor(getResources().getColor(R.color.black_1b_transparent));
                coinNameText.setTextColor(getResources().getColor(R.color.black_1b_transparent));
            }
        }

        // The send button is enabled only when count and amount are both present and within their
        // limits.
        if (TextUtils.isEmpty(packetCount)||TextUtils.isEmpty(totalAmount)
                ||Integer.valueOf(totalAmount)>totalAmountMax||Integer.valueOf(packetCount)>100){//个数或金额 有一个为空或 大于单个最大值 或大于个数最大值
            // One-to-one chats never have a count, so this branch always runs for them and only
            // the total decides the button.
            if (rpType==1){//单聊查看totalMone是否合格
                if (TextUtils.isEmpty(totalAmount)||Integer.valueOf(totalAmount)>totalAmountMax){//单聊 总金额为空或超过上限
                    putButton.setEnabled(false);//红包按钮
                    putButton.setTextColor(getResources().getColor(R.color.rp_input_action));
                }else {//单聊 总金额合格
                    showAmountText.setText(totalAmount);
                    showAmountText.setTextColor(getResources().getColor(R.color.black));
                    coinNameText.setTextColor(getResources().getColor(R.color.black));
                    putButton.setEnabled(true);//红包按钮
                    putButton.setTextColor(getResources().getColor(R.color.rp_input_action_selector));
                }
            }else {
                putButton.setEnabled(false);
                putButton.setTextColor(getResources().getColor(R.color.rp_input_action));
            }
        }else {//个数和金额都不空 且都合格
            // Only ordinary packets need the total worked out again here; the other kinds already
            // show the typed total.
            if (rpType==2){//单个金额和个数都合格后，普通红包要计算总金额.拼手气直接输入总金额
                showAmountText.setText(String.valueOf(Integer.parseInt(totalAmount)*Integer.parseInt(packetCount)));
                showAmountText.setTextColor(getResources().getColor(R.color.black));
                coinNameText.setTextColor(getResources().getColor(R.color.black));
            }
            putButton.setEnabled(true);
            putButton.setTextColor(getResources().getColor(R.color.rp_input_action_selector));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void getSwitchFeatureSuccess(RedPacketTypeInfo typeInfo) {
        this.typeInfo = typeInfo;
        Log.d("11111", "getSwitchFeatureSuccess:"+this.typeInfo);
        /** 对返回的值逻辑判断: 没有开启权限给出权限提示 */
        if (this.typeInfo != null) {
            Log.d("11111", "getStb_isopen:"+this.typeInfo.getStb_isopen());
            Log.d("11111", "getJfb_isopen:"+this.typeInfo.getJfb_isopen());
            // If the other coin is enabled it always comes first, at index 0, and points are added
            // after it when they are enabled too.
            if (TextUtils.equals(this.typeInfo.getStb_isopen(),"1")){
                menuItems.add(new MenuItem(getResources().getString(R.string.red_packet_coin_union), "2"));
                if (TextUtils.equals(this.typeInfo.getJfb_isopen(),"1")){//同时 有 积分
                    menuItems.add(new MenuItem(this.typeInfo.getJfb_name()+"红包", "1"));
                }
            }else if(TextUtils.equals(this.typeInfo.getJfb_isopen(),"1")){//没有支持搜猫币 有积分
                menuItems.add(new MenuItem(this.typeInfo.getJfb_name()+"红包", "1"));
                // With points as the only coin, the labels are set here, since the menu offers no
                // other choice.
                coinTypeText.setText(this.typeInfo.getJfb_name()+"红包");
                totalTypeText.setText(this.typeInfo.getJfb_name());
                coinNameText.setText(this.typeInfo.getJfb_name());
            }else {//都不是  弹出权限提示框
                // With no coin enabled, a no-permission dialog is shown and menuItems stays empty,
                // so the send branch of onClick does nothing.
                PermissionDialogUtils.showNoPermissionDialog(this);
            }
        }
        // The page loading overlay is hidden even when the answer is null.
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void getSwitchFeatureFail(HttpRequest request) {
        // Request ids tell the failure apart: 38001 hides the page loading overlay, 38002 hides
        // the pay loading in the password dialog, and 38004 shows the no-permission dialog.
        switch (request.getRequestId()) {
            case 38001:
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showToast(this, "请求失败！");
                break;
            case 38002:
                payLoadingLayout.setVisibility(View.GONE);
                ToastUtils.showToast(this, "验证失败！");
                break;
            case 38004://没有权限
                PermissionDialogUtils.showNoPermissionDialog(this);
                break;
        }
    }

    @Override
    public void sendRedPacketSuccess(final String openId) {
        loadingLayout.setVisibility(View.GONE);
        this.openId = openId;
        View passwordDialog = LayoutInflater.from(this).inflate(R.layout.red_packet_pay_edit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setView(passwordDialog).setCancelable(true);
        Button submitBtn = (Button) passwordDialog.findViewById(R.id.rp_psw_action_sure);
        TextView forgetPsw = (TextView) passwordDialog.findViewById(R.id.rp_psw_forget);
        Button cancleBtn = (Button) passwordDialog.findViewById(R.id.rp_psw_action_cancel);
        // payLoadingLayout belongs to this dialog's layout and is assigned only here, when the
        // dialog is built.
        payLoadingLayout = (RelativeLayout) passwordDialog.findViewById(R.id.rp_pay_loading);
        final EditText psw = (EditText) passwordDialog.findViewById(R.id.rp_psw_edit);

        // This overrides the setCancelable(true) above, so back and outside taps do not close the
        // dialog; only the cancel button dismisses it.
        builder.setCancelable(false);
        payDialog = builder.create();

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pswString = psw.getText().toString();
                if (!TextUtils.isEmpty(pswString)) {
                    // The check uses the openId from the send step together with the typed
                    // password; its result arrives in checkPaySuccess or, with id 38002, in
                    // getSwitchFeatureFail.
                    presenter.checkPay(openId,pswString);
                    payLoadingLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(context,"密码不能为空!");
                }
            }
        });

        forgetPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same password setup link as the prompt in onClick.
                String hbParams = UrlConfig.getSetPswUrl()
                        + "?userid="+UserInfoManager.getInstance().getUserId()+"&pfAppName="
                        + context.getResources().getString(R.string.app_en_name) + "&username=" + UserInfoManager.getInstance().getUserName();
                WebJumpUtils.jumpToWeb(RedPacketActivity.this, hbParams, "interactWeb");
            }
        });
        payDialog.show();
    }

    @Override
    public void checkPaySuccess(RedPacketPayInfo info) {
        payLoadingLayout.setVisibility(View.VISIBLE);
        if (payDialog!=null){
            payDialog.dismiss();
        }
        String wishes = info.getWishes();
        String payType = info.getRedPacketName();
        Log.d("11111", "payType:"+payType);

        Intent mIntent = new Intent();
        mIntent.putExtra("wishes", wishes);
        mIntent.putExtra("payType", payType);
        mIntent.putExtra("openId", openId);
        // Result code 10 carries the wish text, the packet name and openId back to the screen that
        // started this activity.
        this.setResult(10, mIntent);// 返回的数据
        finish();
    }
}
