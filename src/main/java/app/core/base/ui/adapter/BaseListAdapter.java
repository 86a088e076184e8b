/*
 * Base adapter for lists whose rows are plain BaseViewHolder views. A subclass supplies
 * onCreateViewHolder, for which inflateView can be used, and bindViewHolder, which receives each
 * row's item from dataList.
 */
package app.core.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over dataList; a tap on a row goes to onItemClickListener.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final Context context;
    /**
     * This is a raw list, so items reach bindViewHolder as Object and the subclass casts them.
     * After changing or replacing the list, the caller must notify the adapter.
     */
    public List dataList = new ArrayList();
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseListAdapter adapter, View view, int position);
    }

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public abstract void bindViewHolder(BaseViewHolder holder, int position, Object data);

    public View inflateView(int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindViewHolder(holder, position, getItem(position));
        // A new listener is set on every bind. The position is read at click time with
        // getAdapterPosition, so it follows later inserts and moves, and it can be
        // RecyclerView.NO_POSITION for a row being removed.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
