/*
 * Shows one column item in a RecyclerView list, with a day countdown to its start time.
 * onCreateViewHolder inflates the row and binds its views through ColumnTopViewHolder.
 * onBindViewHolder then fills the cover and title from a NewsBean, and either shows the countdown
 * or hides it. The binder is untyped, so each bind casts the holder and the item.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.framework.base.util.DateUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.NewsBean;

import me.drakeet.multitype.ItemViewBinder;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ColumnTopViewBinder extends ItemViewBinder {

    public ColumnTopViewBinder() {

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // These casts assume the binder is registered only for NewsBean rows, with holders built
        // by onCreateViewHolder; any other item fails here with a ClassCastException.
        ColumnTopViewHolder viewHolder = (ColumnTopViewHolder) holder;
        NewsBean bean = (NewsBean) item;
        viewHolder.civCover.setImageURI(bean.getCover());
        viewHolder.tvColumnTitle.setText(bean.getTitle());
        // Every branch sets the countdown's visibility, because a recycled holder would otherwise
        // keep the state of the row it showed before.
        if (TextUtils.isEmpty(bean.getStartAt())) {
            viewHolder.tvCountdown.setVisibility(View.GONE);
        } else {
            try {
                Date date = DateUtils.parse(bean.getStartAt(), "yyyy-MM-dd HH:mm:ss");
                // This gives whole days until the start, truncated. A start 3 days 5 hours ahead
                // gives 3, while one 20 hours ahead gives 0. A start in the past gives 0 or less,
                // so it is hidden too. The divisor 86,400,000 fits in an int.
                int day = (int) ((date.getTime() - Calendar.getInstance().getTime().getTime()) / (1000 * 3600 * 24));
                if (day > 0) {
                    viewHolder.tvCountdown.setVisibility(View.VISIBLE);
                    viewHolder.tvCountdown.setText(String.format(Locale.getDefault(), "距离大会开始还有%d天", day));
                } else {
                    viewHolder.tvCountdown.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                viewHolder.tvCountdown.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ColumnTopViewHolder(inflater.inflate(R.layout.list_item_column_top_layout, parent, false));
    }

    public static class ColumnTopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_column_title)
        public TextView tvColumnTitle;
        @BindView(R.id.tv_count_down)
        public TextView tvCountdown;

        public ColumnTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
