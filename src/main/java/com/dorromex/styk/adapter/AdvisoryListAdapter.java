/*
 * Text-row list of advisory items: each row shows the item's title with its creation time
 * underneath, and layout, binding and clicks come from TextRowAdapter.
 */
package com.dorromex.styk.adapter;

import android.content.Context;

import com.dorromex.styk.ui.home.advisory.AdvisoryListBean;

public class AdvisoryListAdapter extends TextRowAdapter<AdvisoryListBean> {

    public AdvisoryListAdapter(Context context) {
        super(context);
    }

    @Override
    String name(AdvisoryListBean bean) {
        return bean.getTitle();
    }

    @Override
    String desc(AdvisoryListBean bean) {
        return bean.getCreate_time();
    }
}
