package com.zhongsou.priritor.bases;

import android.app.Activity;
import android.content.Context;

import http.HttpRequest;

/** Base of the app's screens, which may listen to their own requests. */
public class BaseActivity extends Activity implements HttpRequest.Listener {

    protected Context context = this;

    @Override
    public void onHttpResponse(HttpRequest request) {
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }
}
