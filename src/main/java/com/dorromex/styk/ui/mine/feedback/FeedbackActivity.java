/*
 * Lets the user type feedback and send it through a FeedbackPresenter; the screen closes on
 * success or when back is tapped. The presenter is attached in loadViewLayout before any click can
 * reach it. It is detached in onDestroy so that a late reply does not call into the finished
 * activity.
 */
package com.dorromex.styk.ui.mine.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;

public class FeedbackActivity extends BaseActivity implements FeedbackContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_content)
    EditText editContent;

    FeedbackPresenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        tvTitle.setText("意见反馈");
        presenter = new FeedbackPresenter(this);
        presenter.attachView(this);
    }

    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.img_back, R.id.btn_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_action:
                // Trimming first turns input of only spaces into an empty string, which the
                // presenter rejects without sending a request.
                presenter.feedback(editContent.getText().toString().trim());
                break;
        }
    }

    @Override
    public void succeed() {
        // The presenter calls this only when the server reports status 1.
        finish();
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
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
