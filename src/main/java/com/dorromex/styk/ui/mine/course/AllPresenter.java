/*
 * Fetches one page of the user's courses for a given type id and hands the result to an attached
 * view. The request packs type, page and the stored token into one JSON string, sent as the form
 * field code. The reply's status field decides between refreshData and onNetError. The view
 * reference set by attachView is checked in each callback, so replies that arrive after detachView
 * are dropped.
 */
package com.dorromex.styk.ui.mine.course;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.PreferencesUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AllPresenter implements AllContract.Presenter {
    /**
     * Used both to read the saved token and as the request's context.
     */
    Context context;

    public AllPresenter(Context context) {
        this.context = context;
    }

    AllContract.View mView;

    @Override
    public void attachView(@NonNull AllContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getFoundPage(String id,int p) {
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "" + id);
            jsonObject.put("p",p);
            jsonObject.put("token", PreferencesUtils.getString(context,"token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpParams.put("code", jsonObject.toString());
        OkGoRequest.post("https://api.example/index.php/Api/UserApi/myCourse", context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mView == null) {
                    return;
                }
                try {
                    JSONObject o = new JSONObject(s);
                    // getInt throws JSONException if status is missing or not a number, and the
                    // catch below reports that as a network error.
                    int status = o.getInt("status");
                    if (status == 1) {
                        // Only a reply with status 1 is parsed into course data; any other status
                        // counts as an error for the view.
                        CourseBean bean = JSON.parseObject(s, CourseBean.class);
                        mView.refreshData(bean.getData());
                    } else {
                        mView.onNetError();
                    }

                } catch (JSONException e) {
                    mView.onNetError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                System.out.println("++11111");
                if (mView != null) {
                    mView.onNetError();
                }
            }
        });
    }
}
