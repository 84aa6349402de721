/*
 * Shows the courses of one category, loaded page by page from the server; the category id and
 * title arrive as intent extras. Pull-to-refresh resets the page counter to 1, load-more raises
 * it, and both call getFoundPage. The success callback replaces or extends the accumulated list
 * and switches between the list and the no-data layout. The bottom button opens the purchase
 * screen for this category when the stored login flag is set, otherwise the login screen.
 */
package com.dorromex.styk.ui.home.course;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.styk.R;
import com.dorromex.styk.adapter.CoursesAdapter;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.net.JsonCallback;
import com.dorromex.styk.net.LazyResponse;
import com.dorromex.styk.net.OkGoRequest;
import com.dorromex.styk.ui.home.treatcourses.buy.BuyCoursesActivity;
import com.dorromex.styk.ui.mine.login.LoginActivity;
import com.dorromex.styk.util.PreferencesUtils;
import com.lzy.okgo.model.HttpParams;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程界面
 */

public class CourseActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;
    @BindView(R.id.btn_go)
    Button btn_go;
    String title;
    String id;
    CoursesAdapter adapter;
    /**
     * Current page number, starting at 1; onRefresh resets it, onLoadMore increments it, and a
     * failed request steps it back.
     */
    int p = 1;
    /**
     * Holds every course loaded so far across pages; it is cleared only when a page-1 request
     * succeeds.
     */
    List<CoursesBean> lists = new ArrayList<>();
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_course);
        ButterKnife.bind(this);
        // The id is sent with every page request and forwarded to the purchase screen as
        // "category_id".
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        adapter = new CoursesAdapter(this);

        pullLoadMoreRecyclerView.setPullRefreshEnable(true);
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        // Shows the refresh indicator for the first load; both request callbacks stop it with
        // setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText("拼命加载中");
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        pullLoadMoreRecyclerView.setLinearLayout();
        pullLoadMoreRecyclerView.setAdapter(adapter);
        getFoundPage(id, p);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference defaults to false, so a missing value sends the user to login.
                Boolean islogin = PreferencesUtils.getBoolean(CourseActivity.this, "islogin", false);
                if (islogin) {
                    Intent intent = new Intent(CourseActivity.this, BuyCoursesActivity.class);
                    intent.putExtra("category_id", id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CourseActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onRefresh() {
        p = 1;
        getFoundPage(id, p);
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request; if it fails, onError lowers it again, so the
        // next load-more retries the same page (2 → 3 fails → back to 2).
        p++;
        getFoundPage(id, p);
    }

    /**
     * Packs the page and category id into a JSON object sent as the single "code" form field; the
     * callbacks use the parameter p (the page asked for), not the field, to decide between
     * replacing and appending.
     */
    public void getFoundPage(String id, int p) {

        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("p", p);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpParams.put("code", jsonObject.toString());
        OkGoRequest.post("http://app.example/index.php/Api/IndexApi/getSecondCategory", CourseActivity.this, httpParams, new JsonCallback<LazyResponse<List<CoursesBean>>>() {
            @Override
            public void onSuccess(LazyResponse<List<CoursesBean>> lazyResponse, Call call, Response response) {
                super.onSuccess(lazyResponse, call, response);
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // A page-1 result replaces the list: a refresh after three loaded pages leaves
                // only the new first page.
                if (p == 1) {
                    lists.clear();
                }
                lists.addAll(lazyResponse.getResult());
                // An empty accumulated list hides both the list and the button and shows the
                // no-data layout.
                if (lists.size() == 0) {
                    pullLoadMoreRecyclerView.setVisibility(View.GONE);
                    layoutNoDatas.setVisibility(View.VISIBLE);
                    btn_go.setVisibility(View.GONE);
                } else {
                    pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                    layoutNoDatas.setVisibility(View.GONE);
                    btn_go.setVisibility(View.VISIBLE);
                }
                // The adapter receives the whole accumulated list and the title on each success,
                // not just the new page.
                adapter.addAllData(lists, title);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // The parameter p shadows the field, so the field is set to one below the failed
                // page; page 1 is left as is.
                if (p > 1) {
                    CourseActivity.this.p = p - 1;
                }
                // If items are already shown, a failure leaves the list visible unchanged.
                if (lists.size() == 0) {
                    pullLoadMoreRecyclerView.setVisibility(View.GONE);
                    layoutNoDatas.setVisibility(View.VISIBLE);
                    btn_go.setVisibility(View.GONE);
                }
            }
        });


    }
}
