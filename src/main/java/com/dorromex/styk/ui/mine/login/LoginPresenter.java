/*
 * Checks the login input, then posts the phone and the SHA-1 hash of the password. On success it
 * saves the phone, the hashed password, the username, the token and a logged-in flag before
 * telling the view to open the main screen. The token saved here is the one the course screens
 * send with their requests.
 */
package com.dorromex.styk.ui.mine.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorromex.styk.net.JsonCallback;
import com.dorromex.styk.net.LazyResponse;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.PreferenceUtils;
import com.dorromex.styk.util.PreferencesUtils;
import com.dorromex.styk.util.SHA1Utils;
import com.dorromex.styk.util.currency.ToastUtils;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class LoginPresenter implements LoginContract.Presenter {
    LoginContract.View mView;
    Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull LoginContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


    @Override
    public void login(String phone, final String pwd) {

        // The phone is checked first, so when both fields are empty only the phone prompt appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToastSafe("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToastSafe("请输入密码");
            return;
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        // The server receives the hash produced by SHA1Utils, not the typed text.
        httpParams.put("password", SHA1Utils.encryptToSHA(pwd));
        // The reply is parsed by JsonCallback into a LazyResponse that wraps a LoginBean.
        OkGoRequest.post("https://course-api.example//Api/PublicApi/login", context, httpParams, new JsonCallback<LazyResponse<LoginBean>>(context, true) {
            @Override
            public void onSuccess(LazyResponse<LoginBean> bean, Call call, Response response) {
                super.onSuccess(bean, call, response);
                ToastUtils.showShortToastSafe(bean.getInfo() + "!");
                LoginBean loginBean = bean.getResult();
                PreferenceUtils.putString("phone", loginBean.getPhone());
                // The stored password is the same hash that was sent, not the typed text.
                PreferenceUtils.putString("pwd", SHA1Utils.encryptToSHA(pwd));

                // These values go through PreferencesUtils with a context, which is where other
                // presenters read "token".
                PreferencesUtils.putString(LoginPresenter.this.context, "username", loginBean.getUsername());
                PreferencesUtils.putString(LoginPresenter.this.context, "token", loginBean.getToken());
                PreferencesUtils.putBoolean(LoginPresenter.this.context, "islogin", true);
                // The view is null if the screen was destroyed before the reply arrived.
                if (mView != null) {
                    mView.toMain();
                }

            }

        });
    }
}
