/*
 * Turns a VideoBean into one row of a multi-type list. It inflates the row and shows the first
 * cover image and the title. For live videos it also shows a status label, worked out from the
 * live status and the start time. Tapping the row starts the video player with the bean's id.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.VideoBean;
import com.ralvalor.worldzs.ui.activity.PlayVideoActivity;


import me.drakeet.multitype.ItemViewBinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoViewBinder extends ItemViewBinder<VideoBean, VideoViewBinder.VideoViewHolder> {
    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VideoViewHolder(inflater.inflate(R.layout.list_item_video_layout, parent,
                false));
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, @NonNull VideoBean videoBean) {
        // Only the first cover image is shown. A null or empty list clears the image view, which
        // may hold the cover of the row it showed before.
        if (videoBean.getCoverImages() != null && videoBean.getCoverImages().size() > 0) {
            holder.civCover.setImageURI(videoBean.getCoverImages().get(0));
        } else {
            holder.civCover.setImageURI((String) null);
        }
        holder.tvTitle.setText(videoBean.getTitle());
        // Comparing from the constant side means a null video type counts as not live and hides
        // the label instead of throwing.
        if ("LIVE".equals(videoBean.getVideoType())) {
            holder.tvLiveStatus.setVisibility(View.VISIBLE);
            // The live status must not be null here, because a switch on a null String throws
            // NullPointerException.
            switch (videoBean.getLiveStatus()) {
                case "RUNNING":
                    holder.tvLiveStatus.setText("直播中");
                    break;
                case "NOT_START":
                    try {
                        // The start time must match the year-month-day hour:minute:second pattern;
                        // text that does not parse falls to the catch and shows the not-started
                        // label.
                        Date date = app.core.framework.base.util.DateUtils.parse(videoBean.getLiveStartAt(), "yyyy-MM-dd HH:mm:ss");
                        // isToday compares the start against the current day in the device's time
                        // zone: today gets a today prefix plus hour and minute, and any other day
                        // gets month, day and time.
                        if (DateUtils.isToday(date.getTime())) {
                            holder.tvLiveStatus.setText(
                                    String.format(Locale.getDefault(), "今天 %s",
                                            app.core.framework.base.util.DateUtils.format(date.getTime(),
                                                    new SimpleDateFormat("HH:mm"))));
                        } else {
                            holder.tvLiveStatus.setText(
                                    String.format(Locale.getDefault(), "%s",
                                            app.core.framework.base.util.DateUtils.format(date.getTime(),
                                                    new SimpleDateFormat("MM月dd HH:mm"))));
                        }
                    } catch (ParseException e) {
                        holder.tvLiveStatus.setText("未开播");
                    }

                    break;
                // Every status other than running or not started, including unknown ones, shows
                // the replay label.
                default:
                    holder.tvLiveStatus.setText("视频回放");
            }
        } else {
            holder.tvLiveStatus.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so a recycled row opens the video it now shows;
        // the id travels under the videoId extra key.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("videoId", videoBean.getId());
            intent.setClass(holder.itemView.getContext(), PlayVideoActivity.class);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_living_status)
        public TextView tvLiveStatus;
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
