/*
 * Validates the three password strings, then posts both passwords, hashed with SHA1Utils, together
 * with the saved token as one JSON string in the single form field "code". The reply's status
 * decides whether toMain runs. The loading dialog is hidden after success, a parse failure or a
 * network error. Callbacks check mView because detachView may already have cleared it.
 */
package com.dorromex.styk.ui.mine.changepwd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.PreferencesUtils;
import com.dorromex.styk.util.SHA1Utils;
import com.dorromex.styk.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangPwdPresenter implements ChangPwdContract.Presenter{

     ChangPwdContract.View mView;
     Context context;

    public ChangPwdPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull ChangPwdContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void changePwd(String oldPwd, String newPwd, String newPwdAgain)  {
        // Checks stop at the first failure and show one toast each. Example: new and repeat both
        // "12345" pass the match check but fail the 6-character minimum, so only lengths 6 to 20
        // reach the request.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showToast("原密码不能为空");
        } else if (TextUtils.isEmpty(newPwd)||TextUtils.isEmpty(newPwdAgain)){
            ToastUtil.showToast("新密码不能为空");
        }else if (!newPwd.equals(newPwdAgain)){
            ToastUtil.showToast("两次输入密码不一致");
        }else if (newPwd.length() < 6) {
            ToastUtil.showToast("密码长度最短为6位");
        } else if (newPwd.length() > 20) {
            ToastUtil.showToast("密码长度过长");
        } else {
            HttpParams httpParams = new HttpParams();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", PreferencesUtils.getString(context,"token"));
                jsonObject.put("password", SHA1Utils.encryptToSHA(oldPwd));
                // Hashing newPwdAgain gives the same result as hashing newPwd, because the
                // mismatch check already rejected differing values.
                jsonObject.put("new_password", SHA1Utils.encryptToSHA(newPwdAgain));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            httpParams.put("code",jsonObject.toString());
            mView.showLoading();
            OkGoRequest.post("https://api.example/index.php/Api/UserApi/changePwd", context, httpParams, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject object = new JSONObject(s);
                        int status = object.getInt("status");
                        String info = object.getString("info");
                        // Only status 1 ends the session through toMain, and the server's info
                        // text is toasted in every case.
                        if (status == 1 && mView != null) {
                            mView.toMain();
                        }
                        ToastUtil.showToast( info);
                    } catch (JSONException e) {
                        ToastUtil.showToast("请求失败");
                        e.printStackTrace();
                    }
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A network error only hides the loading dialog, and this override shows no
                    // toast.
                    super.onError(call, response, e);
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }
}
