/*
 * Shows the exam-question categories page by page through EntityListPresenter. loadViewLayout
 * creates the presenter and attaches this activity as its view. processLogic, which relies on that
 * presenter, sets up the list and requests page 1. The presenter answers through refreshData or
 * onNetError, while the page number p is kept here: refresh resets it, load-more raises it, errors
 * step it back. A tapped category opens EntityActivity only if it has been bought, and the
 * right-hand header text opens WrongActivity.
 */
package com.dorromex.styk.ui.home.entity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.adapter.EntityListAdapter;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.ui.home.entity.classify.EntityActivity;
import com.dorromex.styk.ui.home.entity.wrong.WrongActivity;
import com.dorromex.styk.util.ToastUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EntityListActivity extends BaseActivity implements EntityListContract.View, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;
    EntityListPresenter mPresenter;
    /**
     * Current page number, starting at 1.
     */
    int p = 1;
    /**
     * Accumulates every category loaded so far; item clicks index into it, which matches the
     * adapter because the adapter is handed this same list after each load.
     */
    List<EntityListBean.DataBean> beans = new ArrayList<>();
    EntityListAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_entity_list);
        ButterKnife.bind(this);
        tvTitle.setText("试题分类");
        tvRightBlue.setText("我的错题");
        tvRightBlue.setVisibility(View.VISIBLE);
        mPresenter = new EntityListPresenter(this);
        // Attaching before any request lets the presenter's callbacks reach this view; the
        // presenter drops results while no view is attached.
        mPresenter.attachView(this);
    }

    @Override
    protected void processLogic() {
        pullLoadMoreRecyclerView.setPullRefreshEnable(true);
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText("拼命加载中");
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        pullLoadMoreRecyclerView.setLinearLayout();
        adapter = new EntityListAdapter(EntityListActivity.this);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        mPresenter.getFoundPage(p);

          adapter.setOnItemClickListener(new EntityListAdapter.OnItemClickListener() {
              @Override
              public void onItemClick(int position) {
                  // A value of 0 only shows a toast, and no screen opens.
                  if(beans.get(position).getIs_buy()==0){
                      ToastUtil.showToast("未购买相关课程");
                  }else{
                      Intent intent = new Intent(EntityListActivity.this,EntityActivity.class);
                      intent.putExtra("id",beans.get(position).getId());
                      intent.putExtra("title",beans.get(position).getName());
                      startActivity(intent);
                  }
              }
        });
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        if (p > 1) {
            // Undoes the increment from onLoadMore so the failed page is asked for again next
            // time; page 1 stays at 1.
            p--;
        }
        // With nothing loaded the no-data layout is shown, otherwise the existing items stay
        // visible.
        if(beans.size() ==0){
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        }else{
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData(List<EntityListBean.DataBean> bean) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // Page 1 replaces earlier results, later pages append.
        if (p == 1) {
            beans.clear();
        }
        beans.addAll(bean);
        // The adapter gets the whole accumulated list, not only the new page.
        adapter.addAllData(beans);
        if(beans.size() ==0){
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        }else{
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCityIdSucceed(String id) {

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
        // Raised before the request; onNetError lowers it if the request fails.
        p++;
        mPresenter.getFoundPage(p);
    }

    @OnClick({R.id.img_back, R.id.tv_right_blue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_right_blue:
                Intent intent = new Intent(EntityListActivity.this, WrongActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, responses that arrive late return early in the presenter instead of
        // touching destroyed views.
        mPresenter.detachView();
    }
}
