/*
 * Fills the two public text fields of a live notice holder by finding the time and title views by
 * id in the page view; the lookup throws if either id is missing or the view is not a TextView.
 */
package com.ralvalor.worldzs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class LiveNoticeBannerAdapter$LiveNoticeViewHolder_ViewBinding implements Unbinder {
    public LiveNoticeBannerAdapter$LiveNoticeViewHolder_ViewBinding(LiveNoticeBannerAdapter.LiveNoticeViewHolder target, View source) {
        target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
