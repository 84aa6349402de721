/*
 * Pairs a view that receives one page of course items with a presenter that fetches a page by id
 * and page number.
 */
package com.dorromex.styk.ui.mine.course;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.base.BaseView;

import java.util.List;

public class AllContract {
    interface View extends BaseView{
    void refreshData(List<CourseBean.DataBean> courseBean);
    }
    interface Presenter extends BasePresenter<View> {
   void getFoundPage(String id ,int p);
    }
}
