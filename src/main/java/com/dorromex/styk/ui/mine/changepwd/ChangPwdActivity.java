/*
 * Lets the user change the password using three masked fields: the old password, the new one and
 * its repeat. Each field has an eye icon that toggles whether its text is shown. The submit button
 * hands the raw strings to ChangPwdPresenter, which validates them and sends the request, then
 * calls back into showLoading, hideLoading and toMain.
 */
package com.dorromex.styk.ui.mine.changepwd;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.ui.mine.login.LoginActivity;
import com.dorromex.styk.util.PreferencesUtils;

public class ChangPwdActivity extends BaseActivity implements ChangPwdContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_account)
    EditText editAccount;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.input_pass_to)
    EditText input_pass_to;
    @BindView(R.id.input_pass)
    EditText input_pass;
    @BindView(R.id.btn_action)
    Button btnAction;

    /**
     * Created and attached in loadViewLayout and detached in onDestroy, so request callbacks
     * arriving after the screen closes find no view.
     */
    ChangPwdPresenter mPresenter;

    /**
     * Each flag is true while its field is masked and flips on every tap of the matching icon:
     * isChecked1 pairs with editAccount and iv_1, isChecked2 with input_pass and iv_2, isChecked
     * with input_pass_to and iv_3.
     */
    boolean isChecked = true;
    boolean isChecked2 = true;
    boolean isChecked1 = true;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_chang_pwd);
        ButterKnife.bind(this);
        mPresenter = new ChangPwdPresenter(this);
        mPresenter.attachView(this);
        tvTitle.setText("修改密码");
    }

    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.img_back, R.id.btn_action,R.id.iv_1,R.id.iv_2,R.id.iv_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_action:
                // editAccount is passed as the old password, input_pass_to as the new one and
                // input_pass as the repeat, matching the order of changePwd's parameters.
                mPresenter.changePwd(editAccount.getText().toString(),
                        input_pass_to.getText().toString(),
                        input_pass.getText().toString());
                break;
            case R.id.iv_1:
                // Example: the first tap finds isChecked1 true and switches to a visible-password
                // type with the open-eye icon, and the second tap restores the masked type and the
                // look icon.
                if (isChecked1) {
                    isChecked1 = false;
                    editAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_1.setImageResource(R.mipmap.eye_open);
                } else {
                    isChecked1 = true;
                    iv_1.setImageResource(R.mipmap.icon_look);
                    editAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.iv_2:
                if (isChecked2) {
                    isChecked2 = false;
                    input_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_2.setImageResource(R.mipmap.eye_open);
                } else {
                    isChecked2 = true;
                    input_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_2.setImageResource(R.mipmap.icon_look);
                }
                break;

            case R.id.iv_3:
                if (isChecked) {
                    isChecked = false;
                    input_pass_to.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_3.setImageResource(R.mipmap.eye_open);
                } else {
                    isChecked = true;
                    iv_3.setImageResource(R.mipmap.icon_look);
                    input_pass_to.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void toMain() {
        // Ends the session after a successful change by blanking the token and clearing the flag.
        // NEW_TASK with CLEAR_TASK then empties the task before LoginActivity starts, so the user
        // must sign in again.
        PreferencesUtils.putString(this,"token","");
        PreferencesUtils.putBoolean(this,"islogin",false);
        Intent intent1 = new Intent(this,LoginActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);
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
    protected void onDestroy() {
        super.onDestroy();
        // Detaching nulls the presenter's view reference, which its network callbacks check before
        // touching the screen.
        mPresenter.detachView();
    }
}
