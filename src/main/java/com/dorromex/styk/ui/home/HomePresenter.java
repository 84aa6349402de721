/*
 * Carries out the home screen's network requests and forwards their results to the attached
 * HomeContract.View. attachView must come before a request for the reply to be delivered.
 * detachView sets the view to null, and each callback checks for null, so late replies are
 * dropped. Both requests post through OkGoRequest with a JsonCallback that parses a LazyResponse,
 * and every error is reported as onNetError.
 */
package com.dorromex.styk.ui.home;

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

public class HomePresenter implements HomeContract.Presenter {
    HomeContract.View mView;
    Context context;

    public HomePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull HomeContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getHomePage() {
        HttpParams httpParams = new HttpParams();
        // The home-page request sends no parameters; the parsed result goes to refreshData.
        OkGoRequest.post("http://app.example/index.php/Api/IndexApi/index", context, httpParams, new JsonCallback<LazyResponse<HomeBean>>() {
            @Override
            public void onSuccess(LazyResponse<HomeBean> been, Call call, Response response) {
                // The base callback runs first, then the result is passed on only if a view is
                // still attached.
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
    public void getVideo(int p) {
        HttpParams httpParams = new HttpParams();
        // The page number is wrapped in a JSON object and sent as a string under the code
        // parameter, e.g. p = 2 sends code={"p":2}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("p", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpParams.put("code", jsonObject.toString());
        OkGoRequest.post("http://app.example/index.php/Api/IndexApi/loadVideoMore", context, httpParams, new JsonCallback<LazyResponse<List<HotVideoBean>>>() {
            @Override
            public void onSuccess(LazyResponse<List<HotVideoBean>> been, Call call, Response response) {
                super.onSuccess(been, call, response);
                if (mView != null) {
                    // The parsed list goes to getVideoSucceed, which uses the view's own page
                    // counter to decide between replacing and appending.
                    mView.getVideoSucceed(been.getResult());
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
}
