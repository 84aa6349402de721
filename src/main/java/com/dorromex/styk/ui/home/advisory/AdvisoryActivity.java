/*
 * Detail screen for one advisory item. It reads the item id from the "id" intent extra, asks
 * AdvisoryPresenter to load it, and shows the returned title and content. The presenter is created
 * and attached in loadViewLayout so it exists when processLogic requests data. It is detached in
 * onDestroy.
 */
package com.dorromex.styk.ui.home.advisory;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;

public class AdvisoryActivity extends BaseActivity implements AdvisoryContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    AdvisoryPresenter mPresenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_advisory);
        ButterKnife.bind(this);
        tvTitle.setText("资讯详情");
        mPresenter = new AdvisoryPresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void processLogic() {
        mPresenter.getNews(getIntent().getStringExtra("id"));
    }

    /**
     * Uses the progress dialog that BaseActivity built in onCreate.
     */
    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void refreshData(AdvisoryListBean bean) {
        tvName.setText(bean.getTitle());
        tvContent.setText(bean.getContent());
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in loadViewLayout.
        mPresenter.detachView();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
