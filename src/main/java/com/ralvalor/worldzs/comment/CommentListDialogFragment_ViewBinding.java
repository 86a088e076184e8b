/*
 * Binds the comment dialog's views to CommentListDialogFragment; ButterKnife.bind in that fragment
 * reaches this constructor. Each required lookup fails if the layout lacks the view or it has the
 * wrong type. That covers fl_container and bottom_tool_bar too, which are only checked and not
 * stored. The write-comment button opens SendCommentDialogFragment, whose listener forwards the
 * text to target.sendComment.
 */
package com.ralvalor.worldzs.comment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.SendCommentDialogFragment;
import com.ralvalor.worldzs.ui.widget.StatusView;

public class CommentListDialogFragment_ViewBinding implements Unbinder {
    public CommentListDialogFragment_ViewBinding(CommentListDialogFragment target, View source) {
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivTopBack'", ImageView.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Only checked for presence; the fragment adds ReplyDetailsFragment into this id through
        // its transaction.
        Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_write_comment, "field 'tvWriteComment' and method 'onWriteComment'");
        Utils.castView(view, R.id.tv_write_comment, "field 'tvWriteComment'", TextView.class);
        // The debouncing listener drops repeat taps that arrive too quickly, so a double tap does
        // not open two send dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SendCommentDialogFragment dialogFragment = new SendCommentDialogFragment();
                dialogFragment.listener = (txt, replyId) -> {
                    target.sendComment(txt, replyId);
                };
                // Shown through the target's child fragment manager, so it belongs to the comment
                // dialog rather than the activity.
                dialogFragment.show(target.getChildFragmentManager(), "");
            }
        });
        Utils.findRequiredViewAsType(source, R.id.bottom_tool_bar, "field 'bottomToolBar'", ConstraintLayout.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusView.class);
    }

    @Override
    public void unbind() {

    }
}
