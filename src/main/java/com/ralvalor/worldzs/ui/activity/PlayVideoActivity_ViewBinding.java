/*
 * Connects a video playback screen's layout to its activity. The constructor looks up each
 * required view by id inside source, casts it to the declared type and stores it in the target's
 * field, then attaches click handlers for replay, back, writing a comment and the comment count.
 * Each lookup fails with the given description in its message if the id is absent or the view has
 * another type, so the layout must contain all of these ids.
 */
package com.ralvalor.worldzs.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.worldzs.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    target.flVideoLayout = Utils.findRequiredViewAsType(source, R.id.fl_video_layout, "field 'flVideoLayout'", FrameLayout.class);
    target.mcPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mcPlayerView'", MCPlayerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_replay, "field 'ivReplay' and method 'onReplyClick'");
    target.ivReplay = Utils.castView(view, R.id.iv_replay, "field 'ivReplay'", ImageView.class);
    // Replay hides the reply overlay, then starts playback again on the same player. ctlReply is
    // assigned further down in this constructor; that works because the handler runs on a later
    // click, not during binding.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.ctlReply.setVisibility(View.GONE);
            target.mcPlayerView.play();
          }
        });
    Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ctlReply = Utils.findRequiredViewAsType(source, R.id.ctl_reply, "field 'ctlReply'", ConstraintLayout.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", CustomImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout , "field 'refreshLayout'", SmartRefreshLayout.class);
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", NestedScrollView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", TextView.class);
    // The back arrow finishes the activity directly instead of calling a handler on it. The method
    // name in the description string only appears in an error message.
    Utils.findRequiredView(source, R.id.iv_page_back, "method 'onBackClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
    // The two comment views pass the clicked view to the activity's own handlers. The debouncing
    // listener ignores further taps until the main thread has processed the first one.
    Utils.findRequiredView(source, R.id.tv_write_comment, "method 'onWriteComment'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWriteComment(v);
      }
    });
    Utils.findRequiredView(source, R.id.tv_comment_count, "method 'onCommentCountClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentCountClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
