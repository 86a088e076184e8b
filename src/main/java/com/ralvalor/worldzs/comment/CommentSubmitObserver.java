/*
 * Handles the reply-submission result for ReplyDetailsFragment: a returned comment goes to the
 * front of the fragment's reply list, and an error shows its message as a toast.
 */
package com.ralvalor.worldzs.comment;

import com.ralvalor.worldzs.comment.bean.CommentBean;

import app.net.DisposableObserverBase;

/**
 * 评论提交回调
 */
public class CommentSubmitObserver extends DisposableObserverBase<CommentBean> {
    private final ReplyDetailsFragment fragment;

    public CommentSubmitObserver(ReplyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommentBean data) {
        // Inserting at index 0 puts the newest reply at the top, then the whole list is redrawn.
        fragment.comments.add(0, data);
        fragment.adapter.setItems(fragment.comments);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
    }
}
