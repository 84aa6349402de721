/*
 * Pairs the course-detail presenter, which loads a course and records a finished viewing by id,
 * with the view that shows loading state and receives the data.
 */
package com.dorromex.styk.ui.mine.course.couresdetails;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

public class CouresDetailContract {

    interface Presenter extends BasePresenter<View> {

        void getFoundPage(String id);
        void putPlayComplete(String id);


    }

    interface View extends BaseView {

        void showLoading();
        void hideLoading();


        void refreshData(CouresDetailBean.DataBeanX beans);
    }
}
