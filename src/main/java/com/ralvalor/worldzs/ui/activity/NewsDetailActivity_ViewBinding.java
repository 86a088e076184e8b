/*
 * Binds NewsDetailActivity's views and click handlers in the ButterKnife style. Each field is
 * looked up in source by its id and cast to its declared type. The comment-count, collect,
 * write-comment and both share views get debouncing listeners that call the matching activity
 * methods. The constructor does all the work, and unbind clears nothing.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.StatusView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * The findRequiredView helpers throw if an id is missing from the layout, so a layout that
     * lacks any of these ids fails here rather than later.
     */
    public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.tvCocName = Utils.findRequiredViewAsType(source, R.id.tv_coc_name, "field 'tvCocName'", TextView.class);
        target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", TextView.class);
        target.flVideoFullscreen = Utils.findRequiredViewAsType(source, R.id.fl_video_fullscreen, "field 'flVideoFullscreen'", FrameLayout.class);
        target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", NestedScrollView.class);

        // Looked up once as a plain View so the same instance can be cast into the field and also
        // given the click listener; the description string names both uses for error messages.
        View commentCountView = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount' and method 'onCommentCountClick'");
        target.tvCommentCount = Utils.castView(commentCountView, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        // DebouncingOnClickListener ignores a click that follows too closely after one it has
        // already handled, so rapid taps do not start duplicate requests.
        commentCountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentCountClick(p0);
            }
        });

        target.rcvTags = Utils.findRequiredViewAsType(source, R.id.rcv_tags, "field 'rcvTags'", RecyclerView.class);
        target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tvViewCount'", TextView.class);
        target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);


        View collectView = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onCollectClick'");
        target.ivCollect = Utils.castView(collectView, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCollectClick(p0);
            }
        });

        // Write-comment and the two share views get a listener only, with no field.
        View writeCommentView = Utils.findRequiredView(source, R.id.tv_write_comment, "method 'onWriteComment'");
        writeCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWriteComment(p0);
            }
        });

        View shareView = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareClick'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });

        // Both share ids route to the same onShareClick, matching the two ids in its @OnClick.
        View topShareView = Utils.findRequiredView(source, R.id.ib_top_share, "method 'onShareClick'");
        topShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
    }

    /**
     * Fields on the target are not cleared and listeners are not removed here.
     */
    @Override
    public void unbind() {
    }
}
