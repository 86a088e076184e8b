/*
 * Shows a vertical list of VideoBean items that arrive as a parcelable list under the intent extra
 * "data". Each item is drawn by VideoViewBinder through a MultiTypeAdapter. The activity closes
 * itself at once when that list is missing or empty, so the title and list are only set up when
 * there is something to show.
 */
package com.ralvalor.worldzs.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.adapter.viewbinder.VideoViewBinder;
import com.ralvalor.worldzs.bean.VideoBean;
import com.ralvalor.worldzs.common.base.BaseTopActivity;

import app.ui.spacing.LinearSpacingDecoration;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

/**
 * 直播预告页面（展示预告列表）
 */
public class LiveNoticeActivity extends BaseTopActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public List<VideoBean> videos;

    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_notice);
        ButterKnife.bind(this);
        // A missing extra gives null and an empty list gives nothing to draw, so both cases finish
        // and return before titleView or the adapter are touched.
        videos = getIntent().getParcelableArrayListExtra("data");
        if (videos == null || videos.size() == 0) {
            finish();
            return;
        }

        // titleView comes from BaseTopActivity rather than this layout, so the null check guards
        // against a layout that has no title view.
        if (titleView != null) {
            titleView.setText("直播预告");
        }

        adapter = new MultiTypeAdapter();
        adapter.register(VideoBean.class, new VideoViewBinder());
        adapter.setItems(videos);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearSpacingDecoration(this, 2, 12, false));
        adapter.notifyDataSetChanged();


    }
}
