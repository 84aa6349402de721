/*
 * BaseAdapter that lists each hot city's area name as one plain text row, over a list passed in
 * once through the constructor and kept by reference.
 */
package com.dorromex.styk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorromex.styk.R;
import com.dorromex.styk.ui.home.localize.HotCityBean;

import java.util.List;

public class LocaliHotAdapter extends BaseAdapter {
    private Context context;
    private List<HotCityBean.DataBean> list;

    public LocaliHotAdapter(Context context, List<HotCityBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is used: the root of the item_text layout is cast straight to TextView, so
        // that layout must have a TextView as its root or the cast fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getArea_name());
        return convertView;
    }
}
