/*
 * Handles a newly posted comment on the news detail screen. On success it hides the status layout
 * if shown, puts the comment first in the list and refreshes the adapter, then calls the
 * comment-count handler after 100 ms. On error it toasts the message.
 */
package app.callbacks;

import android.view.View;

import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.ui.activity.NewsDetailActivity;

import app.net.DisposableObserverBase;

public class NewsCommentCallback extends DisposableObserverBase<CommentBean> {

    public final NewsDetailActivity activity;

    public NewsCommentCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommentBean comment) {
        if (activity.statusLayout.getVisibility() == View.VISIBLE) {
            activity.statusLayout.setVisibility(View.GONE);
        }
        // Index 0 makes the new comment the first row.
        activity.commentItems.add(0, comment);
        activity.adapter.setItems(activity.commentItems);
        activity.adapter.notifyDataSetChanged();
        // 延迟触发评论数点击
        activity.svContainer.postDelayed(() -> activity.onCommentCountClick(null), 100);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        NewsDetailActivity.showToast(activity, e.getMessage());
    }
}
