/*
 * Builds the compose screen's three requests, sends them through HttpRequestManager with itself as
 * listener, and turns each answer into a call on RedPacketView. Every request carries the app id
 * and the signed-in user name first. Answers arrive on the main thread and are matched to their
 * request by id; every failure, whichever request it came from, goes to getSwitchFeatureFail.
 */
package redpacketpresenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priritor.special.models.RedPacketPayInfo;
import com.priritor.special.models.RedPacketTypeInfo;
import com.zhongsou.priritor.R;
import com.zhongsou.priritor.net.JsonHttpResponse;
import com.zhongsou.priritor.net.UrlConfig;
import com.zhongsou.priritor.utils.UserInfoManager;

import http.HttpRequest;
import http.HttpRequestManager;
import redpacketview.RedPacketView;

/**
 * 38001 asks which coins are open, 38004 creates a packet, 38002 checks the password and pays.
 */
public class RedPacketPresenter implements HttpRequest.Listener {

    private final Context context;
    private final RedPacketView view;

    public RedPacketPresenter(Context context, RedPacketView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Sends only the common parameters; the answer tells which coins are open and whether a
     * password exists.
     */
    public void getSwitchFeature() {
        HttpRequestManager.getInstance().submit(newRequest(38001, UrlConfig.getSwitchFeatureUrl()));
    }

    /**
     * All values go as text, so the caller formats count and amount.
     */
    public void sendRedPacket(String targetId, String type, String count, String wishes, String amount, String coinType) {
        HttpRequest request = newRequest(38004, UrlConfig.getSendRedPacketUrl());
        request.addParam("targetId", targetId);
        request.addParam("type", type);
        request.addParam("count", count);
        request.addParam("wishes", wishes);
        request.addParam("amount", amount);
        request.addParam("coinType", coinType);
        HttpRequestManager.getInstance().submit(request);
    }

    /**
     * Sends the packet's openId with the password the user entered.
     */
    public void checkPay(String openId, String password) {
        HttpRequest request = newRequest(38002, UrlConfig.getCheckPayUrl());
        request.addParam("openId", openId);
        request.addParam("password", password);
        HttpRequestManager.getInstance().submit(request);
    }

    private HttpRequest newRequest(int requestId, String url) {
        HttpRequest request = new HttpRequest(requestId, this, url);
        // Added before any other parameter, so appId and userName lead every form.
        request.addParam("appId", context.getResources().getString(R.string.app_en_name));
        request.addParam("userName", UserInfoManager.getInstance().getUserName());
        return request;
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // Safe to cast because a success callback only happens after a JsonHttpResponse has been
        // stored.
        JsonObject body = ((JsonHttpResponse) request.getResponse()).getBody();
        // Gson fills model fields whose names match the JSON keys, for example jfb_balance from
        // the key jfb_balance.
        Gson gson = new Gson();
        switch (request.getRequestId()) {
            case 38001:
                view.getSwitchFeatureSuccess(gson.fromJson(body, RedPacketTypeInfo.class));
                break;
            case 38004:
                // Only the openId string is taken from the create answer.
                view.sendRedPacketSuccess(body.get("openId").getAsString());
                break;
            case 38002:
                view.checkPaySuccess(gson.fromJson(body, RedPacketPayInfo.class));
                // An id not listed here is ignored without any callback.
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // Called for all three ids; the view checks request.getRequestId() to know which failed.
        view.getSwitchFeatureFail(request);
    }
}
