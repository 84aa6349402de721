/*
 * Sends the two exam requests for DetailsActivity and passes the parsed replies back through the
 * attached view. Each request posts a single form field, code, holding a JSON object with the
 * stored token and the caller's arguments. attachView sets the view reference and detachView
 * clears it. The response callbacks check it for null, so replies that arrive after detach are
 * dropped.
 */
package com.dorromex.styk.ui.home.entity.classify.details;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.dorromex.styk.net.JsonCallback;
import com.dorromex.styk.net.LazyResponse;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.PreferencesUtils;
import com.dorromex.styk.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsPresenter implements DetailsContract.Presenter {

    /**
     * Set by attachView and cleared by detachView. Null means no screen should receive results.
     */
    DetailsContract.View mView;

    Context context;

    public DetailsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull DetailsContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
    /**
     * Requests the first question of a category. The typed callback parses the body into
     * LazyResponse and passes its result to refreshData. A failure calls onNetError.
     */
    @Override
    public void getFoundPage(String category_id, String category_file_id) {
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", PreferencesUtils.getString(context, "token"));
            jsonObject.put("category_id", category_id);
            jsonObject.put("category_file_id", category_file_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpParams.put("code", jsonObject.toString(), new boolean[0]);
        OkGoRequest.post("https://exam.example/index.php/Api/ExamApi/getFirstExam", context, httpParams, new JsonCallback<LazyResponse<FirstEntityBean>>() {
            @Override
            public void onSuccess(LazyResponse<FirstEntityBean> lzyResponse, Call call, Response response) {
                super.onSuccess(lzyResponse, call, response);
                if (mView != null) {
                    mView.refreshData(lzyResponse.getResult());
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

    /**
     * Submits the answer to one question and fetches either the next question or, with end "1",
     * the final totals. It reads the raw string and checks status itself. Status 1 maps the whole
     * body with Gson into NextBean. Any other status shows the server's info as a toast. A body
     * that is not JSON, or lacks status or info, gives a generic failure toast.
     */
    @Override
    public void getNext(String category_id, String category_file_id, String exam_id, String exerciseId, String type,
                        String answer_id, String count, String end) {

        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", PreferencesUtils.getString(context, "token"));
            jsonObject.put("category_id", category_id);
            jsonObject.put("category_file_id", category_file_id);
            jsonObject.put("exam_id", exam_id);
            jsonObject.put("exerciseId", exerciseId);
            jsonObject.put("type", type);
            // answer_id is the comma-joined list of checked option ids built by the activity.
            jsonObject.put("answer", answer_id);
            jsonObject.put("count", count);
            jsonObject.put("end", end);
            System.out.println("answer:"+answer_id);
            System.out.println("end:"+end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // showLoading runs before the post. hideLoading runs in both callbacks, but only while the
        // view is still attached.
        mView.showLoading();
        httpParams.put("code", jsonObject.toString(), new boolean[0]);
        OkGoRequest.post("https://exam.example/index.php/Api/ExamApi/getNext", context, httpParams, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The early return skips hideLoading as well, since no view is left to update.
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    final String info = jsonObject.getString("info");
                    if (status == 1) {
                        Gson gson = new Gson();
                        NextBean bean = gson.fromJson(s, NextBean.class);
                        mView.getNextSucceed(bean);
                    } else {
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
                    mView.hideLoading();
                    mView.onNetError();
                }
            }
        });
    }



}
