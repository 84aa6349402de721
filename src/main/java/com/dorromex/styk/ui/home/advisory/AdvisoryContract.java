/*
 * Pairs the presenter that loads one advisory item by id with the view that shows the loading
 * state and the loaded item.
 */
package com.dorromex.styk.ui.home.advisory;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

public class AdvisoryContract {

    interface Presenter extends BasePresenter<View> {

        void getNews(String id);
    }

    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void refreshData(AdvisoryListBean bean);
    }
}
