/*
 * Runs the three server calls of the purchase flow and forwards the parsed results to the attached
 * view. `getFoundPage` and `buyCourses` put their fields into a JSON object and post it as one
 * string under the form key "code". `pay` instead posts `token` and `order_sn` as separate form
 * fields. Each call shows loading before posting and hides it in the callback. After `detachView`,
 * success callbacks return early and error callbacks skip the view.
 */
package com.dorromex.styk.ui.home.treatcourses.buy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.PreferencesUtils;
import com.dorromex.styk.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCoursesPresenter implements BuyCoursesContract.Presenter {

    /**
     * Used to read the saved token from preferences and passed to each request.
     */
    Context context;
    BuyCoursesContract.View mView;

    public BuyCoursesPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull BuyCoursesContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getFoundPage(String id) {
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", PreferencesUtils.getString(context, "token"));
            jsonObject.put("category_id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called on `mView` without a null check, so `attachView` must come before this method.
        mView.showLoading();
        httpParams.put("code", jsonObject.toString());
        OkGoRequest.post("https://courses.example/index.php/Api/UserApi/getCourseGroupPrice", context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A response that arrives after `detachView` is dropped, leaving the view
                // untouched.
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");

                    Gson gson = new Gson();
                    // Only status 1 reaches the view. Any other status just hides the loading
                    // dialog, with no message and no data.
                    if (status == 1) {
                        BuyBean bean = gson.fromJson(s, BuyBean.class);

                        mView.refreshData(bean.getData());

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
                    // The activity's `onNetError` has an empty body, so a network failure here
                    // only closes the dialog.
                    mView.onNetError();
                }
            }
        });
    }

    @Override
    public void buyCourses(String video_category_id, String order_type,String username,
                           String email,String phone,String address,String category_id) {
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", PreferencesUtils.getString(context, "token"));
            jsonObject.put("video_category_id", video_category_id);
            jsonObject.put("order_type", order_type);
            jsonObject.put("username", username);
            jsonObject.put("email", email);
            jsonObject.put("phone", phone);
            jsonObject.put("address", address);
            jsonObject.put("category_id", category_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mView.showLoading();
        httpParams.put("code", jsonObject.toString());
        OkGoRequest.post("https://courses.example/index.php/Api/UserApi/buyCourse", context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    // `optString` returns an empty string when "info" is absent, so a failure
                    // toast may be blank.
                    String info = object.optString("info");
                    if(status==1){
                        // Success requires a "data" object; if it is missing, the call falls into
                        // the catch and shows a request-failed toast. An absent "order_sn" gives
                        // an empty string, which is still passed on to `pay`.
                        String order_sn = object.getJSONObject("data").optString("order_sn");
                        mView.buyCoursesSucceed(order_sn);
                    }else {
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



    @Override
    public void pay(String order_sn) {
        // Unlike the other two calls, the fields are sent as plain form parameters rather than a
        // JSON "code" string.
        HttpParams httpParams = new HttpParams();
        mView.showLoading();
        httpParams.put("token", PreferencesUtils.getString(context, "token"));
        httpParams.put("order_sn", order_sn);

        OkGoRequest.post("https://courses.example/index.php/Api/UserApi/payOrder", context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    String info = object.optString("info");
                    if (status == 1) {
                        // The whole "data" object is handed over, and `paySucceed` reads the
                        // signed payment fields from it by name.
                        JSONObject ob = object.getJSONObject("data");
                        mView.paySucceed(ob);
                    }else {
                        ToastUtil.showToast(info);
                    }

                } catch (JSONException e) {
                    ToastUtil.showToast("支付失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mView != null) {
                    mView.hideLoading();
                    // Unlike the other two calls, this reports a payment-failed toast instead of
                    // calling `onNetError`.
                    ToastUtil.showToast("支付失败");
                }
            }
        });
    }
}
