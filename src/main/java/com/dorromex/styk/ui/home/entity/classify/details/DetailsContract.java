/*
 * Pairs the exercise screen with its presenter. The view receives the first question, the
 * next-question or result replies and loading state, and the presenter sends the first-question
 * and answer requests.
 */
package com.dorromex.styk.ui.home.entity.classify.details;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

public class DetailsContract {
    interface View extends BaseView {

        void refreshData(FirstEntityBean beans);

        void showLoading();

        void hideLoading();

        void getNextSucceed(NextBean nextBeen);

    }

    interface Presenter extends BasePresenter<View> {

        void getFoundPage(String category_id, String category_file_id);
        void getNext(String category_id, String category_file_id, String exam_id, String exerciseId, String type, String answer_id, String count, String end);

    }
}
