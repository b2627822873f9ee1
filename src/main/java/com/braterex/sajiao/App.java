/*
 * Application subclass whose start-up registers the view tag id the image loader uses for its own
 * view tags.
 */
package com.braterex.sajiao;

import android.app.Application;

import com.bumptech.glide.request.target.ViewTarget;

/**
 * 应用程序入口
 */
public class App extends Application{
    @Override
    public void onCreate() {  //入口类，程序初始化函数
        super.onCreate();
        // Must run before any image is loaded into a view.
        ViewTarget.setTagId(R.id.imageloader_uri);
    }
    @Override
    public void onTerminate() { //结束函数
        super.onTerminate();
    }

}
