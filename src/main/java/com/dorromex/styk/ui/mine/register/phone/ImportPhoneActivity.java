/*
 * One screen serves both registration and password reset, chosen by the Intent's "type" extra. The
 * value "registe" selects registration, and any other value, or no value, selects reset. The title
 * follows that choice, and the same type goes to the presenter, which picks the endpoint. Checking
 * and sending happen in ImportPhonePresenter; this activity only gathers input and closes on
 * success.
 */
package com.dorromex.styk.ui.mine.register.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;

public class ImportPhoneActivity extends BaseActivity implements ImportPhoneContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.input_pass)
    EditText inputPass;
    @BindView(R.id.input_pass_to)
    EditText inputPassTo;

    ImportPhonePresenter presenter;
    String type;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_import_phone);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        tvTitle.setText("registe".equals(type) ? "注册" : "找回密码");
        presenter = new ImportPhonePresenter(this);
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
                // The phone is trimmed, but both password fields are passed as typed, so spaces
                // count toward their length and matching.
                presenter.submit(type, editPhone.getText().toString().trim(),
                        inputPass.getText().toString(), inputPassTo.getText().toString());
                break;
        }
    }

    @Override
    public void succeed() {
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
