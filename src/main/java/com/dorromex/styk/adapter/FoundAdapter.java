/*
 * RecyclerView adapter for place entries that shows an image, a name and an address, with a
 * separate phone view. It does not act on taps itself. Both the row and the phone view report the
 * tapped position to one OnItemClickListener, and the owner maps that position back to its own
 * list. addAllData replaces the list by reference and rebinds all rows.
 */
package com.dorromex.styk.adapter;

import android.content.Context;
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
import com.dorromex.styk.ui.found.FoundBean;

import java.util.ArrayList;
import java.util.List;

public class FoundAdapter extends RecyclerView.Adapter<FoundAdapter.ViewHolder> {
    private Context context;
    private List<FoundBean> list = new ArrayList<>();
    /**
     * Optional; while it is null, taps on the row and on the phone view do nothing.
     */
    private OnItemClickListener listener;

    public FoundAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<FoundBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_found, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FoundBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvAddress.setText(bean.getAddress());
        // Only a relative path comes from the bean; it is appended to a fixed host prefix.
        Glide.with(context).load("http://styk.example/" + bean.getLitpic()).into(holder.ivImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time rather than captured at bind, so the
                    // position stays correct after items move; it can be NO_POSITION (-1) while a
                    // layout change is pending.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhoneClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Positions passed here index the list last given to addAllData.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onPhoneClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_phone)
        TextView tvPhone;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
