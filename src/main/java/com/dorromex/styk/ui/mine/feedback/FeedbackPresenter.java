/*
 * Checks feedback text, posts it together with the saved login token, and reports the server's
 * reply. The request body is one form field holding a JSON string. The reply is read as raw text
 * and parsed here rather than mapped to a bean. The callbacks check the view for null because
 * detachView can run while the request is pending.
 */
package com.dorromex.styk.ui.mine.feedback;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.PreferencesUtils;
import com.dorromex.styk.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    FeedbackContract.View mView;
    Context context;

    public FeedbackPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull FeedbackContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void feedback(String content) {
        // Empty content stops here with a toast: no request is sent and no loading dialog is
        // shown.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入反馈内容");
            return;
        }
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // The token is read from preferences under "token" and sent as it is stored.
            jsonObject.put("token", PreferencesUtils.getString(context, "token"));
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: content "hi" with token "t" is sent as code={"token":"t","content":"hi"}.
        httpParams.put("code", jsonObject.toString());
        mView.showLoading();
        OkGoRequest.post("https://api.example/index.php/Api/UserApi/feedback", context, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mView != null) {
                    mView.hideLoading();
                }
                // The info message is shown for any parsed reply, success or not, and only status
                // 1 calls succeed. A non-JSON body, or a reply missing the info or status key,
                // lands in the catch and shows a generic failure toast.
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
                // A network error only closes the loading dialog; the view's onNetError is not
                // called.
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
    }
}
