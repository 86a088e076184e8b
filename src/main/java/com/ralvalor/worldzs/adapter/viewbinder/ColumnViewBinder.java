/*
 * Shows a column as a cover image that opens its detail screen when tapped. The binder is typed to
 * NewsBean and ColumnViewHolder, so the adapter passes both without casts. onCreateViewHolder
 * inflates the row, and onBindViewHolder sets the image and the click handler.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.NewsBean;
import com.ralvalor.worldzs.ui.activity.ColumnDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

public class ColumnViewBinder extends ItemViewBinder<NewsBean, ColumnViewBinder.ColumnViewHolder> {


    @Override
    public void onBindViewHolder(ColumnViewHolder viewHolder, NewsBean bean) {

        viewHolder.civCover.setImageURI(bean.getCover());


        // The listener is replaced on every bind, so a recycled row opens the bean it now shows.
        // The lambda sends that bean's id to ColumnDetailActivity as the "id" extra.
        viewHolder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(viewHolder.itemView.getContext(), ColumnDetailActivity.class);
            intent.putExtra("id", bean.getId());
            viewHolder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ColumnViewHolder(inflater.inflate(R.layout.column_item_layout, parent, false));
    }

    public static class ColumnViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_cover)
        public CustomImageView civCover;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
