/*
 * Looks up each view of the player layout in source and stores it in the matching field of
 * MCPlayerView, once, at construction.
 */
package com.ralvalor.playkit;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.playkit.media.IjkVideoView;
import com.ralvalor.worldzs.R;

/**
 * Binds the views of player_view_layout to MCPlayerView's fields. Each lookup throws if the id is
 * missing or has another type.
 */
public class MCPlayerView_ViewBinding implements Unbinder {
  /**
   * source must already hold the inflated layout. The first missing or mistyped id throws and
   * leaves the later fields unset.
   */
  public MCPlayerView_ViewBinding(MCPlayerView target, View source) {
    // The video view must be this package's IjkVideoView, since the field type is checked by
    // class.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view, "field 'mVideoView'", IjkVideoView.class);
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.player_play, "field 'mPlayView'", ImageView.class);
    target.mFullScreenView = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'mFullScreenView'", ImageView.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitleView'", TextView.class);
    // mBottomToolBar, mTopToolBar and mVoiceLayout must be ConstraintLayouts in the layout; any
    // other view type throws here.
    target.mBottomToolBar = Utils.findRequiredViewAsType(source, R.id.mc_play_view_tool_bar, "field 'mBottomToolBar'", ConstraintLayout.class);
    target.tvPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_preview_time, "field 'tvPreviewTime'", TextView.class);
    // loadPage and mLoadingView are looked up as plain Views, so their ids accept any view type.
    target.loadPage = Utils.findRequiredView(source, R.id.margin_space, "field 'loadPage'");
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_root_view, "field 'mLoadingView'");
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.mc_video_top_toolbar_layout, "field 'mTopToolBar'", ConstraintLayout.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_player_time, "field 'tvPlayTime'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.mc_play_view_loading_image, "field 'mLoadingImageView'", ImageView.class);
    target.mLoadingNameText = Utils.findRequiredViewAsType(source, R.id.mc_play_view_loading_text, "field 'mLoadingNameText'", TextView.class);
    // ivShare is bound to share_button, whose name differs from the field; the layout must keep
    // that id.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'ivShare'", ImageView.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name_text, "field 'tvAnchorName'", TextView.class);
    target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.mcplayer_view_live_status, "field 'tvLiveStatus'", TextView.class);
    target.mVoiceLayout = Utils.findRequiredViewAsType(source, R.id.mcplayer_view_voice_power_linearLayout, "field 'mVoiceLayout'", ConstraintLayout.class);
    target.ivLightVoice = Utils.findRequiredViewAsType(source, R.id.mcplayer_view_voice_power_imageView, "field 'ivLightVoice'", ImageView.class);
    target.sbBottom = Utils.findRequiredViewAsType(source, R.id.sb_bottom, "field 'sbBottom'", SeekBar.class);
    target.sbVideoProgress = Utils.findRequiredViewAsType(source, R.id.sb_video_progress, "field 'sbVideoProgress'", SeekBar.class);
  }

  /**
   * unbind leaves every field as it is; the target keeps its views after this call.
   */
  @Override
  public void unbind() {
  }
}
