/*
 * Stores the application context in a static field and in ToastUtil, then initializes OkGo, once
 * per process before any activity starts.
 */
package com.dorromex.styk;

import android.app.Application;
import android.content.Context;

import com.dorromex.styk.util.ToastUtil;
import com.lzy.okgo.OkGo;

public class KBXTApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ToastUtil.mContext = context;
        OkGo.init(this);
    }
}
