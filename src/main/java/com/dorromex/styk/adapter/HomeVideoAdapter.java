/*
 * BaseAdapter for popular videos, each shown as an image and a name. It starts with an empty list,
 * so getCount is 0 until addData supplies one. addData replaces the list by reference and
 * refreshes the attached view. Rows reuse recycled views through a holder stored in the view's
 * tag.
 */
package com.dorromex.styk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorromex.styk.R;
import com.dorromex.styk.ui.home.HotVideoBean;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoAdapter extends BaseAdapter {
    private Context context;
    private List<HotVideoBean> list = new ArrayList<>();

    public HomeVideoAdapter(Context context, int width) {
        this.context = context;
    }

    public void addData(List<HotVideoBean> list) {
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
        // The position serves as the item id, so ids are not stable across addData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and bind only when there is no recycled view; a reused view brings its holder in
        // the tag, which must have been set by this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_video, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getName());
        // The relative image path is appended to a fixed host prefix.
        Glide.with(context).load("http://course-api.example/" + list.get(position).getImg_url()).into(holder.ivImg);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
