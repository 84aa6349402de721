/*
 * Declares the view and presenter interfaces joining EntityListActivity and EntityListPresenter:
 * the presenter fetches pages and reports back through refreshData.
 */
package com.dorromex.styk.ui.home.entity;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

import java.util.List;

public class EntityListContract {
    interface View extends BaseView {
        void getCityIdSucceed(String id);

        void refreshData(List<EntityListBean.DataBean> entityListBeans);

        void showLoading();

        void hideLoading();
    }


    interface Presenter extends BasePresenter<View> {
        void getFoundPage(int p);

        void getCityId(String city);
    }
}
