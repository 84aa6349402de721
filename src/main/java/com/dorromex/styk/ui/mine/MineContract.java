/*
 * Declares the presenter and view interfaces through which MineFragment and MinePresenter talk to
 * each other.
 */
package com.dorromex.styk.ui.mine;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

public class MineContract {
    interface Presenter extends BasePresenter<View>
    {
        void getMinePage();
    }
    interface View extends BaseView
    {
        void refreshData();
    }
}
