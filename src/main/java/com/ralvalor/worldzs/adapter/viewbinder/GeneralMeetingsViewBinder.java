/*
 * Shows an entry as a cover image and a title from a NewsBean. Tapping the row opens
 * ColumnDetailActivity with the bean's id as the "id" extra. The binder is untyped, so
 * onBindViewHolder casts both of its arguments. It therefore expects to be registered only for
 * NewsBean rows, with holders from onCreateViewHolder.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.activity.ColumnDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

public class GeneralMeetingsViewBinder extends ItemViewBinder {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ColumnViewHolder viewHolder = (ColumnViewHolder) holder;
        NewsBean bean = (NewsBean) item;
        viewHolder.civCover.setImageURI(bean.getCover());
        viewHolder.tvTitle.setText(bean.getTitle());
        // Each bind replaces the listener, so a recycled row always opens the entry it currently
        // shows.
        viewHolder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(viewHolder.itemView.getContext(), ColumnDetailActivity.class);
            intent.putExtra("id", bean.getId());
            viewHolder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated with attachToRoot false, so RecyclerView adds the row itself while
        // the parent's layout params still apply.
        return new ColumnViewHolder(inflater.inflate(R.layout.general_meetings_item_layout, parent, false));
    }

    public static class ColumnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
