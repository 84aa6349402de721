/*
 * Shows one notice's name and content, which a NoticePresenter fetches using the id from the
 * launching Intent. loadViewLayout binds the views, sets a fixed title and attaches the presenter.
 * processLogic then starts the request, so the view is already attached when showLoading is
 * called.
 */
package com.dorromex.styk.ui.home.notice;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;

public class NoticeActivity extends BaseActivity implements NoticeContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    NoticePresenter mPresenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        tvTitle.setText("公告详情");
        mPresenter = new NoticePresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void processLogic() {
        // Reads the id under the extra key "id", so the launching Intent has to supply it.
        mPresenter.getNotice(getIntent().getStringExtra("id"));
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void refreshData(NoticeListBean bean) {
        // Fills the two text views from the fetched bean; the title set in loadViewLayout stays
        // unchanged.
        tvName.setText(bean.getName());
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
        // Detaching makes the presenter's pending callbacks skip this destroyed activity.
        mPresenter.detachView();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
