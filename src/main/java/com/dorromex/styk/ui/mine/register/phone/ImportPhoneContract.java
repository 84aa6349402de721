/*
 * Pairs the register-or-reset screen with its presenter: submit takes the mode, the phone and both
 * password entries, and the view toggles loading and learns of success.
 */
package com.dorromex.styk.ui.mine.register.phone;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

public class ImportPhoneContract {
    interface Presenter extends BasePresenter<View> {
        void submit(String type, String phone, String code, String pwd);
    }

    interface View extends BaseView {
        void succeed();

        void showLoading();

        void hideLoading();
    }
}
