/*
 * Shows a paged, pull-to-refresh list of notices, fetching pages through NoticeListPresenter and
 * opening NoticeActivity for a tapped item. The page counter p drives every request: a refresh
 * resets it to 1, loading more increments it, and a failed load rolls it back. Results land in
 * refreshData, which replaces the cached beans list on page 1 and appends to it on later pages. It
 * then switches between the list and the empty-state layout depending on whether any items are
 * held.
 */
package com.dorromex.styk.ui.home.notice;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.adapter.NoticeListAdapter;
import com.dorromex.styk.base.BaseActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity implements NoticeListContract.View, PullLoadMoreRecyclerView.PullLoadMoreListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;
    /**
     * Created and attached in loadViewLayout and detached in onDestroy, so late network callbacks
     * do not reach a destroyed screen.
     */
    NoticeListPresenter mPresenter;
    NoticeListAdapter adapter;
    /**
     * One-based number of the most recently requested page; refreshData also reads it to decide
     * whether to clear old items.
     */
    int p = 1;
    /**
     * Items accumulated across the loaded pages; the click handler indexes into it, so it must
     * stay in the same order as the adapter's rows.
     */
    List<NoticeListBean> beans = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_notice_list);
        ButterKnife.bind(this);
        tvTitle.setText("云帆公告");

        // The presenter must exist and be attached before processLogic issues the first request.
        mPresenter = new NoticeListPresenter(this);
        mPresenter.attachView(this);

    }

    @Override
    protected void processLogic() {
        pullLoadMoreRecyclerView.setPullRefreshEnable(true);
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        // Shows the refresh indicator for the initial load; each result callback hides it with
        // setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true);

        pullLoadMoreRecyclerView.setFooterViewText("拼命加载中");
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);

        pullLoadMoreRecyclerView.setLinearLayout();
        adapter = new NoticeListAdapter(this);
        pullLoadMoreRecyclerView.setAdapter(adapter);

        // Initial request for page 1.
        mPresenter.getFoundPage(p);

        adapter.setOnItemClickListener(new NoticeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeActivity.class);
                // position is an adapter row index and is used directly against beans.
                intent.putExtra("id", beans.get(position).getId());
                startActivity(intent);
            }
        });

    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRefresh() {
        p = 1;
        mPresenter.getFoundPage(p);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; if that page fails, onNetError decrements it so the next
        // attempt asks for the same page. For example, a failure at p=3 sets p back to 2, and the
        // next scroll requests 3 again.
        p++;
        mPresenter.getFoundPage(p);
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
        // Page 1 is never decremented, so a failed refresh leaves p at its floor of 1.
        if (p > 1) {
            p--;
        }
        // After a failure, items that are already loaded stay visible; the empty layout appears
        // only when nothing has loaded.
        if (beans.size() == 0) {
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }


    @Override
    public void getCityIdSucceed(String id) {

    }

    @Override
    public void refreshData(List<NoticeListBean> bean) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // Page 1 means a first load or a refresh, so the old items are discarded rather than shown
        // twice.
        if (p == 1) {
            beans.clear();
        }
        beans.addAll(bean);
        // The adapter is given the whole accumulated list, not just the new page.
        adapter.addAllData(beans);
        if (beans.size() == 0) {
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
