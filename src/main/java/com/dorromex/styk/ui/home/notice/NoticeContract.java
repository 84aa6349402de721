/*
 * Pairs the notice screen with its presenter: the presenter loads a notice by id, and the view
 * toggles loading and shows the fetched NoticeListBean.
 */
package com.dorromex.styk.ui.home.notice;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

public class NoticeContract {

    interface Presenter extends BasePresenter<View> {

        void getNotice(String id);
    }

    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void refreshData(NoticeListBean bean);
    }
}
