/*
 * Stand-in for SuperAdapter (the library is not served), written from its callers: a
 * RecyclerView.Adapter over a list that inflates one layout for each item, lets the subclass bind
 * the item, and reports a click on an item to the OnItemClickListener.
 */
package org.byteam.superadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SuperAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<T> items;
    private final int layoutResId;
    private OnItemClickListener onItemClickListener;

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutResId = layoutResId;
    }

    /**
     * Receives the row's root View, unlike the library's onBind, which receives a SuperViewHolder.
     */
    public abstract void onBind(View itemView, int viewType, int position, T item);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder holder =
                new RecyclerView.ViewHolder(inflater.inflate(layoutResId, parent, false)) {
                };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, viewType, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBind(holder.itemView, holder.getItemViewType(), position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
