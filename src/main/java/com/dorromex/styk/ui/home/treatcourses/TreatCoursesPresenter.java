/*
 * Fetches one page of courses for a given id and reports it to the attached view. getFoundPage
 * packs p and id into a JSON object and posts its text as the form field "code". The callback
 * sends the result list to refreshData, or a failure to onNetError. Callbacks are ignored once
 * detachView has cleared mView.
 */
package com.dorromex.styk.ui.home.treatcourses;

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

public class TreatCoursesPresenter implements TreatCoursesContract.Presenter {

    TreatCoursesContract.View mView;
    Context context;

    public TreatCoursesPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull TreatCoursesContract.View view) {
        // Must be called before getFoundPage for results to reach the screen.
        mView=view;
    }

    @Override
    public void detachView() {
        mView=null;
    }

    @Override
    public void getFoundPage(String id,int p) {

        HttpParams httpParams=new HttpParams();
        JSONObject jsonObject=new JSONObject();
        try {
            // Both values go into one JSON object; for example, p=1 with id "7" gives an object
            // holding "p":1 and "id":"7". Because JSONObject.put removes the key for a null value,
            // a null id leaves it out.
            jsonObject.put("p",p);
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpParams.put("code",jsonObject.toString(),new boolean[0]);
        OkGoRequest.post("http://app-server.example/index.php/Api/IndexApi/getCourse", context, httpParams, new JsonCallback<LazyResponse<List<TreatCoursesBean>>>() {
            @Override
            public void onSuccess(LazyResponse<List<TreatCoursesBean>> listLazyResponse, Call call, Response response) {
                super.onSuccess(listLazyResponse, call, response);
                // Drops the result if the activity was destroyed while the request was running.
                if (mView!=null){
                    mView.refreshData(listLazyResponse.getResult());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Lets the view roll back its page counter and show the right layout.
                if (mView!=null){
                    mView.onNetError();
                }
            }
        });

    }
}
