/*
 * Shared base for two-line text lists. Subclasses supply only name and desc for their bean type,
 * and this class handles inflation, binding, data replacement and click forwarding. Data comes in
 * through addAllData, which keeps the given list by reference and rebinds every row.
 */
package com.dorromex.styk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.styk.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of a name and, where there is one, a line under it; a tapped row goes to the listener. */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.ViewHolder> {
    private Context context;
    private List<T> list = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * The constructor is package-private, so only adapters in this package can extend the class.
     */
    TextRowAdapter(Context context) {
        this.context = context;
    }

    abstract String name(T bean);

    /**
     * Returning null hides the second line entirely (GONE), as WrongAdapter does; an empty string
     * keeps the line visible but blank.
     */
    abstract String desc(T bean);

    public void addAllData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        T bean = list.get(position);
        holder.tvName.setText(name(bean));
        String desc = desc(bean);
        holder.tvDesc.setText(desc);
        // Visibility is reset on each bind because holders are recycled: without the VISIBLE
        // branch, a row hidden once would stay hidden for a later bean that has a desc.
        holder.tvDesc.setVisibility(desc == null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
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
