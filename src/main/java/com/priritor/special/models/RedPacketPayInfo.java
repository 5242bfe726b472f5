package com.priritor.special.models;

/** The answer to a paid packet: its wishes and its name (the coin's packet name). */
public class RedPacketPayInfo {

    private String wishes;
    private String redPacketName;

    public String getWishes() {
        return wishes;
    }

    public String getRedPacketName() {
        return redPacketName;
    }
}
