/*
 * Pairs the school list presenter and view: the presenter resolves a city name to an id and
 * fetches pages, and the view receives results.
 */
package com.dorromex.styk.ui.found;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

import java.util.List;

public class FoundContract {
    interface Presenter extends BasePresenter<View> {
        void getFoundPage(String city, int p);

        void getCityId(String city);
    }

    interface View extends BaseView {
        void refreshData(List<FoundBean> bean);

        void getCityIdSucceed(String id);
    }
}
