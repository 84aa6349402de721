/*
 * Shows the account tab, displaying the stored username or a not-logged-in label and sending taps
 * on its rows to the course, password, feedback and service screens. Login state comes from the
 * "islogin" preference, which onResume reads again each time and stores in a field. onViewClicked
 * then uses that stored flag. The presenter is created and attached when the layout is inflated,
 * and nothing else here calls it.
 */
package com.dorromex.styk.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseFragment;
import com.dorromex.styk.ui.mine.changepwd.ChangPwdActivity;
import com.dorromex.styk.ui.mine.course.MyCouresActivity;
import com.dorromex.styk.ui.mine.feedback.FeedbackActivity;
import com.dorromex.styk.ui.mine.login.LoginActivity;
import com.dorromex.styk.ui.mine.service.ServiceActivity;
import com.dorromex.styk.util.PreferencesUtils;

public class MineFragment extends BaseFragment implements MineContract.View{

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ll_opinion)
    LinearLayout llOpinion;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.btn_unlogin)
    Button btnUnlogin;
    /**
     * Holds the ButterKnife binding made in getLayout, which onDestroyView releases once the
     * fragment's view is torn down.
     */
    Unbinder unbinder;
    Unbinder unbinder1;

    MineContract.Presenter presenter;
    /**
     * Login flag refreshed in onResume and read by onViewClicked to choose between LoginActivity
     * and the tapped screen.
     */
    Boolean islogin;
    @Override
    public View getLayout(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_mine,null);
        unbinder = ButterKnife.bind(this,rootView);
        presenter = new MinePresenter(context);
        presenter.attachView(this);
        return rootView;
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
    public void refreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Re-reads the flag on every resume, so the name label follows a login or logout done on
     * another screen, for example after returning from LoginActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        islogin = (boolean) PreferencesUtils.getBoolean(getActivity(),"islogin",false);
        if (islogin){
            tv_name.setText(PreferencesUtils.getString(getActivity(),"username"));
        }else{
            tv_name.setText("未登录");
        }

    }

    /**
     * The login check comes first, so while logged out every listed view, the logout button
     * included, opens LoginActivity.
     */
    @OnClick({R.id.ll_mine, R.id.ll_pwd, R.id.ll_opinion, R.id.ll_service, R.id.btn_unlogin})
    public void onViewClicked(View view) {
        if (!islogin){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else{
            switch (view.getId()) {
                case R.id.ll_mine:
                    Intent intent = new Intent(getActivity(),MyCouresActivity.class);
                    startActivity(intent);

                    break;
                case R.id.ll_pwd:
                    Intent intent2 = new Intent(getActivity(),ChangPwdActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.ll_opinion:
                    Intent intent3 = new Intent(getActivity(),FeedbackActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.ll_service:
                    Intent intent4 = new Intent(getActivity(), ServiceActivity.class);
                    startActivity(intent4);
                    break;
                // Logout asks for confirmation first, and the cancel button has no listener, so it
                // only closes the dialog.
                case R.id.btn_unlogin:
                    //弹出退出提示dialog
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("确定要退出吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // An empty token and a false flag are written before
                                    // LoginActivity starts, so the next onResume shows the
                                    // not-logged-in label.
                                    PreferencesUtils.putString(getContext(),"token","");
                                    PreferencesUtils.putBoolean(getContext(),"islogin",false);
                                    Intent intent1 = new Intent(getContext(),LoginActivity.class);
                                    //立即清除activity栈所有activity
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent1);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    break;
            }
        }
    }
}
