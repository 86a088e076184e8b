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

import g.a.a.f_2;

import java.util.List;

/**
 * 直播预告页面（展示预告列表）
 */
public class LiveNoticeActivity extends BaseTopActivity {

    @BindView
    public RecyclerView mRecyclerView;

    public List<VideoBean> videos;

    public f_2 adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_notice);
        ButterKnife.bind(this);
        // The page needs a parcelable list under "data". With no list or an empty one it closes
        // before any adapter is created.
        videos = getIntent().getParcelableArrayListExtra("data");
        if (videos == null || videos.size() == 0) {
            finish();
            return;
        }

        // The title is set only when the base class provides a title view.
        if (titleView != null) {
            titleView.setText("直播预告");
        }

        // VideoViewBinder is registered for VideoBean before the list is handed over.
        adapter = new f_2();
        adapter.a(VideoBean.class, new VideoViewBinder());
        adapter.a(videos);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearSpacingDecoration(this, 2, 12, false));
        adapter.notifyDataSetChanged();


    }
}
