/*
 * Shows one comment notice from a MsgNoticeBean: who commented, the content's cover, when, and the
 * comment text, plus a reply button. Reply clicks go back to the caller through ReplyListener with
 * the row's position. Row clicks open either the news article or the message center, chosen by the
 * notice type. Whether the notice answers the user's comment or comments on their article is read
 * from whether getComment() is null.
 */
package com.ralvalor.worldzs.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.framework.base.util.DateUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.MsgNoticeBean;
import com.ralvalor.worldzs.ui.activity.MsgCenterActivity;
import com.ralvalor.worldzs.ui.activity.NewsDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

import java.util.Locale;

public class CommentMsgNoticeViewBinder extends ItemViewBinder<MsgNoticeBean, RecyclerView.ViewHolder> {

    /**
     * This may be null; reply clicks then do nothing.
     */
    public ReplyListener replyListener;

    public interface ReplyListener {
        void onReplyClick(int position);
    }

    public CommentMsgNoticeViewBinder(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, MsgNoticeBean bean) {
        CMMViewHolder viewHolder = (CMMViewHolder) holder;
        viewHolder.tvReplay.setOnClickListener(v -> {
            if (replyListener != null) {
                // getLayoutPosition is read at click time, not at bind time, so rows inserted or
                // removed after binding still yield this row's current position.
                replyListener.onReplyClick(viewHolder.getLayoutPosition());
            }
        });
        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            // Only two types start a screen; for any other type the intent is built but nothing
            // opens. News comments are sent by content id, and system notices by the notice's own
            // id.
            if (bean.getType() == MsgNoticeBean.MSG_TYPE_NEWS_COMMENT) {
                intent.setClass(viewHolder.itemView.getContext(), NewsDetailActivity.class);
                intent.putExtra("id", bean.getContentId());
                viewHolder.itemView.getContext().startActivity(intent);
            }else if (bean.getType() == MsgNoticeBean.MSG_TYPE_SYSTEM) {
                intent.setClass(viewHolder.itemView.getContext(), MsgCenterActivity.class);
                intent.putExtra("id",bean.getId());
                viewHolder.itemView.getContext().startActivity(intent);
            }
        });
        // getFormUser() and getReplayComment() are used without checks in both branches, so every
        // bean reaching this binder must carry them.
        viewHolder.civUserAvatar.setImageURI(bean.getFormUser().getAvatar());
        viewHolder.civCover.setImageURI(bean.getContentCover());
        viewHolder.tvUserName.setText(bean.getFormUser().getNickname());
        // A non-null getComment() marks a reply to the user's comment. The reply text goes in
        // tvComment, and the user's original comment is shown under it.
        if (bean.getComment() != null) {
            // Visibility is set in both branches because holders are recycled between the two
            // kinds of notice.
            viewHolder.tvReplayComment.setVisibility(View.VISIBLE);
            viewHolder.tvCommentTime.setText(
                    String.format(Locale.getDefault(), "回复了你的评论 %s", DateUtils.formatTime(bean.getTime())));
            viewHolder.tvComment.setText(bean.getComment().getCommentContent());
            viewHolder.tvReplayComment.setText(bean.getReplayComment().getCommentContent());
        } else {
            // A comment on the user's article comes as getReplayComment(), the comment a reply
            // goes to; there is no replied comment to show.
            viewHolder.tvReplayComment.setVisibility(View.GONE);
            viewHolder.tvCommentTime.setText(
                    String.format(Locale.getDefault(), "评论了你的文章 %s", DateUtils.formatTime(bean.getTime())));
            viewHolder.tvComment.setText(bean.getReplayComment().getCommentContent());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CMMViewHolder(inflater.inflate(R.layout.list_item_comment_msg_layout, parent, false));
    }

    public static class CMMViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_avatar)
        public CustomImageView civUserAvatar;

        @BindView(R.id.civ_cover)
        public CustomImageView civCover;

        @BindView(R.id.tv_user_name)
        public TextView tvUserName;

        @BindView(R.id.tv_comment_time)
        public TextView tvCommentTime;

        @BindView(R.id.tv_replay_comment)
        public TextView tvReplayComment;

        @BindView(R.id.tv_comment)
        public TextView tvComment;

        @BindView(R.id.tv_reply)
        public TextView tvReplay;

        public CMMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
