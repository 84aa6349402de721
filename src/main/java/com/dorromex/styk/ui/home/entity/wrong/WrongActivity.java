/*
 * Shows the current user's wrong-answer list one page at a time and opens an entry's details when
 * a row is tapped. processLogic asks the presenter for page p; the presenter answers through
 * refreshData with the rows or through onNetError on failure. Pull-to-refresh resets p to 1, and
 * load-more raises it by one. The presenter is created and attached in loadViewLayout, and
 * processLogic uses it, so that order must hold. onDestroy detaches it, so late responses are
 * dropped.
 */
package com.dorromex.styk.ui.home.entity.wrong;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.adapter.WrongAdapter;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.ui.home.entity.wrong.details.WrongDetailsActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

//我的错题
public class WrongActivity extends BaseActivity implements WrongContract.View,PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    WrongAdapter adapter;
    WrongPresenter mPresenter;
    /**
     * Current 1-based page. Page 1 replaces the list and later pages append to it. onNetError
     * steps it back after a failed load-more.
     */
    int p = 1;

    /**
     * Rows gathered across all loaded pages. The item click indexes into this list, so its order
     * must match the rows the adapter shows.
     */
    List<WrongBean.DataBean> beans = new ArrayList<>();
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_wrong);
        ButterKnife.bind(this);
        tvTitle.setText("我的错题");
        // The presenter needs this Context to read the stored token and to send the request.
        mPresenter=new WrongPresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void processLogic() {
        pullLoadMoreRecyclerView.setPullRefreshEnable(true);
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        // Shows the refresh spinner for the first load started below. Either callback ends it with
        // setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText("拼命加载中");
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        pullLoadMoreRecyclerView.setLinearLayout();
        adapter = new WrongAdapter(this);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        mPresenter.getFoundPage(p);
        adapter.setOnItemClickListener(new WrongAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent=new Intent(WrongActivity.this,WrongDetailsActivity.class);
                // Position i indexes beans. WrongDetailsActivity reads this extra back with
                // getStringExtra("id").
                intent.putExtra("id", beans.get(i).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again, and p never falls below 1. For example, a failed load of page 3 sets p to 2, and
        // the next load-more requests page 3 again.
        if (p > 1) {
            p--;
        }
        // The empty placeholder is shown only when nothing has loaded yet. Otherwise the rows
        // already loaded stay visible.
        if (beans.size()==0){
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        }else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData(List<WrongBean.DataBean> bean) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // p is 1 on the first load and after a pull refresh, so old rows are dropped. For example,
        // a refresh after three pages of 10 rows leaves only the 10 new rows.
        if (p==1){
            beans.clear();
        }
        beans.addAll(bean);
        // The adapter always gets the whole accumulated list, not just the newest page.
        adapter.addAllData(beans);
        if (beans.size()==0){
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        }else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCityIdSucceed(String id) {

    }
    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @OnClick({R.id.img_back, R.id.tv_right_blue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh always starts again from the first page.
        p=1;
        mPresenter.getFoundPage(p);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page. If it fails, onNetError undoes this increment.
        p++;
        mPresenter.getFoundPage(p);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference, so responses that arrive after this are ignored.
        mPresenter.detachView();
    }
}
