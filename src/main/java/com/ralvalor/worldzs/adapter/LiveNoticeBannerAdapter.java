/*
 * Feeds live notice items to a banner carousel. onCreateHolder inflates one page per notice and
 * binds its views with ButterKnife, and onBindView casts the holder and data to
 * LiveNoticeViewHolder and VideoBean, then writes the title and a start-time label. The label is
 * hidden when the start time string is empty or cannot be parsed.
 */
package com.ralvalor.worldzs.adapter;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youth.banner.adapter.BannerAdapter;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.VideoBean;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveNoticeBannerAdapter extends BannerAdapter {
    public LiveNoticeBannerAdapter(List datas) {
        super(datas);
    }

    @Override
    public void onBindView(Object holderObject, Object dataObject, int position, int size) {
        LiveNoticeViewHolder holder = (LiveNoticeViewHolder) holderObject;
        VideoBean data = (VideoBean) dataObject;
        try {
            // Visibility is reset first because a reused holder may still be hidden from an
            // earlier notice that had no start time.
            holder.tvLiveTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getLiveStartAt())) {
                Date liveStartTime = app.core.framework.base.util.DateUtils.parse(data.getLiveStartAt(), "yyyy-MM-dd HH:mm:ss");
                // isToday checks against the device's current day: a start at 19:30 today reads 今天
                // 19:30, while a start on another day reads its month, 月, day and then the clock
                // time.
                if (DateUtils.isToday(liveStartTime.getTime())) {
                    holder.tvLiveTime.setText(String.format(Locale.getDefault(), "今天 %s", app.core.framework.base.util.DateUtils.format(liveStartTime.getTime(), new SimpleDateFormat("HH:mm"))));
                } else {
                    holder.tvLiveTime.setText(String.format(Locale.getDefault(), "%s", app.core.framework.base.util.DateUtils.format(liveStartTime.getTime(), new SimpleDateFormat("MM月dd HH:mm"))));
                }
            } else {
                holder.tvLiveTime.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            holder.tvLiveTime.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(data.getTitle());

    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        return new LiveNoticeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item_live_notice_layout, parent, false));
    }

    public static class LiveNoticeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_live_time)
        public TextView tvLiveTime;
        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public LiveNoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
