/*
 * Shows a paged list of advisory items with pull-to-refresh and load-more, sending each fetch to
 * AdvisoryListPresenter and getting results back through the contract's view callbacks. The page
 * counter p drives both directions: refresh resets it to 1, load-more increments it, and a network
 * error steps it back so the same page is requested again. Loaded items build up in beans, which
 * also backs item clicks. Every callback shows either the list or the empty-data layout, depending
 * on whether beans is empty.
 */
package com.dorromex.styk.ui.home.advisory;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.adapter.AdvisoryListAdapter;
import com.dorromex.styk.base.BaseActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryListActivity extends BaseActivity implements AdvisoryListContract.View, PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    /**
     * Page number for the next or current request; starts at 1 and never goes below 1, because
     * onNetError only decrements it when it is above 1.
     */
    int p = 1;
    AdvisoryListAdapter adapter;
    AdvisoryListPresenter mPresenter;

    /**
     * All items loaded so far across pages; item clicks index into it, so its order must match the
     * adapter's positions.
     */
    List<AdvisoryListBean> beans = new ArrayList<>();
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_advisory_list);
        ButterKnife.bind(this);
        tvTitle.setText("资讯信息");
        // The presenter is created and attached here and first used in processLogic, so this
        // method must run before it.
        mPresenter = new AdvisoryListPresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void processLogic() {
        pullLoadMoreRecyclerView.setPullRefreshEnable(true);
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        // Shows the refresh indicator for the first page-1 load; each result callback calls
        // setPullLoadMoreCompleted to stop it.
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText("拼命加载中");
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        pullLoadMoreRecyclerView.setLinearLayout();
        adapter = new AdvisoryListAdapter(this);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        mPresenter.getFoundPage(p);
        adapter.setOnItemClickListener(new AdvisoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Intent intent = new Intent(AdvisoryListActivity.this, AdvisoryActivity.class);
                // postion indexes beans, the same list refreshData hands to the adapter, so a
                // clicked row maps to the matching item.
                intent.putExtra("id", beans.get(postion).getId());
                startActivity(intent);
            }
        });

    }


    @OnClick({R.id.img_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
        // Rolls back a failed load-more: if onLoadMore moved p from 1 to 2 and the request failed,
        // p returns to 1 and the next load-more asks for page 2 again.
        if (p > 1) {
            p--;
        }
        if (beans.size() == 0) {
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData(List<AdvisoryListBean> bean) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // Page 1 comes from the first load or a refresh, so earlier items are dropped; later pages
        // append.
        if (p == 1) {
            beans.clear();
        }
        beans.addAll(bean);
        // The adapter receives the whole accumulated list, not only the page just received.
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
    public void onRefresh() {
        p = 1;
        mPresenter.getFoundPage(p);
    }

    @Override
    public void onLoadMore() {
        p++;
        mPresenter.getFoundPage(p);
    }

    @Override
    public void getCityIdSucceed(String city_id) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference so replies arriving after destruction are skipped
        // by its mView null checks.
        mPresenter.detachView();
    }
}
