/*
 * Single helper for a tagged OkGo POST with the given parameters, with results delivered to the
 * callback.
 */
package com.dorromex.styk.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

public class OkGoRequest {

    public static <T> void post(String url, Object tag, HttpParams params, AbsCallback<T> callback) {
        OkGo.post(url).tag(tag).params(params).execute(callback);
    }
}
