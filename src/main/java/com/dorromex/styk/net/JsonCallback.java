/*
 * OkGo callback that parses each response body as JSON. Any status other than 1 becomes a refusal
 * that carries the info text. Otherwise the whole body is converted with Gson into the callback's
 * type argument. An optional progress dialog is shown in onBefore and dismissed in onAfter, and
 * refusals are toasted unless showToast is false.
 */
package com.dorromex.styk.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.dorromex.styk.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Response;

public class JsonCallback<T> extends AbsCallback<T> {
    /**
     * JsonNoToastCallback clears this flag to silence refusal toasts.
     */
    protected boolean showToast = true;
    private ProgressDialog dialog;

    public JsonCallback() {
    }

    public JsonCallback(Context context, boolean showDialog) {
        if (showDialog) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("请求中...");
        }
    }

    @Override
    public void onBefore() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onAfter(T t, Exception e) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        String body = response.body().string();
        JsonObject object = new JsonParser().parse(body).getAsJsonObject();
        if (object.get("status").getAsInt() != 1) {
            throw new ServerRefusal(object.get("info").getAsString());
        }
        // T is read from the generic superclass, so the callback must be created as a subclass
        // with a concrete type, as in new JsonCallback<HomeBean>(){...}; for a plain instance the
        // superclass is AbsCallback carrying only a type variable.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return new Gson().fromJson(body, type.getActualTypeArguments()[0]);
    }

    @Override
    public void onSuccess(T t, Call call, Response response) {
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        if (showToast && e instanceof ServerRefusal) {
            ToastUtil.showToast(e.getMessage());
        }
    }

    static class ServerRefusal extends Exception {
        ServerRefusal(String info) {
            super(info);
        }
    }
}
