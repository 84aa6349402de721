/*
 * Declares the presenter and view interfaces through which TreatCoursesActivity and
 * TreatCoursesPresenter exchange page requests and results.
 */
package com.dorromex.styk.ui.home.treatcourses;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

import java.util.List;

public class TreatCoursesContract {
    interface Presenter extends BasePresenter<View> {

        /**
         * id is sent with the one-based page number p on every request.
         */
        void getFoundPage(String id,int p);
    }

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void refreshData(List<TreatCoursesBean> bean);

    }

}
