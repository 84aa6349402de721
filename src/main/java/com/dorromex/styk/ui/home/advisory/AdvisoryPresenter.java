/*
 * Fetches one news detail for the advisory screen and passes it to an attached view. attachView
 * must be called before getNews, because getNews calls showLoading on the view without a null
 * check. The network callbacks do check for null, since detachView can clear the view while a
 * request is still running. Each request sends a single form field whose value is a JSON string
 * holding the id, and the parsed result goes straight to refreshData.
 */
package com.dorromex.styk.ui.home.advisory;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.styk.net.JsonCallback;
import com.dorromex.styk.net.LazyResponse;
import com.dorromex.styk.net.OkGoRequest;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvisoryPresenter implements AdvisoryContract.Presenter {

    /**
     * Set by attachView and cleared by detachView. The callbacks read it when the response
     * arrives, which may be after detaching.
     */
    AdvisoryContract.View mView;
    Context context;

    public AdvisoryPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull AdvisoryContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getNews(String id) {
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server reads the id from this one field: an id of "7" is sent as code={"id":"7"}.
        httpParams.put("code", jsonObject.toString());
        mView.showLoading();
        OkGoRequest.post("http://api.example/index.php/Api/IndexApi/newsDetail", context, httpParams, new JsonCallback<LazyResponse<AdvisoryListBean>>() {
            @Override
            public void onSuccess(LazyResponse<AdvisoryListBean> been, Call call, Response response) {
                super.onSuccess(been, call, response);
                // Skips all UI work when the view detached before the reply. hideLoading runs
                // first so the dialog closes before the data is shown.
                if (mView != null) {
                    mView.hideLoading();
                    mView.refreshData(been.getResult());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // An error only closes the loading state and signals onNetError; no data is
                // refreshed.
                if (mView != null) {
                    mView.hideLoading();
                    mView.onNetError();
                }
            }
        });
    }
}
