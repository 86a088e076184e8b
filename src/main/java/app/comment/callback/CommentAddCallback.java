/*
 * Receives a newly posted comment and inserts it at the top of the dialog fragment's shared list,
 * hiding the empty-state layout if it was visible. A failure is logged and its message shown as a
 * short toast.
 */
package app.comment.callback;

import android.view.View;
import android.widget.Toast;

import com.ralvalor.worldzs.comment.CommentListDialogFragment;
import com.ralvalor.worldzs.comment.bean.CommentBean;

import app.net.DisposableObserverBase;

public class CommentAddCallback extends DisposableObserverBase<CommentBean> {
    public final CommentListDialogFragment fragment;

    public CommentAddCallback(CommentListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommentBean commentBean) {
        if (fragment.statusLayout.getVisibility() == View.VISIBLE) {
            fragment.statusLayout.setVisibility(View.GONE);
        }
        // Inserting at index 0 puts the newest comment first, ahead of every loaded page.
        fragment.commentList.add(0, commentBean);
        fragment.adapter.setItems(fragment.commentList);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

    }
}
