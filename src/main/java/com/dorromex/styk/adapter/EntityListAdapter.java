/*
 * Text-row list of entries showing each name, with a second line that picks one of two fixed
 * labels: the first when is_buy equals 1, the other for any other value.
 */
package com.dorromex.styk.adapter;

import android.content.Context;

import com.dorromex.styk.ui.home.entity.EntityListBean;

public class EntityListAdapter extends TextRowAdapter<EntityListBean.DataBean> {

    public EntityListAdapter(Context context) {
        super(context);
    }

    @Override
    String name(EntityListBean.DataBean bean) {
        return bean.getName();
    }

    @Override
    String desc(EntityListBean.DataBean bean) {
        return bean.getIs_buy() == 1 ? "已购买" : "未购买";
    }
}
