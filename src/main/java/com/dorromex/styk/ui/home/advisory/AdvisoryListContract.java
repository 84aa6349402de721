/*
 * Pairs the advisory list's view callbacks with its presenter, whose getFoundPage takes a page
 * number starting at 1 and returns results through refreshData.
 */
package com.dorromex.styk.ui.home.advisory;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

import java.util.List;

public class AdvisoryListContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void refreshData(List<AdvisoryListBean> bean);//刷新界面

        void getCityIdSucceed(String city_id);
    }

    interface Presenter extends BasePresenter<View> {
        void getFoundPage(int p);

        void getCityId(String city);
    }

}
