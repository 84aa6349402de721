/*
 * Sends the enrolment screen's three requests and routes each reply to the attached view.
 * Parameters are serialized as a JSON object in a single "code" form field; getSignUpData sends no
 * fields. Course pages go to refreshData, sign-up data goes to getSignUpDataSucceed, and
 * submission replies are parsed by hand from the raw string. Each callback checks mView, which
 * detachView clears, so replies after the activity is destroyed do not reach it.
 */
package com.dorromex.styk.ui.home.classes;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.styk.net.JsonCallback;
import com.dorromex.styk.net.JsonNoToastCallback;
import com.dorromex.styk.net.LazyResponse;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.ui.home.treatcourses.TreatCoursesBean;
import com.dorromex.styk.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EnrolPresenter implements EnrolContract.Presenter {
    Context context;
    EnrolContract.View mView;

    public EnrolPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull EnrolContract.View view) {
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
        try {
            jsonObject.put("p", p);
            // For id "5" and page 1 the field is code={"p":1,"id":"5"}; a JSONException is only
            // printed and the request still goes out.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpParams.put("code", jsonObject.toString());
        OkGoRequest.post("http://api.example/index.php/Api/IndexApi/getCourse", context, httpParams, new JsonCallback<LazyResponse<List<TreatCoursesBean>>>() {


            @Override
            public void onSuccess(LazyResponse<List<TreatCoursesBean>> been, Call call, Response response) {
                super.onSuccess(been, call, response);
                if (mView != null) {
                    mView.refreshData(been.getResult());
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
    public void getSignUpData() {
        HttpParams httpParams = new HttpParams();
        // Posts with empty parameters; the result object carries the grade and major lists that
        // the activity turns into pickers.
        OkGoRequest.post("http://api.example/index.php/Api/IndexApi/getSignUpData", context, httpParams, new JsonNoToastCallback<LazyResponse<EnrolBean>>() {


            @Override
            public void onSuccess(LazyResponse<EnrolBean> been, Call call, Response response) {
                super.onSuccess(been, call, response);
                if (mView != null) {
                    mView.getSignUpDataSucceed(been.getResult());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mView != null) {
                    // A failure reaches onNetError, which the enrolment activity leaves empty, so
                    // its class and major pickers stay unbuilt.
                    mView.onNetError();
                }
            }
        });
    }

    @Override
    public void SignUp(String grade_id, String name, String sex, String phone, String address, String major) {
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("grade_id", grade_id);
            jsonObject.put("name", name);
            jsonObject.put("sex", sex);
            jsonObject.put("phone", phone);
            jsonObject.put("address", address);
            jsonObject.put("major", major);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpParams.put("code", jsonObject.toString());
        // The view must be attached here; the loading dialog stays shown until one of the
        // callbacks below hides it.
        mView.showLoading();
        // The raw response text is parsed here instead of through JsonCallback.
        OkGoRequest.post("https://api.example/index.php/Api/IndexApi/signUp", context, httpParams, new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mView != null) {
                    mView.hideLoading();
                }
                try {
                    JSONObject object = new JSONObject(s);
                    // optInt yields 0 when status is missing or not a number, so only an explicit
                    // status of 1 finishes the activity; for example {"status":1,"info":"ok"}
                    // finishes and toasts ok, while status 0 only toasts info.
                    int status = object.optInt("status");
                    String info = object.optString("info");
                    if (status == 1 && mView != null) {
                        mView.SignUpSucceed();
                    }
                    // info is toasted whatever the status.
                    ToastUtil.showToast(info);
                } catch (JSONException e) {
                    // A body that is not valid JSON ends here with a generic failure toast, and
                    // the form stays open.
                    ToastUtil.showToast("请求失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mView != null) {
                    // Only hides the dialog; the form stays open for another attempt.
                    mView.hideLoading();
                }
            }
        });

    }

}
