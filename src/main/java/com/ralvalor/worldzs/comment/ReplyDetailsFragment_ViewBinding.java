package com.ralvalor.worldzs.comment;

import a.l.a.n;
import a.l.a.u;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.SendCommentDialogFragment;

import app.comment.callback.ReplyLikeCallback;

import app.network.api.ServiceFactory;

import e.b.j.a.a_2;

/**
 * Binds the fragment's views by id and attaches the like, reply and back click handlers. unbind
 * does nothing, so the views and listeners stay referenced.
 */
public class ReplyDetailsFragment_ViewBinding implements Unbinder {


    public ReplyDetailsFragment_ViewBinding(ReplyDetailsFragment target, View source) {
        target.tvUserName = c_2.b(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvCommentContent = c_2.b(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        // tv_like_count is both a bound field and the like click target.
        View likeCountView = c_2.a(source, R.id.tv_like_count, "field 'tvLikeCount' and method 'likeComment'");
        target.tvLikeCount = c_2.a(likeCountView, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
        likeCountView.setOnClickListener(new b_2() {
            @Override
            public void a(View doClick) {
                ReplyDetailsFragment fragment = target;
                if (fragment == null) {
                    throw null;
                } else {
                    // Likes or unlikes the main comment: sends 1 when isLiked is 0, else 2.
                    // ReplyLikeCallback handles the result. fragment.comment must be non-null
                    // here, or the click throws.
                    ServiceFactory.getCommonService()
                            .commentLike(fragment.comment.getId(), fragment.comment.getIsLiked() == 0 ? 1 : 2, fragment.contentType)
                            .b(e.b.o.a_2.c)
                            .a(a_2.a())
                            .a(fragment.bindToLifecycle())
                            .a(new ReplyLikeCallback(fragment));
                }
            }
        });
        target.tvCommentTime = c_2.b(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        target.tvReply = c_2.b(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.userAvatar = c_2.b(source, R.id.user_avatar, "field 'userAvatar'", CustomImageView.class);
        c_2.b(source, R.id.tv_all_reply, "field 'tvAllReply'", TextView.class);
        target.mRecyclerView = c_2.b(source, R.id.rcv_reply_list, "field 'mRecyclerView'", RecyclerView.class);
        target.tvPageTitle = c_2.b(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        View replyUserView = c_2.a(source, R.id.tv_reply_user, "field 'tvReplyUser' and method 'onReplyClick'");
        target.tvReplyUser = c_2.a(replyUserView, R.id.tv_reply_user, "field 'tvReplyUser'", TextView.class);
        replyUserView.setOnClickListener(new b_2() {
            @Override
            public void a(View doClick) {
                ReplyDetailsFragment fragment = target;
                if (fragment == null) {
                    throw null;
                }
                SendCommentDialogFragment sendCommentDialogFragment = new SendCommentDialogFragment();
                sendCommentDialogFragment.comment = fragment.comment;
                // Replies go to the main comment, not to a list item.
                sendCommentDialogFragment.listener = (content, appendId) -> fragment.submitReply(content, appendId);
                sendCommentDialogFragment.show(fragment.getChildFragmentManager(), "");
            }
        });
        View backView = c_2.a(source, R.id.iv_back, "field 'ivTopBack' and method 'onBack'");
        target.ivTopBack = c_2.a(backView, R.id.iv_back, "field 'ivTopBack'", ImageView.class);
        backView.setOnClickListener(new b_2() {
            @Override
            public void a(View doClick) {
                Fragment fragment = target;
                // Does nothing when the fragment is no longer attached to an activity.
                if (fragment.getActivity() != null) {
                    n fragmentManager = fragment.getActivity().getSupportFragmentManager();
                    if (fragmentManager == null) {
                        throw null;
                    } else {
                        u transaction = new a.l.a.a_2(fragmentManager);
                        transaction.b(fragment);
                        transaction.a();
                    }
                }
            }
        });
        // dot is hidden in initView whenever a comment is present.
        target.dot = c_2.a(source, R.id.dot, "field 'dot'");
    }

    public void unbind() {
    }
}
