/*
 * Declares how the home screen's view and presenter talk: the presenter fetches the home page and
 * paged hot videos, and the view receives the results.
 */
package com.dorromex.styk.ui.home;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

import java.util.List;

public class HomeContract {
    interface View extends BaseView {
        void refreshData(HomeBean homeBean);
        void getVideoSucceed(List<HotVideoBean> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getHomePage();
        void getVideo(int page);
    }
}
