/*
 * Declares the enrolment screen's view callbacks and presenter calls: a course page request, the
 * sign-up data fetch that feeds the pickers, and the form submission whose success returns through
 * SignUpSucceed.
 */
package com.dorromex.styk.ui.home.classes;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;
import com.dorromex.styk.ui.home.treatcourses.TreatCoursesBean;

import java.util.List;

public class EnrolContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void refreshData(List<TreatCoursesBean> bean);

        void getSignUpDataSucceed(EnrolBean bean);

        void SignUpSucceed();

    }

    interface Presenter extends BasePresenter<View> {
        void getFoundPage(String id, int p);

        void getSignUpData();

        void SignUp(String grade_id, String name, String sex, String phone, String address, String major);

    }

}
