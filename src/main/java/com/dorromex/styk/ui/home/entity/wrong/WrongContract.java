/*
 * Declares the presenter and view pair for the wrong-answer list: the presenter fetches a page by
 * its number, and the view gets that page's rows or the loading state.
 */
package com.dorromex.styk.ui.home.entity.wrong;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

import java.util.List;

public class WrongContract {

    interface Presenter extends BasePresenter<View> {

        void getCityId(String city);
        void getFoundPage(int p);
    }

    interface View extends BaseView {

        void getCityIdSucceed(String id);
        void refreshData(List<WrongBean.DataBean> beans);
        void showLoading();
        void hideLoading();
    }

}
