/*
 * Shows the comments for one piece of content in a cancelable dialog, in one of two modes. The
 * mode depends on whether comment was set before the view was created. With a comment, the
 * fragment stacks a ReplyDetailsFragment into fl_container. Otherwise it sets the title from
 * commentCount, wires a MultiType list and requests the first page, with results delivered to
 * CommentListCallback on the main thread. sendComment is reached from the write-comment button set
 * up in the view binding. It posts the text for the same contentType and contentId and reports the
 * result to CommentAddCallback.
 */
package com.ralvalor.worldzs.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.JsonUtils;
import app.base.widget.BaseDialog;
import app.comment.callback.CommentActionHandler;
import app.comment.callback.CommentAddCallback;
import app.comment.callback.CommentListCallback;
import app.network.api.ServiceFactory;

import common.util.DisplayUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.ui.widget.StatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentListDialogFragment extends DialogFragment {

    @BindView(R.id.iv_back)
    public ImageView ivTopBack;
    @BindView(R.id.tv_page_title)
    public TextView tvPageTitle;
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)
    public StatusView statusLayout;

    /**
     * Public fields are read by the callback and handler objects and set by the caller;
     * contentType, contentId, comment and commentCount must be set before the dialog is shown.
     */
    public List<CommentBean> commentList = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public CommentBean comment;
    public int contentType = 1;
    public int contentId = 0;

    public int commentCount = 0;
    /**
     * Together these request the first page of up to 10 comments.
     */
    public int pageSize = 10;
    public int pageIndex = 1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dismissable by back press or by touching outside, because both cancel flags are set.
        BaseDialog dialog = new BaseDialog(requireContext());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // peekHeight is set from DisplayUtils.dp applied to 505.
        dialog.peekHeight = DisplayUtils.dp(505.0F);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_layout, container, false);
        // Must run before any bound view field is touched; it fills ivTopBack, refreshLayout and
        // the others through CommentListDialogFragment_ViewBinding.
        ButterKnife.bind(this, view);

        // Reply mode: the list below is never set up, so adapter stays null in this branch.
        if (comment != null) {
            ReplyDetailsFragment fragment = new ReplyDetailsFragment();
            Bundle bundle = new Bundle();
            // ReplyDetailsFragment reads its arguments under these keys, so the key names must
            // match there.
            bundle.putParcelable("comment", comment);
            bundle.putInt("contentId", contentId);
            bundle.putInt("contentType", contentType);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Putting the transaction on the child back stack lets a back action pop the reply
            // view.
            transaction.addToBackStack("ReplyDetailsFragment");
            transaction.add(R.id.fl_container, fragment);
            transaction.commit();
        } else {
            ivTopBack.setVisibility(View.GONE);
            // With commentCount 12, for example, the title reads "12条评论".
            tvPageTitle.setText(String.format(Locale.getDefault(), "%d条评论", commentCount));

            adapter = new MultiTypeAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);

            // CommentActionHandler takes this fragment and is passed where an ItemActionListener
            // is expected, so item and like taps from rows go through it.
            CommentViewBinder viewBinder = new CommentViewBinder(new CommentActionHandler(this));

            adapter.register(CommentBean.class, viewBinder);

            // The request and the JSON mapping of the "comment" array into CommentBean objects run
            // on the io scheduler. The result is handed to CommentListCallback on the main thread,
            // after this method has returned.
            ServiceFactory.getCommonService()
                    .fetchCommentList(contentType, contentId, 0, pageSize, pageIndex)
                    .map(commentListResp -> JsonUtils.fromJsonArray(commentListResp.optJSONArray("comment"), CommentBean.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommentListCallback(this));

            // Attached after the request starts; because delivery is posted to the main thread,
            // the adapter is in place before the callback runs.
            mRecyclerView.setAdapter(adapter);
            // Pull-to-refresh is off and only load-more at the bottom is enabled.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableAutoLoadMore(true);
        }

        return view;
    }

    /**
     * Uses the fragment's contentType and contentId; CommentAddCallback receives the response on
     * the main thread.
     */
    public void sendComment(String txt, int replyId) {
        ServiceFactory.getCommonService()
                .submitComment(1, contentType, txt, contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentAddCallback(this));
    }
}
