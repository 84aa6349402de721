/*
 * Defines the change-password roles: the presenter takes the old, new and repeated password, and
 * the view shows or hides loading and handles a successful change in toMain.
 */
package com.dorromex.styk.ui.mine.changepwd;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

import org.json.JSONException;

public class ChangPwdContract {
    interface Presenter extends BasePresenter<View> {
        void changePwd(String oldPwd, String newPwd, String newPwdAgain) throws JSONException;
    }

    interface View extends BaseView {
        void toMain();

        void showLoading();

        void hideLoading();
    }
}
