/*
 * Handles one page of comments for the dialog fragment's load-more paging. An empty page ends
 * paging with no-more-data. A non-empty page advances pageIndex, appends its items, refreshes the
 * adapter and finishes the load-more. Afterwards the empty-state icon and text are shown only when
 * the whole accumulated list is still empty.
 */
package app.comment.callback;

import android.view.View;
import android.widget.Toast;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.comment.CommentListDialogFragment;
import com.ralvalor.worldzs.comment.bean.CommentBean;

import app.net.DisposableObserverBase;

import java.util.List;

public class CommentListCallback extends DisposableObserverBase<List<CommentBean>> {
    public final CommentListDialogFragment fragment;

    public CommentListCallback(CommentListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<CommentBean> commentBeans) {
        if (commentBeans.size() == 0) {
            fragment.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // pageIndex advances only when the page had items, so after an empty page the index
            // stays where it was.
            fragment.pageIndex++;
            fragment.commentList.addAll(commentBeans);
            fragment.adapter.setItems(fragment.commentList);
            fragment.adapter.notifyDataSetChanged();
            fragment.refreshLayout.finishLoadMore();
        }
        // This checks the accumulated list, not this page. An empty first page shows the empty
        // state, while an empty later page after loaded comments keeps it hidden.
        if (fragment.commentList.size() == 0) {
            fragment.statusLayout.setVisibility(View.VISIBLE);
            fragment.statusLayout.ivStatus.setVisibility(View.VISIBLE);
            fragment.statusLayout.tvError.setVisibility(View.VISIBLE);
            fragment.statusLayout.resetStatus();
            fragment.statusLayout.ivStatus.setImageResource(R.drawable.ic_no_comment);
            fragment.statusLayout.tvError.setText("暂无评论");
        } else {
            fragment.statusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // finishLoadMore runs on failure as well as on a non-empty page.
        fragment.refreshLayout.finishLoadMore();
        // pageIndex is left unchanged here, so the next load-more asks for the same page again.
        Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

    }
}
