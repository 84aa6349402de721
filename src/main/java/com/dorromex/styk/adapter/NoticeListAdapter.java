/*
 * Text-row list of notices showing each name with its creation time below, with layout, binding
 * and clicks left to TextRowAdapter.
 */
package com.dorromex.styk.adapter;

import android.content.Context;

import com.dorromex.styk.ui.home.notice.NoticeListBean;

public class NoticeListAdapter extends TextRowAdapter<NoticeListBean> {

    public NoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    String name(NoticeListBean bean) {
        return bean.getName();
    }

    @Override
    String desc(NoticeListBean bean) {
        return bean.getCreate_time();
    }
}
