/*
 * RecyclerView adapter showing course category names as single text rows. A tap opens
 * TreatCoursesActivity with the entry's id and a combined title. addAllData replaces both the list
 * and the shared title prefix, then rebinds everything.
 */
package com.dorromex.styk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.styk.R;
import com.dorromex.styk.ui.home.course.CoursesBean;
import com.dorromex.styk.ui.home.treatcourses.TreatCoursesActivity;

import java.util.ArrayList;
import java.util.List;

public class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.ViewHolder> {
    private Context context;
    private List<CoursesBean> list = new ArrayList<>();
    /**
     * Prefix shared by every row's click; only addAllData sets it, so it is null until then.
     */
    private String title;

    public CoursesAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<CoursesBean> list, String title) {
        this.list = list;
        this.title = title;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CoursesBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // The title field is read when the tap happens, not when the row is bound, so each click
        // uses the title from the latest addAllData.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TreatCoursesActivity.class);
                intent.putExtra("id", bean.getId());
                // Joins the page title and the row name with a dash: title "A" and name "B" give
                // "A-B", and a null title gives "null-B".
                intent.putExtra("title", title + "-" + bean.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
