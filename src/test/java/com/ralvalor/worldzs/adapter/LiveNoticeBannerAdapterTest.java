/*
 * Checks how the live-notice banner adapter turns a notice's start time into its time label. A
 * start on the current day reads as 今天 plus the time, and any other day reads as month, 月, day and
 * time. A text that is not a full timestamp, or an empty one, hides the label. One holder is bound
 * again and again, so the test also shows that a hidden label comes back on the next valid bind.
 */
package com.ralvalor.worldzs.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.ralvalor.worldzs.bean.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveNoticeBannerAdapterTest {

    @Test
    public void startTimeShowsAsTodayOrItsDayAndHidesWhenUnknown() {
        LiveNoticeBannerAdapter adapter = new LiveNoticeBannerAdapter(new ArrayList<>());
        LiveNoticeBannerAdapter.LiveNoticeViewHolder holder = (LiveNoticeBannerAdapter.LiveNoticeViewHolder)
                adapter.onCreateHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        VideoBean notice = new VideoBean();
        notice.title = "论坛";
        // Today by the app's clock, which the host (here Robolectric) keeps.
        notice.liveStartAt = new SimpleDateFormat("yyyy-MM-dd").format(new Date(ShadowSystem.currentTimeMillis())) + " 20:30:00";
        adapter.onBindView(holder, notice, 0, 1);
        // The date and seconds are dropped, so today's "yyyy-MM-dd 20:30:00" becomes 今天 20:30.
        assertEquals("今天 20:30", holder.tvLiveTime.getText().toString());
        assertEquals("论坛", holder.tvTitle.getText().toString());

        notice.liveStartAt = "2031-05-12 08:05:00";
        adapter.onBindView(holder, notice, 0, 1);
        // On another day the year and seconds are dropped and the month and day stay zero-padded:
        // "2031-05-12 08:05:00" becomes 05月12 08:05.
        assertEquals("05月12 08:05", holder.tvLiveTime.getText().toString());

        notice.liveStartAt = "5月12日";
        adapter.onBindView(holder, notice, 0, 1);
        // A bare "5月12日" does not fit the full date-time form, so the label is hidden instead of
        // showing part of a time.
        assertEquals(View.GONE, holder.tvLiveTime.getVisibility());

        // A holder used again shows the time again; an empty one hides it.
        notice.liveStartAt = "2031-05-12 08:05:00";
        adapter.onBindView(holder, notice, 0, 1);
        assertEquals(View.VISIBLE, holder.tvLiveTime.getVisibility());
        notice.liveStartAt = "";
        adapter.onBindView(holder, notice, 0, 1);
        assertEquals(View.GONE, holder.tvLiveTime.getVisibility());
    }
}
