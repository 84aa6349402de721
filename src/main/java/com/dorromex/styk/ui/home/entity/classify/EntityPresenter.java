/*
 * Fetches one page of category entries from the server and passes the result to whichever view is
 * attached. The request carries a single form field holding a JSON object with the stored token,
 * the page number and the category id. Both callbacks check the view first, because detachView
 * sets it to null when the screen is destroyed.
 */
package com.dorromex.styk.ui.home.entity.classify;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.styk.net.JsonCallback;
import com.dorromex.styk.net.LazyResponse;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.PreferencesUtils;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityPresenter implements EntityContract.Presenter {

    Context context;
    EntityContract.View mView;

    public EntityPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull EntityContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getFoundPage(String id, int p) {
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed, so the request is still sent with whatever fields
        // were added before it.
        try {
            jsonObject.put("token", PreferencesUtils.getString(context, "token"));
            jsonObject.put("p", p);
            jsonObject.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON object is sent as the string value of one parameter, not as separate form
        // fields.
        httpParams.put("code", jsonObject.toString());
        OkGoRequest.post("https://api.example/index.php/Api/ExamApi/getCategoryFile", context, httpParams, new JsonCallback<LazyResponse<List<EntityBean>>>() {
            @Override
            public void onSuccess(LazyResponse<List<EntityBean>> been, Call call, Response response) {
                super.onSuccess(been, call, response);
                if (mView != null){
                    mView.refreshData(been.getResult());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mView != null){
                    mView.onNetError();
                }
            }
        });
    }

    @Override
    public void getCityId(String city) {

    }
}
