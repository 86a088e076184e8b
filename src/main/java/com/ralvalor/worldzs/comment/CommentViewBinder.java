/*
 * Renders CommentBean rows for a MultiType list and reports taps to an ItemActionListener.
 * onBindViewHolder writes the avatar, name and content, with any @-mention tinted. It also writes
 * the like count and like state, the reply label and the formatted time. Taps on a whole row go
 * through onItemClick, set once per holder. Taps on the like count go through onLikeClick, reset
 * on every bind with that row's isLiked value.
 */
package com.ralvalor.worldzs.comment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.comment.bean.CommentBean;

import app.core.framework.base.util.DateUtils;

import me.drakeet.multitype.ItemViewBinder;

import java.util.Locale;

public class CommentViewBinder extends ItemViewBinder {
    /**
     * May be null; both click paths check it before calling.
     */
    public ItemActionListener listener;

    public CommentViewBinder(ItemActionListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CommentViewHolder(inflater.inflate(R.layout.comment_item_layout ,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts rely on registration pairing CommentBean with this binder, as
        // CommentListDialogFragment does.
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        CommentBean commentBean = (CommentBean)item;

        viewHolder.mcUserAvatar.setImageURI(commentBean.getUserAvatar());

        // The mention layout is used only when the at-user and its name are both present;
        // otherwise the plain comment text is shown.
        if (commentBean.getAtUser() != null && commentBean.getAtUser().getUserName() != null) {
            String atUser = "@" + commentBean.getAtUser().getUserName();
            String content = commentBean.getCommentContent() + " " + atUser + " " + commentBean.getAtUser().getCommentContent();
            // The black span covers the mention, after the comment text and its space.
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan mentionSpan = new ForegroundColorSpan(Color.BLACK);
            // For content "Nice", user "Ann" and reply "hi", the text is "Nice @Ann hi" and the
            // span runs from 5 to 9, covering "@Ann".
            builder.setSpan(mentionSpan, commentBean.getCommentContent().length() + 1, commentBean.getCommentContent().length() + 1 + atUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvCommentContent.setText(builder);
        } else {
            viewHolder.tvCommentContent.setText(commentBean.getCommentContent());
        }

        viewHolder.tvUserName.setText(commentBean.getUserName());

        // A count of 0 or less leaves the text empty instead of showing "0".
        if (commentBean.getLikeCount() > 0) {
            viewHolder.tvLikeCount.setText(String.valueOf(commentBean.getLikeCount()));
        } else {
            viewHolder.tvLikeCount.setText("");
        }

        // Any nonzero isLiked marks the view selected.
        viewHolder.tvLikeCount.setSelected(commentBean.getIsLiked() != 0);

        if (commentBean.getCommentCount() > 0) {
            // For example, 3 replies gives "3回复"; with none the label is just "回复".
            viewHolder.tvReplyCount.setText(String.format(Locale.getDefault(), "%d回复", commentBean.getCommentCount()));
        } else {
            viewHolder.tvReplyCount.setText("回复");
        }

        // DateUtils.formatTime is given the create timestamp divided by 1000.
        viewHolder.tvCommentTime.setText(DateUtils.formatTime(commentBean.getCreateTimestamp()/1000));

        // Reset on every bind so a recycled holder reports the current item's isLiked value; the
        // position is read when the click happens.
        viewHolder.tvLikeCount.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLikeClick(viewHolder.getLayoutPosition(), commentBean.getIsLiked());
            }
        });
    }

    /**
     * An inner, non-static class, so its click handler can read the binder's listener field.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_avatar)
        public CustomImageView mcUserAvatar;
        @BindView(R.id.tv_user_name)
        public TextView tvUserName;
        @BindView(R.id.tv_comment_content)
        public TextView tvCommentContent;
        @BindView(R.id.tv_comment_time)
        public TextView tvCommentTime;
        @BindView(R.id.tv_reply)
        public TextView tvReplyCount;
        @BindView(R.id.tv_like_count)
        public TextView tvLikeCount;
        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder; getLayoutPosition is read at click time, so the reported
            // position follows the item when rows move.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    /**
     * onLikeClick passes the row's isLiked value as it was at bind time, so the receiver can
     * decide which way to toggle.
     */
    public interface ItemActionListener {
        void onItemClick(int position);
        void onLikeClick(int position, int isLike);
    }
}
