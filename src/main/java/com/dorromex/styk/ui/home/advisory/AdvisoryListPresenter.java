/*
 * Fetches one page of advisory items by posting the page number as JSON in a "code" form field,
 * then hands the result list to the attached view or reports a network error. The view reference
 * is set by attachView and cleared by detachView. Both callbacks check it, so a reply after
 * detachment is dropped.
 */
package com.dorromex.styk.ui.home.advisory;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.styk.net.JsonCallback;
import com.dorromex.styk.net.LazyResponse;
import com.dorromex.styk.net.OkGoRequest;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvisoryListPresenter implements AdvisoryListContract.Presenter {
    Context context;
    AdvisoryListContract.View mView;

    public AdvisoryListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull AdvisoryListContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void getFoundPage(int p) {
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // For page 2 the posted field is code={"p":2}; if put throws, the exception is printed
            // and the request is still sent.
            jsonObject.put("p", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpParams.put("code", jsonObject.toString());
        OkGoRequest.post("http://api.example/index.php/Api/IndexApi/examNews", context, httpParams, new JsonCallback<LazyResponse<List<AdvisoryListBean>>>() {


            @Override
            public void onSuccess(LazyResponse<List<AdvisoryListBean>> been, Call call, Response response) {
                super.onSuccess(been, call, response);
                if (mView != null) {
                    mView.refreshData(been.getResult());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mView != null) {
                    // Any failure ends in onNetError, which lets the activity roll back its page
                    // counter.
                    mView.onNetError();
                }
            }
        });
    }

    @Override
    public void getCityId(String city) {

    }
}
