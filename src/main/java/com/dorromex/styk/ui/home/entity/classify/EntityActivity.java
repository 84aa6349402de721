/*
 * Shows a paged list of entries for one category whose id and title come in as intent extras, and
 * hands the fetching to EntityPresenter. loadViewLayout binds the views and attaches the
 * presenter. processLogic then sets up the pull-to-refresh list and asks for page 1, so it depends
 * on the presenter created earlier. Results come back through refreshData or onNetError. The page
 * counter p is state shared by these methods: onRefresh resets it to 1, onLoadMore advances it
 * before fetching, and a failed load steps it back.
 */
package com.dorromex.styk.ui.home.entity.classify;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.adapter.EntityAdapter;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.ui.home.entity.classify.details.DetailsActivity;
import com.dorromex.styk.util.ToastUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EntityActivity extends BaseActivity implements EntityContract.View, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;

    String title;
    String id;
    /**
     * Page number of the latest request, starting at 1; it is changed before each fetch and read
     * again when the response arrives.
     */
    int p = 1;
    /**
     * Rows gathered across all loaded pages; item clicks look up their position in this list.
     */
    List<EntityBean> beans = new ArrayList<>();
    EntityAdapter adapter;
    EntityPresenter mPresenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_entity);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        tvTitle.setText(title);
        mPresenter = new EntityPresenter(EntityActivity.this);
        mPresenter.attachView(EntityActivity.this);
    }

    @Override
    protected void processLogic() {
        pullLoadMoreRecyclerView.setPullRefreshEnable(true);
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText("拼命加载中");
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(EntityActivity.this);
        pullLoadMoreRecyclerView.setLinearLayout();
        adapter = new EntityAdapter(EntityActivity.this);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        // First fetch, for page 1; the refreshing indicator set above stays on until refreshData
        // or onNetError completes it.
        mPresenter.getFoundPage(id, p);

        adapter.setOnItemClickListener(new EntityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // A null or non-numeric total throws here and falls to the catch, which shows
                    // the same toast as a zero total; e.g. "3" opens details, while "0" or "" does
                    // not.
                    int i = Integer.parseInt(beans.get(position).getTotal());
                    if (i > 0){
                        Intent intent = new Intent(EntityActivity.this, DetailsActivity.class);
                        intent.putExtra("category_id", id);
                        intent.putExtra("category_file_id", beans.get(position).getId());
                        startActivity(intent);
                    }else {
                        ToastUtil.showToast("没有考题...");
                    }
                }catch (Exception e){
                    ToastUtil.showToast("没有考题...");
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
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

    }

    @Override
    public void onNetError() {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // Undo the increment made by onLoadMore so the next load-more retries the same page; e.g.
        // a failure on page 3 leaves p at 2, and the next onLoadMore asks for 3 again. Page 1 is
        // never decremented.
        if (p > 1) {
            p--;
        }
        // After a failed load, rows already shown stay visible; the empty layout appears only when
        // nothing has been loaded at all.
        if (beans.size() == 0){
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        }else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData(List<EntityBean> bean) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // Page 1 means a first load or a refresh, so earlier rows are dropped instead of having
        // new ones appended.
        if (p == 1){
            beans.clear();
        }

        beans.addAll(bean);
        adapter.addAllData(beans);

        if (beans.size() == 0){
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        }else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas .setVisibility(View.GONE);
        }
    }

    @Override
    public void getCityIdSucceed(String id) {

    }

    @Override
    public void onRefresh() {
        p = 1;
        mPresenter.getFoundPage(id, p);
    }

    @Override
    public void onLoadMore() {
        p ++;
        mPresenter.getFoundPage(id, p);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's view makes responses that arrive after destruction do nothing.
        mPresenter.detachView();
    }
}
