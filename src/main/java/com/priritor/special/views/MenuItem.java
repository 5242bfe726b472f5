package com.priritor.special.views;

/** One coin of the coin menu: its packet name and its type ("1" points, "2" union coin). */
public class MenuItem {

    private final String coinName;
    private final String coinType;

    public MenuItem(String coinName, String coinType) {
        this.coinName = coinName;
        this.coinType = coinType;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getCoinType() {
        return coinType;
    }
}
