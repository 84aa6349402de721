/*
 * Text-row list of categories showing each name, with its total count wrapped in fixed label text
 * on the line below.
 */
package com.dorromex.styk.adapter;

import android.content.Context;

import com.dorromex.styk.ui.home.entity.classify.EntityBean;

public class EntityAdapter extends TextRowAdapter<EntityBean> {

    public EntityAdapter(Context context) {
        super(context);
    }

    @Override
    String name(EntityBean bean) {
        return bean.getName();
    }

    @Override
    String desc(EntityBean bean) {
        return "共" + bean.getTotal() + "题";
    }
}
