/*
 * Fetches one page of exam categories for the stored token and passes the result to the attached
 * view. The request is a JSON object with "token" and "p", sent as the single "code" form field.
 * The response is read twice: org.json reads status and info, and when status is 1 fastjson maps
 * the whole body to EntityListBean. Any other status shows info as a toast and reports onNetError,
 * as does a body that fails to parse. Every callback checks mView, so answers that arrive after
 * detachView are ignored.
 */
package com.dorromex.styk.ui.home.entity;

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

public class EntityListPresenter implements EntityListContract.Presenter {
    EntityListContract.View mView;
    /**
     * Used both to read the stored token and as the request's context.
     */
    Context context;

    public EntityListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull EntityListContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getFoundPage(int p) {

        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", PreferencesUtils.getString(context, "token"));
            jsonObject.put("p", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpParams.put("code", jsonObject.toString());
        OkGoRequest.post("https://app.example/index.php/Api/ExamApi/getCategory", context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // A response arriving after detachView is dropped here.
                if (mView == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.getInt("status");
                    // getString throws if "info" is missing, which takes the error path even when
                    // status is 1.
                    String info = object.getString("info");
                    if (status == 1) {
                        EntityListBean bean = JSON.parseObject(body, EntityListBean.class);
                        mView.refreshData(bean.getData());
                    } else {
                        ToastUtil.showToast(info);
                        mView.onNetError();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing status/info key ends here; the view treats it
                    // like a network failure.
                    mView.onNetError();
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The same detach check as in onSuccess, so a failure after onDestroy does
                // nothing.
                if (mView != null) {
                    mView.onNetError();
                }
            }
        });
    }

    @Override
    public void getCityId(String city) {

    }
}
