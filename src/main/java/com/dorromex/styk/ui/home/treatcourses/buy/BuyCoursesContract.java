/*
 * Defines the pairing between the purchase screen and its presenter. The presenter loads prices,
 * creates the order and fetches payment data, and the view receives each result through its
 * callback.
 */
package com.dorromex.styk.ui.home.treatcourses.buy;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

import org.json.JSONObject;

public class BuyCoursesContract {

    interface View extends BaseView {
        void refreshData(BuyBean.DataBean baseBeans);
        void showLoading();
        void hideLoading();
        void buyCoursesSucceed(String order_sn);
        void paySucceed(JSONObject result);
    }


    interface Presenter extends BasePresenter<View> {
        void getFoundPage(String id);
        /**
         * All values are sent as strings. `video_category_id` may hold one id or two ids joined by
         * a comma.
         */
        void buyCourses(String video_category_id, String order_type,String username,
                        String email,String phone,String address,String category_id);
        void pay(String order_sn);
    }
}
