/*
 * Fetches one page of notices from the server and passes the result to the attached view.
 * getFoundPage wraps the page number in a JSON object sent as the single form field "code". The
 * asynchronous callback forwards a success to refreshData and a failure to onNetError. attachView
 * must be called before results can arrive, and detachView stops later callbacks from touching the
 * view.
 */
package com.dorromex.styk.ui.home.notice;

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

public class NoticeListPresenter implements NoticeListContract.Presenter {

    NoticeListContract.View mView;
    /**
     * Passed to OkGoRequest.post with each request.
     */
    Context context;

    public NoticeListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull NoticeListContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


    @Override
    public void getCityId(String id) {

    }

    @Override
    public void getFoundPage(int p) {

        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("p", p);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is one form field whose value is the JSON text; for example, p=2 sends
        // code={"p":2}.
        httpParams.put("code", jsonObject.toString(), new boolean[0]);

        OkGoRequest.post("http://app-server.example/index.php/Api/IndexApi/notice", context, httpParams, new JsonCallback<LazyResponse<List<NoticeListBean>>>() {
            @Override
            public void onSuccess(LazyResponse<List<NoticeListBean>> been, Call call, Response response) {
                super.onSuccess(been, call, response);
                // The view may have been detached while the request was in flight; the result is
                // then dropped.
                if (mView!=null){
                    mView.refreshData(been.getResult());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mView!=null){
                    // Lets the view roll back its page counter and choose between the list and the
                    // empty layout.
                    mView.onNetError();
                }
            }
        });
    }
}
