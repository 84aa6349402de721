/*
 * Checks a phone number and a password typed twice, then registers or resets the password
 * depending on the type string. The checks run in a fixed order, and the first one that fails
 * shows its toast and sends nothing. A request that passes carries the phone and the password run
 * through SHA1Utils.encryptToSHA, and the raw reply is parsed for an info message and a status.
 */
package com.dorromex.styk.ui.mine.register.phone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.SHA1Utils;
import com.dorromex.styk.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ImportPhonePresenter implements ImportPhoneContract.Presenter {

    ImportPhoneContract.View mView;
    Context context;

    public ImportPhonePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull ImportPhoneContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void submit(String type, String phone, String code, String pwd) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
        } else if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("新密码不能为空");
        } else if (!code.equals(pwd)) {
            ToastUtil.showToast("两次输入密码不一致");
        } else if (code.length() < 6) {
            ToastUtil.showToast("密码长度最短为6位");
        } else if (code.length() > 20) {
            ToastUtil.showToast("密码长度过长");
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("phone", phone);
            // Only the hashed form of the password is sent; the plain text is not put in the
            // request.
            httpParams.put("password", SHA1Utils.encryptToSHA(pwd));
            // Only the exact string "registe" picks registration; any other value, including null,
            // picks reset.
            String url = "registe".equals(type) ? "https://course-api.example//Api/PublicApi/register"
                    : "https://course-api.example//Api/PublicApi/findPwd";
            mView.showLoading();
            OkGoRequest.post(url, context, httpParams, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                    // The info message is shown for any parsed reply, and only status 1 calls
                    // succeed, which closes the screen. A non-JSON body or a missing key lands in
                    // the catch and shows a generic failure toast.
                    try {
                        JSONObject object = new JSONObject(s);
                        ToastUtil.showToast(object.getString("info"));
                        if (object.getInt("status") == 1 && mView != null) {
                            mView.succeed();
                        }
                    } catch (JSONException e) {
                        ToastUtil.showToast("请求失败");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A network error only closes the loading dialog; no other view method is
                    // called.
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }
}
