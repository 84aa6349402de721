/*
 * RecyclerView adapter that shows each reviewed question with its title, an optional image, and
 * its answer options in one text block. Each option is tagged when it is the right answer, the
 * user's choice, or both. It has no click handling. addAllData replaces the list by reference and
 * rebinds.
 */
package com.dorromex.styk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorromex.styk.R;
import com.dorromex.styk.ui.home.notice.WrongDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class WrongDetailsAdapter extends RecyclerView.Adapter<WrongDetailsAdapter.ViewHolder> {
    private Context context;
    private List<WrongDetailsBean> list = new ArrayList<>();

    public WrongDetailsAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<WrongDetailsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WrongDetailsBean bean = list.get(position);
        holder.tvName.setText(bean.getTitle());
        // TextUtils.isEmpty treats null and "" alike. Visibility is set in both branches because
        // holders are recycled; otherwise a question without an image would show the previous
        // question's picture.
        if (TextUtils.isEmpty(bean.getImg_src())) {
            holder.ivImg.setVisibility(View.GONE);
        } else {
            holder.ivImg.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://exam.example/" + bean.getImg_src()).into(holder.ivImg);
        }
        StringBuilder sb = new StringBuilder();
        // One line per option: its title, then the right-answer tag if is_right is 1, then the
        // your-choice tag if is_select is 1; for example, option "B" that is both right and
        // selected gets both tags in that order.
        for (WrongDetailsBean.AnswerBean answer : bean.getAnswer()) {
            sb.append(answer.getTitle());
            if (answer.getIs_right() == 1) {
                sb.append("  (正确答案)");
            }
            if (answer.getIs_select() == 1) {
                sb.append("  (你的选择)");
            }
            sb.append("\n");
        }
        // trim drops the trailing newline after the last option, and also any leading whitespace
        // of the first title; a question with no options gets empty text.
        holder.tvDesc.setText(sb.toString().trim());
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
