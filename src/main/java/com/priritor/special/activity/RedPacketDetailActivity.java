/*
 * Shows one red packet: who sent it, the wish text, a summary line and the list of people who
 * received it. onCreate reads openId from the intent, sets up the list, shows a loading dialog and
 * sends a detail request with id 38006. onHttpResponse parses the JSON body with Gson into the
 * header fields and the shared receive list, and onHttpError only hides the loading dialog.
 */
package com.priritor.special.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priritor.special.models.RedPacketDetailInfo;
import com.priritor.special.views.adapter.RedPacketReceiveAdapter;
import com.zhongsou.priritor.R;
import com.zhongsou.priritor.bases.BaseActivity;
import com.zhongsou.priritor.live.views.customviews.DividerDecoration;
import com.zhongsou.priritor.net.JsonHttpResponse;
import com.zhongsou.priritor.utils.ImageDisplayUtils;
import com.zhongsou.priritor.utils.UserInfoManager;

import redpacketrequest.RedPacketDetailRequest;

import loading.LoadingDialogManager;

import http.HttpRequestManager;
import http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDetailActivity extends BaseActivity {
    private String openId;

    private TextView titleView;
    private ImageView userIcon;
    private TextView userName;
    private TextView wishesText;
    private TextView showStrText;


    private RecyclerView recyclerView;
    private List<RedPacketDetailInfo.ReceivelistBean> receiveList;
    private RedPacketReceiveAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The packet id whose details are requested; it comes from the intent extra "openId".
        openId = getIntent().getStringExtra("openId");

        setContentView(R.layout.activity_red_packet_detail);
        titleView = (TextView) findViewById(R.id.activity_bar_title);
        titleView.setText("红包详情");
        userIcon = (ImageView) findViewById(R.id.rp_detail_user_icon);
        userName = (TextView) findViewById(R.id.re_detail_user_name);
        wishesText = (TextView) findViewById(R.id.rp_detail_wishes);
        showStrText = (TextView) findViewById(R.id.re_detail_show_str);

        recyclerView = (RecyclerView) findViewById(R.id.re_detail_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new DividerDecoration(this,LinearLayoutManager.VERTICAL,
                2, getResources().getColor(R.color.bar_line_color)));
        // The adapter keeps this list object, so the response adds to it in place and then calls
        // notifyDataSetChanged.
        receiveList = new ArrayList<>();
        adapter = new RedPacketReceiveAdapter(context,receiveList);
        recyclerView.setAdapter(adapter);

        // The loading dialog stays up until onHttpResponse or onHttpError. The request id is 38006.
        LoadingDialogManager.getInstance().show(context);
        String appId = context.getResources().getString(R.string.app_en_name);
        String userNameString = UserInfoManager.getInstance().getUserName();
        RedPacketDetailRequest request = new RedPacketDetailRequest(38006, this);
        // The request carries the app name, the packet id and the current user name.
        request.setParams(appId,openId, userNameString);
        HttpRequestManager.getInstance().submit(request);
    }


    @Override
    public void onHttpResponse(HttpRequest request) {
        LoadingDialogManager.getInstance().dismiss();
        JsonHttpResponse response = (JsonHttpResponse) request.getResponse();
        JsonObject jsonObject = response.getBody();
        Gson gson = new Gson();
        // The whole body is turned back into a string and parsed by Gson into the detail model.
        RedPacketDetailInfo detailInfo = gson.fromJson(jsonObject.toString(), RedPacketDetailInfo.class);
        if (detailInfo!=null){
            receiveList.addAll(detailInfo.getReceivelist());

            RedPacketDetailInfo.RedPacketInfoBean redPacketInfo = detailInfo.getRedPacketInfo();
            String userNameStr = redPacketInfo.getSender_nickname();
            String iconUrl = redPacketInfo.getSender_image();
            String wishes = redPacketInfo.getWishes();
            try {
                // The sender Base64-encodes the wishes, so they are decoded here; if decoding
                // throws, the raw text is shown instead.
                wishes = new String(Base64.decode(wishes, Base64.DEFAULT));
            }catch (Exception e){

            }
            String showStr = redPacketInfo.getShowStr();

            // The sender's picture loads through the shared image loader with the default options.
            ImageDisplayUtils.imageLoader.displayImage(iconUrl, userIcon ,ImageDisplayUtils.defaultOptions);

            userName.setText(userNameStr);
            wishesText.setText(wishes);
            showStrText.setText(showStr);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        LoadingDialogManager.getInstance().dismiss();
    }
}
