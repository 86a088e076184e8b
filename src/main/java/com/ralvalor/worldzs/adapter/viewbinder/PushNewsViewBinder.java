/*
 * Renders a pushed batch of news as a time label above a vertical inner list, and
 * SingleImageViewBinder draws each NewsBean in that list. The binder is raw-typed, so
 * onBindViewHolder casts both arguments and expects a PushNewsViewHolder built by
 * onCreateViewHolder and a PushNewsBean.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.bean.PushNewsBean;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class PushNewsViewBinder extends ItemViewBinder {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new PushNewsViewHolder(inflater.inflate(R.layout.list_item_push_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        PushNewsViewHolder holder = (PushNewsViewHolder) viewHolder;
        PushNewsBean item = (PushNewsBean) data;
        holder.tvTime.setText(item.getTime());
        // A fresh MultiTypeAdapter on each bind holds only this batch's list, so a recycled holder
        // shows no news left from its previous item. NewsBean is the only type registered with it.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(item.getList());
        adapter.register(NewsBean.class, new SingleImageViewBinder());
        holder.mRecyclerView.setAdapter(adapter);
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.VERTICAL, false));
        adapter.notifyDataSetChanged();
    }

    public static class PushNewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;
        @BindView(R.id.tv_time)
        public TextView tvTime;

        public PushNewsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
