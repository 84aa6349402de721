/*
 * Shows a short toast from any thread by forwarding it to ToastUtil on the main thread.
 */
package com.dorromex.styk.util.currency;

import android.os.Handler;
import android.os.Looper;

import com.dorromex.styk.util.ToastUtil;

public class ToastUtils {

    public static void showShortToastSafe(final String text) {
        // On the main thread the toast shows at once. From any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtil.showToast(text);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(text);
            }
        });
    }
}
