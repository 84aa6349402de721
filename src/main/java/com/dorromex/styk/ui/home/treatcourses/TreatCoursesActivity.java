/*
 * Shows a paged, pull-to-refresh list of courses for the id and title passed in the launching
 * intent, loading pages through TreatCoursesPresenter. All setup and the first request happen in
 * loadViewLayout, and processLogic is left empty. The page counter p is reset on refresh,
 * incremented on load-more and rolled back on failure. refreshData replaces or appends to the
 * beans list and then switches between the list and the empty-state layout.
 */
package com.dorromex.styk.ui.home.treatcourses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.styk.R;
import com.dorromex.styk.adapter.TreatCoursesAdapter;
import com.dorromex.styk.base.BaseActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TreatCoursesActivity extends BaseActivity implements TreatCoursesContract.View,PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;
    TreatCoursesPresenter mPresenter;
    TreatCoursesAdapter adapter;
    int p = 1;
    List<TreatCoursesBean> beans = new ArrayList<>();
    /**
     * Read once from the intent extras: id is sent with every page request, and title is shown
     * only in the header. A missing extra leaves the field null.
     */
    String id,title;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_treat_courses);
        ButterKnife.bind(this);
        mPresenter=new TreatCoursesPresenter(this);
        // Attach before the first getFoundPage so that its callback has a view to report to.
        mPresenter.attachView(this);

        id =getIntent().getStringExtra("id");
         title=getIntent().getStringExtra("title");
        tvTitle.setText(title);

        pullLoadMoreRecyclerView.setPullRefreshEnable(true);
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        // Spinner for the first load; each result callback ends it with setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true);

        pullLoadMoreRecyclerView.setFooterViewText("拼命加载中");
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);

        pullLoadMoreRecyclerView.setLinearLayout();
        adapter=new TreatCoursesAdapter(this);
        pullLoadMoreRecyclerView.setAdapter(adapter);

        // First request, for page 1 of the given id.
        mPresenter.getFoundPage(id,p);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onEmpty() {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        if (beans.size() == 0) {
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
        // Undoes the increment from onLoadMore so the failed page is requested again next time;
        // page 1 stays at 1.
        if (p > 1) {
            p--;
        }
        // Items already loaded stay visible after a failure; the empty layout appears only when
        // none are held.
        if (beans.size() == 0) {
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData(List<TreatCoursesBean> bean) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // A p of 1 marks a first load or a refresh, so the previous items are dropped before the
        // new ones are added.
        if (p == 1) {
            beans.clear();
        }
        beans.addAll(bean);
        // Passes the full accumulated list to the adapter, not only the latest page.
        adapter.addAllData(beans);
        if (beans.size() == 0) {
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // dialog is not declared in this class, so it comes from BaseActivity.
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void onRefresh() {
        p = 1;
        mPresenter.getFoundPage(id,p);
    }

    @Override
    public void onLoadMore() {
        p++;
        // Uses the id from the intent again so that every page belongs to the same list.
        mPresenter.getFoundPage(id,p);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
