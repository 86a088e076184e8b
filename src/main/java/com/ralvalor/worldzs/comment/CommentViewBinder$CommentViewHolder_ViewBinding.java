/*
 * Fills the CommentViewHolder fields from an inflated comment row. The holder's constructor
 * reaches it through ButterKnife.bind. The class name joins the outer and nested class names with
 * '$' so that lookup can find it. Each lookup fails if the row layout lacks the id or holds
 * another view type.
 */
package com.ralvalor.worldzs.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;

public class CommentViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    public CommentViewBinder$CommentViewHolder_ViewBinding(CommentViewBinder.CommentViewHolder target, View source) {
        target.mcUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mcUserAvatar'", CustomImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        // The tv_reply view backs the field named tvReplyCount, which shows the reply count text.
        target.tvReplyCount = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReplyCount'", TextView.class);
        target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
