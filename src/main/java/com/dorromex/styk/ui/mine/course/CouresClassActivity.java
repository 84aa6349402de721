/*
 * Lists the course categories under the id passed in the launching intent, and opens AllFragment
 * for the one tapped. The list comes from a single POST made in processLogic with the stored token
 * and that id. A loading dialog stays up until either callback runs. The field bean holds the last
 * category list received, and the item-click handler reads it by position to build the next
 * intent.
 */
package com.dorromex.styk.ui.mine.course;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.util.PreferencesUtils;
import com.dorromex.styk.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CouresClassActivity extends BaseActivity {

    @BindView(R.id.mListView)
    ListView mListView;
    MyCouresAdapter adapter;
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;
    /**
     * Stays null until a successful reply arrives; the click handler reads the tapped entry from
     * it.
     */
    private List<CategoryBean.DataBean> bean;
    String id;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    String title;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_coures_class);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        id = getIntent().getStringExtra("id");
        adapter = new MyCouresAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // If reading the tapped item throws, the exception is caught and no screen is
                // opened.
                try {
                    Intent intent = new Intent(CouresClassActivity.this, AllFragment.class);
                    // The category id and name become the id and title extras that AllFragment
                    // reads.
                    intent.putExtra("id", bean.get(position).getId());
                    intent.putExtra("title", bean.get(position).getName());
                    startActivity(intent);
                } catch (Exception e) {

                }


            }
        });
    }

    @Override
    protected void processLogic() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferencesUtils.getString(this, "token"));
        httpParams.put("id", id);
        // Both onSuccess and onError dismiss it, so the dialog closes whatever the outcome.
        dialog.show();
        OkGoRequest.post("https://api.example/index.php/Api/UserApi/courseCategory", this, httpParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("status");
                    // info is read before status is checked, so a reply without an info key throws
                    // here. The catch then shows the empty view even if status is 1.
                    String info = jsonObject.getString("info");
                    if (code == 1) {
                        CategoryBean categoryBean = JSON.parseObject(s, CategoryBean.class);
                        bean = categoryBean.getData();
                     adapter.addAllData(bean);
                        // When data is null the visibility stays as it was; an empty list swaps
                        // the list for the no-data layout.
                        if (bean != null) {
                            if (bean.size() == 0) {
                                layoutNoDatas.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            } else {
                                layoutNoDatas.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Any status other than 1 only shows the server's info text; the list and
                        // the empty view stay as they were.
                        ToastUtil.showToast(info);
                    }

                } catch (JSONException e) {
                    layoutNoDatas.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialog.dismiss();
            }
        });
    }


    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
