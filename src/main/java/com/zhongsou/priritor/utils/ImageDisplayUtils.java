package com.zhongsou.priritor.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The app's image loader (initialised in PriritorApplication) and its display options. */
public class ImageDisplayUtils {

    public static ImageLoader imageLoader = ImageLoader.getInstance();

    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
