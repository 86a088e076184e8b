/*
 * Connects ReplyDetailsFragment's layout to its view fields and gives three header views their
 * click actions; ButterKnife.bind in initView constructs it with the fragment and its root view.
 * Tapping the like count sends a like toggle for the fragment's top comment and passes the result
 * to ReplyLikeCallback. Tapping the reply label opens SendCommentDialogFragment for that comment
 * and sends the text through submitReply. Tapping back removes the fragment with a transaction on
 * its parent fragment manager. unbind clears nothing, so the fields stay set until the fragment is
 * gone.
 */
package com.ralvalor.worldzs.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.SendCommentDialogFragment;

import app.comment.callback.ReplyLikeCallback;

import app.network.api.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReplyDetailsFragment_ViewBinding implements Unbinder {


    public ReplyDetailsFragment_ViewBinding(ReplyDetailsFragment target, View source) {
        // findRequiredViewAsType throws when the id is absent from the layout or has another view
        // type, and the quoted description names the field in that error.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        // The view is looked up once, then used both to set the field and to attach the like
        // handler.
        View likeCountView = Utils.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount' and method 'likeComment'");
        target.tvLikeCount = Utils.castView(likeCountView, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
        // DebouncingOnClickListener ignores repeated taps until it re-enables on a later
        // main-thread message, which limits duplicate like requests.
        likeCountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ReplyDetailsFragment fragment = target;
                if (fragment == null) {
                    throw null;
                } else {
                    // Uses the same action code as list rows, 1 when not liked and 2 otherwise.
                    // The id and state are read from fragment.comment at tap time, so the comment
                    // must be set by then.
                    ServiceFactory.getCommonService()
                            .commentLike(fragment.comment.getId(), fragment.comment.getIsLiked() == 0 ? 1 : 2, fragment.contentType)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(fragment.bindToLifecycle())
                            .subscribe(new ReplyLikeCallback(fragment));
                }
            }
        });
        target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CustomImageView.class);
        // The result is not stored; the lookup only requires the layout to contain this view.
        Utils.findRequiredViewAsType(source, R.id.tv_all_reply, "field 'tvAllReply'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_reply_list, "field 'mRecyclerView'", RecyclerView.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        View replyUserView = Utils.findRequiredView(source, R.id.tv_reply_user, "field 'tvReplyUser' and method 'onReplyClick'");
        target.tvReplyUser = Utils.castView(replyUserView, R.id.tv_reply_user, "field 'tvReplyUser'", TextView.class);
        replyUserView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ReplyDetailsFragment fragment = target;
                if (fragment == null) {
                    throw null;
                }
                // Reply dialog for the top comment; its text goes through submitReply, which
                // checks login first.
                SendCommentDialogFragment sendCommentDialogFragment = new SendCommentDialogFragment();
                sendCommentDialogFragment.comment = fragment.comment;
                sendCommentDialogFragment.listener = (content, appendId) -> fragment.submitReply(content, appendId);
                sendCommentDialogFragment.show(fragment.getChildFragmentManager(), "");
            }
        });
        View backView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivTopBack' and method 'onBack'");
        target.ivTopBack = Utils.castView(backView, R.id.iv_back, "field 'ivTopBack'", ImageView.class);
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Fragment fragment = target;
                // Runs only while the fragment is attached to an activity. commit schedules the
                // removal and does not run it at once.
                if (fragment.getActivity() != null) {
                    // It was added by the comment dialog's own manager, which alone can remove it.
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    if (fragmentManager == null) {
                        throw null;
                    } else {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(fragment);
                        transaction.commit();
                    }
                }
            }
        });
        // Stored as a plain View because initView only changes its visibility.
        target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    }

    public void unbind() {
    }
}
