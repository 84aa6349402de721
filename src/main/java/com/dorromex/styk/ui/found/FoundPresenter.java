/*
 * Makes the two network calls behind the school list and reports the results to the attached
 * FoundContract.View. getCityId posts a city name and, when the reply's status is 1, passes the
 * returned area_id to getCityIdSucceed. getFoundPage posts an area id and page number and passes
 * the parsed school list to refreshData. Errors reach the view through onNetError. Every callback
 * checks mView for null, because detachView may have run before the reply arrives.
 */
package com.dorromex.styk.ui.found;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.styk.net.JsonNoToastCallback;
import com.dorromex.styk.net.LazyResponse;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundPresenter implements FoundContract.Presenter {
    Context context;
    FoundContract.View mView;

    public FoundPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull FoundContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void getFoundPage(String id, int p) {
        // The list endpoint takes one form field, code, holding JSON text; e.g. id "12" and p 2
        // give code = {"area_id":"12","p":2}. id + "" turns a null id into the text null.
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("area_id", id + "");
            jsonObject.put("p", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpParams.put("code", jsonObject.toString());
        //学校列表
        OkGoRequest.post("http://styk.example/index.php/Api/SchoolApi/index", context, httpParams, new JsonNoToastCallback<LazyResponse<List<FoundBean>>>() {
            @Override
            public void onSuccess(LazyResponse<List<FoundBean>> list, Call call, Response response) {
                // The parsed result list is passed on whole; refreshData decides whether to
                // replace or append it.
                super.onSuccess(list, call, response);
                if (mView != null) {
                    mView.refreshData(list.getResult());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mView != null) {
                    mView.onNetError();
                }
            }
        });
    }

    @Override
    public void getCityId(String cityId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("city_name", cityId);
        //获取城市id
        OkGoRequest.post("http://styk.example/index.php/Api/IndexApi/getCityCode", context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mView == null) {
                    return;
                }
                // optInt gives 0 for a missing status, so such replies take the toast-and-error
                // branch. A status of 1 without a data object makes getJSONObject throw
                // JSONException, which also ends in onNetError.
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.optInt("status");
                    String info = object.optString("info");
                    if (status == 1) {
                        JSONObject obj = object.getJSONObject("data");
                        String id = obj.optString("area_id");
                        mView.getCityIdSucceed(id);
                    } else {
                        ToastUtil.showToast(info);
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
                if (mView != null) {
                    mView.onNetError();
                }
            }
        });
    }
}
