package com.priritor.special.models;

/** The user's coins and whether a payment password is set ("1" for yes in the flags). */
public class RedPacketTypeInfo {

    private String haspass;
    private String jfb_balance;
    private String stb_balance;
    private String jfb_name;
    private String stb_isopen;
    private String jfb_isopen;

    public String getHaspass() {
        return haspass;
    }

    public String getJfb_balance() {
        return jfb_balance;
    }

    public String getStb_balance() {
        return stb_balance;
    }

    public String getJfb_name() {
        return jfb_name;
    }

    public String getStb_isopen() {
        return stb_isopen;
    }

    public String getJfb_isopen() {
        return jfb_isopen;
    }
}
