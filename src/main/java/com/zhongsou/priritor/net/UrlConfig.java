package com.zhongsou.priritor.net;

/**
 * The red packet server's addresses. baseUrl is the one setting: by default the stub server of
 * stubs/ on this machine.
 */
public class UrlConfig {

    public static String baseUrl = "http://localhost:8266";

    public static String getSwitchFeatureUrl() {
        return baseUrl + "/redpacket/switch";
    }

    public static String getSendRedPacketUrl() {
        return baseUrl + "/redpacket/send";
    }

    public static String getCheckPayUrl() {
        return baseUrl + "/redpacket/pay";
    }

    public static String getRedPacketDetailUrl() {
        return baseUrl + "/redpacket/detail";
    }

    public static String getRedPacketHowPlayUrl() {
        return baseUrl + "/redpacket/howplay";
    }

    public static String getSetPswUrl() {
        return baseUrl + "/redpacket/setpsw";
    }
}
