/*
 * Declares the presenter and view pair for one wrong-answer entry: getFoundPage takes the entry's
 * id as a string, and the view gets its rows.
 */
package com.dorromex.styk.ui.home.entity.wrong.details;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;
import com.dorromex.styk.ui.home.notice.WrongDetailsBean;

import java.util.List;

public class WrongDetailsContract {

    interface Presenter extends BasePresenter<View> {

        void getFoundPage(String p);
    }

    interface View extends BaseView {

        void refreshData(List<WrongDetailsBean> beans);
        void showLoading();
        void hideLoading();
    }

}
