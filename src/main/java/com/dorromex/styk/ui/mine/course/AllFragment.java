/*
 * Shows a paged, pull-to-refresh list of courses for the id and title passed in the launching
 * intent. The screen is the view for an AllPresenter. It asks for page p, and the presenter
 * answers through refreshData, onNetError or onEmpty. The fields p and lists are shared across
 * these callbacks. Refresh resets p to 1 and load-more raises it. A failed load lowers it again,
 * so the same page is asked for next time.
 */
package com.dorromex.styk.ui.mine.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorromex.styk.KBXTApplication;
import com.dorromex.styk.R;
import com.dorromex.styk.adapter.CourseAdapter;
import com.dorromex.styk.base.BaseActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AllFragment extends BaseActivity implements AllContract.View, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    Unbinder unbinder;
    CourseAdapter adapter;
    AllContract.Presenter presenter;
    /**
     * Page number of the last request; it starts at 1 and never goes below 1.
     */
    private int p = 1;
    /**
     * Every course item received since the last first-page load, in arrival order.
     */
    List<CourseBean.DataBean> lists = new ArrayList<>();
    private String id;
    private String title;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;
    Unbinder unbinder1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.frament_all);
        unbinder = ButterKnife.bind(this);
        // processLogic calls the presenter, so it must run after this method has created and
        // attached it.
        presenter = new AllPresenter(KBXTApplication.context);
        presenter.attachView(this);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
    }

    @Override
    protected void processLogic() {
        pullLoadMoreRecyclerView.setPullRefreshEnable(true);
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        // Shows the refresh indicator at once, since this method ends by asking for the first
        // page.
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText("拼命加载中");
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        pullLoadMoreRecyclerView.setLinearLayout();
        adapter = new CourseAdapter(this);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        presenter.getFoundPage(id, p);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onEmpty() {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        if (lists.size() == 0) {
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetError() {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // Undoes the increment from onLoadMore: if page 3 fails, p drops back to 2, so the next
        // load-more asks for page 3 again.
        if (p > 1) {
            p--;
        }
        if (lists.size() == 0) {
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData(List<CourseBean.DataBean> courseBean) {
        // A first-page result replaces the old items; any later page is appended to them.
        if (p == 1) {
            lists.clear();

        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        lists.addAll(courseBean);
        // Hands the adapter the whole accumulated list, not just the new page.
        adapter.addAllData(lists);
        // The no-data layout appears only when nothing at all has been loaded; an empty later page
        // leaves the list visible.
        if (lists.size() == 0) {
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
            return;
        }
        pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
        layoutNoDatas.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        p = 1;
        presenter.getFoundPage(id, p);
    }

    @Override
    public void onLoadMore() {
        p++;
        presenter.getFoundPage(id, p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter drop late network replies instead of updating this screen
        // after it is destroyed.
        presenter.detachView();
        unbinder.unbind();
    }
}
