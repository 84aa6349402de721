/*
 * Pairs the feedback screen with its presenter: the presenter sends the text, and the view toggles
 * loading and is told when the submission succeeded.
 */
package com.dorromex.styk.ui.mine.feedback;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

public class FeedbackContract {
    interface Presenter extends BasePresenter<View> {
        void feedback(String content);
    }

    interface View extends BaseView {
        void succeed();

        void showLoading();

        void hideLoading();
    }
}
