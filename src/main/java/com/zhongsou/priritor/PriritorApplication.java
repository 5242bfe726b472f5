package com.zhongsou.priritor;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zhongsou.priritor.utils.ImageDisplayUtils;
import com.zhongsou.priritor.utils.UserInfoManager;

/**
 * Start-up: the image loader is initialised once, and the signed-in user is read from this app.
 */
public class PriritorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageDisplayUtils.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        UserInfoManager.getInstance().init(this);
    }
}
