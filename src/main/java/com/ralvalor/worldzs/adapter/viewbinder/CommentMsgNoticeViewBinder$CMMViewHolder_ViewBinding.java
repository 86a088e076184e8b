/*
 * Binds the seven views of a comment notice row to CMMViewHolder: the avatar, the content cover,
 * the user name, the time line, the replied comment, the new comment and the reply button.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class CommentMsgNoticeViewBinder$CMMViewHolder_ViewBinding implements Unbinder {
  public CommentMsgNoticeViewBinder$CMMViewHolder_ViewBinding(
      CommentMsgNoticeViewBinder.CMMViewHolder target, View source) {
    // Each lookup throws if its id is missing from the row or names a view of another type; the
    // quoted field name only feeds that error text.
    target.civUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field \'civUserAvatar\'", CustomImageView.class);
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field \'civCover\'", CustomImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field \'tvUserName\'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field \'tvCommentTime\'", TextView.class);
    target.tvReplayComment = Utils.findRequiredViewAsType(source, R.id.tv_replay_comment, "field \'tvReplayComment\'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field \'tvComment\'", TextView.class);
    target.tvReplay = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field \'tvReplay\'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
