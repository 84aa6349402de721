/*
 * RecyclerView adapter for the courses inside one category, each with an image, a name and a
 * teacher. A tap checks the stored "islogin" preference at that moment. When it is true, the tap
 * opens CouresDetailActivity with the course id as "video_id"; otherwise it starts LoginActivity
 * without passing the tapped course id. addAllData replaces the list by reference and rebinds
 * everything.
 */
package com.dorromex.styk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorromex.styk.R;
import com.dorromex.styk.ui.home.treatcourses.TreatCoursesBean;
import com.dorromex.styk.ui.mine.course.couresdetails.CouresDetailActivity;
import com.dorromex.styk.ui.mine.login.LoginActivity;
import com.dorromex.styk.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class TreatCoursesAdapter extends RecyclerView.Adapter<TreatCoursesAdapter.ViewHolder> {
    private Context context;
    /**
     * Empty until addAllData is called, so the list shows no rows instead of failing.
     */
    private List<TreatCoursesBean> list = new ArrayList<>();

    public TreatCoursesAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<TreatCoursesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener can capture the bean bound at this moment.
        final TreatCoursesBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvDesc.setText(bean.getTeacher());
        // The relative image path is appended to a fixed host prefix.
        Glide.with(context).load("http://course-api.example/" + bean.getImg_url()).into(holder.ivImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each tap, not on each bind, so after logging in the next tap opens the
                // course without a rebind; a missing key counts as logged out.
                if (PreferencesUtils.getBoolean(context, "islogin", false)) {
                    Intent intent = new Intent(context, CouresDetailActivity.class);
                    intent.putExtra("video_id", bean.getId());
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
