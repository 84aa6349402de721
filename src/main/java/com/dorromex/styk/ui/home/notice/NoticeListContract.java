/*
 * Declares the presenter and view interfaces that NoticeListActivity and NoticeListPresenter
 * implement to exchange page requests and results.
 */
package com.dorromex.styk.ui.home.notice;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

import java.util.List;

public class NoticeListContract {

    interface Presenter extends BasePresenter<View> {

        void getCityId(String id);

        /**
         * p is the one-based page number to fetch.
         */
        void getFoundPage(int p);
    }

    interface View extends BaseView {

        void getCityIdSucceed(String id);
        void showLoading();

        void hideLoading();

        void refreshData(List<NoticeListBean> bean);

    }
}
