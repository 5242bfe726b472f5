package com.zhongsou.priritor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user, as the sign-in leaves it in the app's preferences; empty for nobody. */
public class UserInfoManager {

    private static final UserInfoManager instance = new UserInfoManager();

    private SharedPreferences preferences;

    public static UserInfoManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return preferences.getString("userid", "");
    }

    public String getUserName() {
        return preferences.getString("username", "");
    }
}
