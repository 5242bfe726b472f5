package redpacketview;

import com.priritor.special.models.RedPacketPayInfo;
import com.priritor.special.models.RedPacketTypeInfo;

import http.HttpRequest;

/** What RedPacketPresenter reports to the compose screen. */
public interface RedPacketView {

    void getSwitchFeatureSuccess(RedPacketTypeInfo typeInfo);

    /** Any failed request; its id tells which. */
    void getSwitchFeatureFail(HttpRequest request);

    void sendRedPacketSuccess(String openId);

    void checkPaySuccess(RedPacketPayInfo info);
}
