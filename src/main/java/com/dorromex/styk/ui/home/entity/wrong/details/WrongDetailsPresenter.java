/*
 * Fetches the rows of one wrong-answer entry by id and hands them to the attached view. The
 * request sends the stored token and the id as JSON text in the "code" form field. JsonCallback
 * delivers the reply already parsed as LazyResponse holding a WrongDetailsBean list, so no manual
 * status check happens here. As in the list presenter, mView is checked for null in each callback.
 */
package com.dorromex.styk.ui.home.entity.wrong.details;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorromex.styk.net.JsonCallback;
import com.dorromex.styk.net.LazyResponse;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.ui.home.notice.WrongDetailsBean;
import com.dorromex.styk.util.PreferencesUtils;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WrongDetailsPresenter implements WrongDetailsContract.Presenter{
    WrongDetailsContract.View mView;
    Context context;
    public WrongDetailsPresenter(Context context) {
        this.context=context;
    }

    @Override
    public void attachView(@NonNull WrongDetailsContract.View view) {
        this.mView=view;
    }

    @Override
    public void detachView() {
        this.mView=null;
    }

    @Override
    public void getFoundPage(String p) {
        HttpParams httpParams=new HttpParams();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token", PreferencesUtils.getString(context,"token"));
            // The parameter p carries the entry id and is sent under the key "id".
            jsonObject.put("id", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text, with token and id, goes in one form field.
        httpParams.put("code", jsonObject+"");
        OkGoRequest.post("https://exam-api.example/index.php/Api/ExamApi/getWrongInfo", context, httpParams, new JsonCallback<LazyResponse<List<WrongDetailsBean>>>() {
            @Override
            public void onSuccess(LazyResponse<List<WrongDetailsBean>> been, Call call, Response response) {
                super.onSuccess(been, call, response);
                if (mView!=null){
                    // The result list is passed as-is, and the activity adds its items to its own
                    // list.
                    mView.refreshData(been.getResult());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Lets the activity end its spinner and pick the placeholder.
                if (mView!=null){
                    mView.onNetError();
                }
            }
        });
    }

}
