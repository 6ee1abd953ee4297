/*
 * Binds a list of items to rows inflated from one layout. onCreateViewHolder inflates the row,
 * onBindViewHolder attaches the click handler and hands the item to the subclass's convert, and
 * the row count follows the list's size. The list is held by reference, so changes to it appear
 * once the caller notifies the adapter.
 */
package com.dravovo.base.recyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import recyclerclick.ItemClickListener;

import java.util.List;

/**
 * List adapter over one row layout: subclasses fill a row in convert. When onItemClickListener is
 * set, a tap on a row reports the row's position to it.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public final Context context;
    public final int layoutId;
    public final List<T> datas;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseRecyclerViewAdapter(@NonNull Context context, int layoutId, @NonNull List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public abstract void convert(BaseViewHolder holder, T item, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The listener field is read at bind time, so a listener set later takes effect only for
        // rows bound afterwards.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        }
        // The position must be valid for the list as it is now.
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
