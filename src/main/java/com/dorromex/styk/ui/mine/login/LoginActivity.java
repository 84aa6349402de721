/*
 * Login screen that reads the phone and password and hands them to the presenter. The presenter
 * calls toMain on success, which opens the main screen and closes this one. Registration and
 * password recovery both open ImportPhoneActivity, and its "type" extra, "registe" or "pwd", tells
 * that screen which flow to run. The presenter is attached in loadViewLayout and detached in
 * onDestroy.
 */
package com.dorromex.styk.ui.mine.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.ui.main.MainActivity;
import com.dorromex.styk.ui.mine.register.phone.ImportPhoneActivity;
import com.dorromex.styk.util.ClearEditView;

public class LoginActivity extends BaseActivity implements LoginContract.View {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.edit_account)
    ClearEditView editAccount;
    @BindView(R.id.edit_password)
    ClearEditView editPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_registe)
    TextView tvRegiste;
    @BindView(R.id.tv_find_pwd)
    TextView tvFindPwd;
    LoginContract.Presenter presenter;
    String phone = "";
    String password = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // ctx is inherited from BaseActivity.
        presenter = new LoginPresenter(ctx);
        presenter.attachView(this);
        tvTitle.setText("登录");

    }

    @Override
    protected void processLogic() {

    }


    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing the activity removes the login screen, so Back from the main screen does not
        // return here.
        finish();
    }


    @Override
    public void findPassword() {

    }

    @OnClick({R.id.tv_zhuce, R.id.img_back, R.id.tv_registe, R.id.btn_login, R.id.tv_find_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both registration views share one path through the case fall-through.
            case R.id.tv_zhuce:
            case R.id.tv_registe:
                Intent intent = new Intent(this, ImportPhoneActivity.class);
                intent.putExtra("type", "registe");
                startActivity(intent);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_find_pwd:
                Intent intent1 = new Intent(this, ImportPhoneActivity.class);
                intent1.putExtra("type", "pwd");
                startActivity(intent1);
                break;
            case R.id.btn_login:
                // Both values are trimmed, so input of only spaces reaches the presenter as empty
                // and is rejected there.
                phone = editAccount.getText().toString().trim();
                password = editPassword.getText().toString().trim();
                presenter.login(phone, password);


                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view, so a login response arriving after this does not
        // call toMain.
        presenter.detachView();
    }
}
