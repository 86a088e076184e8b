/*
 * Renders a column module row: a title, a more label that opens ColumnModuleMoreActivity with the
 * module's id and title, and a nested vertical list of the module's news items. Each bind builds a
 * new MultiTypeAdapter over item.getList() with NewsBean mapped to SingleImageViewBinder, so the
 * inner list is rebuilt from scratch whenever the row is bound again.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.ColumnModuleBean;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.activity.ColumnModuleMoreActivity;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class ColumnModuleViewBinder extends ItemViewBinder {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        ColumnModuleViewHolder holder = (ColumnModuleViewHolder) viewHolder;
        ColumnModuleBean item = (ColumnModuleBean) object;
        // The listener is replaced on each bind so it opens the more screen for the module this
        // reused holder now shows.
        holder.tvMore.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), ColumnModuleMoreActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("title", item.getTitle());
            holder.itemView.getContext().startActivity(intent);
        });
        holder.tvTitle.setText(item.getTitle());
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(item.getList());
        // Only NewsBean has a binder in the inner adapter, so any other item type in the module's
        // list has none.
        adapter.register(NewsBean.class, new SingleImageViewBinder());
        holder.mRecyclerView.setAdapter(adapter);
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.VERTICAL, false));
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        // Inflating with the parent but attachToRoot false gives the row correct layout params and
        // leaves attaching it to the RecyclerView.
        return new ColumnModuleViewHolder(inflater.inflate(R.layout.list_item_column_module_layout, parent, false));
    }

    public static class ColumnModuleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more)
        public TextView tvMore;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;

        public ColumnModuleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
