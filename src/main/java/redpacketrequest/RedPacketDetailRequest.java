package redpacketrequest;

import com.zhongsou.priritor.net.UrlConfig;

import http.HttpRequest;

/** Asks the server for one packet: its sender, wishes, summary and receivers. */
public class RedPacketDetailRequest extends HttpRequest {

    public RedPacketDetailRequest(int requestId, Listener listener) {
        super(requestId, listener, UrlConfig.getRedPacketDetailUrl());
    }

    public void setParams(String appId, String openId, String userName) {
        addParam("appId", appId);
        addParam("openId", openId);
        addParam("userName", userName);
    }
}
