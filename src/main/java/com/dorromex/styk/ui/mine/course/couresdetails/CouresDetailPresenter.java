/*
 * Loads course details and records finished viewings by posting the video id and the stored token
 * to two endpoints. The view set by attachView is used by the callbacks and cleared by detachView.
 * Callbacks check it for null, because a response can arrive after the screen has gone. The
 * details response is checked for status 1 before it is parsed into a bean and handed to
 * refreshData.
 */
package com.dorromex.styk.ui.mine.course.couresdetails;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.PreferencesUtils;
import com.dorromex.styk.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CouresDetailPresenter implements CouresDetailContract.Presenter {
    CouresDetailContract.View mView;
    Context context;

    public CouresDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull CouresDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getFoundPage(String id) {
        HttpParams httpParams = new HttpParams();
        // Concatenating with "" turns a null id into the text "null" instead of leaving the field
        // out.
        httpParams.put("video_id", "" + id);
        // The token is the one LoginPresenter saved under "token" when login succeeded.
        httpParams.put("token", PreferencesUtils.getString(context, "token"));
        // The view must already be attached; with a null mView this call throws before any request
        // is sent.
        mView.showLoading();
        OkGoRequest.post("https://course-api.example/index.php/Api/UserApi/courseDetail", context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The view may have been detached while the request was in flight.
                if (mView == null) {
                    return;
                }
                mView.hideLoading();

                try {
                    JSONObject object = new JSONObject(s);
                    // getInt and getString throw JSONException when a field is missing or of the
                    // wrong type; that is caught below and shown as a failure toast.
                    int status = object.getInt("status");
                    String info = object.getString("info");
                    if (status == 1) {
                        // Only a status of 1 causes the body to be parsed a second time with
                        // fastjson, and only its data part goes to the view.
                        CouresDetailBean bean = JSON.parseObject(s, CouresDetailBean.class);
                        mView.refreshData(bean.getData());
                    } else {
                        // Any other status shows the server's info text and leaves the view
                        // unchanged.
                        ToastUtil.showToast(info);
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast("请求失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mView != null) {
                    mView.onNetError();
                    // Both network-error handling and hiding the dialog are skipped if the view
                    // has been detached.
                    mView.hideLoading();
                }

            }
        });
    }

    @Override
    public void putPlayComplete(String video_id) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("video_id", "" + video_id);
        httpParams.put("token", PreferencesUtils.getString(context, "token"));
        OkGoRequest.post("https://course-api.example/index.php/Api/UserApi/watchRecord", context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                System.out.println(s);
                try {
                    JSONObject object = new JSONObject(s);
                    object.getInt("status");
                    object.getString("info");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mView != null) {
                    // A failed viewing record is reported to the view, which may be null by this
                    // point.
                    mView.onNetError();
                }
            }
        });
    }
}
