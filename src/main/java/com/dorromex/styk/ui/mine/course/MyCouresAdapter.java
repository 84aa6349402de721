/*
 * Feeds category names into a list widget, one text row for each CategoryBean entry.
 */
package com.dorromex.styk.ui.mine.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorromex.styk.R;

import java.util.ArrayList;
import java.util.List;

public class MyCouresAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 before any data arrives.
     */
    private List<CategoryBean.DataBean> list = new ArrayList<>();

    public MyCouresAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the list must not be null, then asks
     * the widget to redraw.
     */
    public void addAllData(List<CategoryBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids shift whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. The layout's root must be a TextView for
        // the cast below to work.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
