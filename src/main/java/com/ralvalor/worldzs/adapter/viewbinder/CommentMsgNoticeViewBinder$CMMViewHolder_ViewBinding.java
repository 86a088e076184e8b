package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class CommentMsgNoticeViewBinder$CMMViewHolder_ViewBinding implements Unbinder {
  public CommentMsgNoticeViewBinder$CMMViewHolder_ViewBinding(
      CommentMsgNoticeViewBinder.CMMViewHolder target, View source) {
    target.civUserAvatar = c_2.b(source, R.id.civ_avatar, "field \'civUserAvatar\'", CustomImageView.class);
    target.civCover = c_2.b(source, R.id.civ_cover, "field \'civCover\'", CustomImageView.class);
    target.tvUserName = c_2.b(source, R.id.tv_user_name, "field \'tvUserName\'", TextView.class);
    target.tvCommentTime = c_2.b(source, R.id.tv_comment_time, "field \'tvCommentTime\'", TextView.class);
    target.tvReplayComment = c_2.b(source, R.id.tv_replay_comment, "field \'tvReplayComment\'", TextView.class);
    target.tvComment = c_2.b(source, R.id.tv_comment, "field \'tvComment\'", TextView.class);
    target.tvReplay = c_2.b(source, R.id.tv_reply, "field \'tvReplay\'", TextView.class);
  }

  /**
   * The body is empty, so the holder keeps all seven view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
