/*
 * Declares the pair of interfaces linking the category list screen to its presenter: the presenter
 * fetches a page by category id and page number, and returns rows through refreshData.
 */
package com.dorromex.styk.ui.home.entity.classify;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

import java.util.List;

public class EntityContract {

    /**
     * View层暴露给Presenter调用的接口
     */
    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void refreshData(List<EntityBean> bean);

        void getCityIdSucceed(String id);

    }

    /**
     * 定义业务逻辑的接口，并绑定一个View
     */
    interface Presenter extends BasePresenter<View> {

        void getFoundPage(String id, int p);

        void getCityId(String city);
    }
}
