/*
 * Text-row list of wrong-answer entries showing only the title; desc returns null, which makes
 * TextRowAdapter hide the second line.
 */
package com.dorromex.styk.adapter;

import android.content.Context;

import com.dorromex.styk.ui.home.entity.wrong.WrongBean;

public class WrongAdapter extends TextRowAdapter<WrongBean.DataBean> {

    public WrongAdapter(Context context) {
        super(context);
    }

    @Override
    String name(WrongBean.DataBean bean) {
        return bean.getTitle();
    }

    @Override
    String desc(WrongBean.DataBean bean) {
        return null;
    }
}
