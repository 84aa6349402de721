/*
 * Shows the rows of one wrong-answer entry whose id comes in the "id" extra. It makes a single
 * request: pull refresh and load-more are both off, and the presenter is called once in
 * processLogic. The presenter answers through refreshData or onNetError, and each swaps between
 * the list and the no-data layout. p is never changed, so each refreshData replaces the list.
 */
package com.dorromex.styk.ui.home.entity.wrong.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.adapter.WrongDetailsAdapter;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.ui.home.notice.WrongDetailsBean;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WrongDetailsActivity extends BaseActivity implements WrongDetailsContract.View {

    WrongDetailsPresenter mpresenter;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    WrongDetailsAdapter adapter;

    /**
     * Rows on screen. onNetError uses its size to choose between the list and the placeholder.
     */
    List<WrongDetailsBean> beans=new ArrayList<>();
    @BindView(R.id.layout_no_datas)
    LinearLayout layoutNoDatas;
    /**
     * Entry id from the launching intent. getStringExtra gives null when the extra is absent, and
     * that value goes to the presenter as-is.
     */
    String id;
    /**
     * Stays 1 in this class, so refreshData always clears before adding.
     */
    int p=1;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_wrong_details);
        // Read here, because processLogic passes it to the presenter.
        id = getIntent().getStringExtra("id");
        ButterKnife.bind(this);
        mpresenter = new WrongDetailsPresenter(this);
        mpresenter.attachView(this);
        tvTitle.setText("错题详情");
    }

    @Override
    protected void processLogic() {
        // Both gestures are off, so the single request below is the only load.
        pullLoadMoreRecyclerView.setPullRefreshEnable(false);
        pullLoadMoreRecyclerView.setPushRefreshEnable(false);
        // The spinner shows until either callback calls setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true);
        pullLoadMoreRecyclerView.setFooterViewText("拼命加载中");
        pullLoadMoreRecyclerView.setLinearLayout();
        adapter = new WrongDetailsAdapter(this);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        mpresenter.getFoundPage(id);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // On failure the placeholder shows only if no rows were ever loaded.
        if (beans.size()==0){
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        }else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData(List<WrongDetailsBean> bean) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        if (p==1){
            beans.clear();
        }
        beans.addAll(bean);
        // The adapter gets the whole list each time.
        adapter.addAllData(beans);
        if (beans.size()==0){
            layoutNoDatas.setVisibility(View.VISIBLE);
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        }else {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            layoutNoDatas.setVisibility(View.GONE);
        }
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
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view, so a late reply is ignored.
        mpresenter.detachView();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }
}
