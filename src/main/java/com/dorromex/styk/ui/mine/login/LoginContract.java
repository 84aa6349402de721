/*
 * Pairs a presenter that logs in with a phone and password and a view that can move on to the main
 * screen.
 */
package com.dorromex.styk.ui.mine.login;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

public class LoginContract {

    interface Presenter extends BasePresenter<View> {
        void login(String phone, String pwd);

    }

    interface View extends BaseView {
        void toMain();

        void findPassword();
    }
}
