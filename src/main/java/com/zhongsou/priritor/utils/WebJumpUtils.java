package com.zhongsou.priritor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebJumpUtils {

    /** Opens the address in a browser; the page type goes with it as the extra "type". */
    public static void jumpToWeb(Activity activity, String url, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
