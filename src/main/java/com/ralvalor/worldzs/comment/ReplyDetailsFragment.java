/*
 * Shows one comment with its replies and lets the user reply to it, reply to a reply, or like a
 * reply. onCreate reads the comment and contentType from the arguments, and initView then fills
 * the header and loads the first page of replies; because initView does nothing while comment is
 * null, onCreate must run first. The public fields are shared state:
 * ReplyDetailsFragment_ViewBinding writes the view fields and attaches the header click handlers,
 * and CommentSubmitObserver adds to comments and redraws adapter. Every reply goes through a login
 * check, then through submitComment, and ends in CommentSubmitObserver.
 */
package com.ralvalor.worldzs.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.ui.SendCommentDialogFragment;
import com.ralvalor.worldzs.ui.activity.LoginActivity;

import app.core.framework.base.BaseViewFragment;
import app.net.DisposableObserverBase;
import app.comment.callback.ReplyListCallback;
import app.network.api.ServiceFactory;
import app.core.session.UserSession;
import app.core.framework.base.util.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ReplyDetailsFragment extends BaseViewFragment {
    /**
     * 类别
     */
    public int contentType = 1;

    public MultiTypeAdapter adapter;

    /**
     * The adapter is given this same list, and the row handlers index into it by adapter position,
     * so its order must stay identical to what the adapter shows.
     */
    public List<CommentBean> comments = new ArrayList<>();

    /**
     * The comment whose replies are shown; it comes from the "comment" argument.
     */
    public CommentBean comment;

    @BindView(R.id.user_avatar)
    public CustomImageView userAvatar;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_comment_content)
    public TextView tvCommentContent;
    @BindView(R.id.tv_like_count)
    public TextView tvLikeCount;
    @BindView(R.id.tv_comment_time)
    public TextView tvCommentTime;
    @BindView(R.id.tv_reply)
    public TextView tvReply;
    @BindView(R.id.rcv_reply_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_page_title)
    public TextView tvPageTitle;
    @BindView(R.id.tv_reply_user)
    public TextView tvReplyUser;
    @BindView(R.id.iv_back)
    public ImageView ivTopBack;
    @BindView(R.id.dot)
    public View dot;

    /**
     * Static form of submitReply, used by the dialogs opened from list rows. When the user is not
     * logged in it opens LoginActivity and sends nothing, and the reply is not sent after login
     * either.
     */
    public static void submitReplyTo(ReplyDetailsFragment replyDetailsFragment, String content, int appendId) {
        if (replyDetailsFragment == null) {
            throw null;
        } else {
            boolean isLoggedIn = false;
            if (UserSession.getInstance().isLoggedIn()) {
                isLoggedIn = true;

            } else {
                Intent intent = new Intent();
                intent.setClass(replyDetailsFragment.getContext(), LoginActivity.class);
                replyDetailsFragment.startActivity(intent);
            }

            if (isLoggedIn) {
                // The request runs on the io scheduler and delivers on the main thread, so
                // CommentSubmitObserver can touch the adapter directly.
                ServiceFactory.getCommonService().submitComment(2, replyDetailsFragment.contentType, content, appendId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(replyDetailsFragment.bindToLifecycle()).subscribe(new CommentSubmitObserver(replyDetailsFragment));
            }

        }
    }

    /**
     * 初始化界面内容
     */
    @Override
    public void initView(View view) {
        // ButterKnife.bind constructs ReplyDetailsFragment_ViewBinding, which fills every view
        // field below and attaches the header click handlers; no view field can be used before
        // this.
        ButterKnife.bind(this, view);
        tvPageTitle.setText("回复详情");
        if (comment != null) {
            //隐藏返回键
            if (contentType != 1 && contentType != 2) {
                ivTopBack.setVisibility(View.GONE);
            }
            dot.setVisibility(View.GONE);

            tvUserName.setText(comment.getUserName());

            //设置头像
            userAvatar.setImageURI(comment.getUserAvatar());
            // getCreateTimestamp returns milliseconds, and formatTime is given seconds, e.g.
            // 1700000000123 becomes 1700000000.
            tvCommentTime.setText(DateUtils.formatTime(comment.getCreateTimestamp() / 1000));
            tvCommentContent.setText(comment.getCommentContent());

            //隐藏回复
            tvReply.setVisibility(View.GONE);

            // A zero count leaves the text the layout already holds.
            if (comment.getLikeCount() > 0) {
                tvLikeCount.setText(String.valueOf(comment.getLikeCount()));
            }
            // The selected state shows the like, and it is set only when isLiked is exactly 1.
            tvLikeCount.setSelected(comment.getIsLiked() == 1);

            int replyCommentId = comment.getId();
            // Asks for page 1 with a size of 10 of the replies under this comment's id; the result
            // goes to ReplyListCallback.
            ServiceFactory.getCommonService()
                    .fetchSubCommentList(contentType, comment.getContentId(), replyCommentId, 10, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new ReplyListCallback(this));
            // The adapter is assigned here, after the request is subscribed. This is fine because
            // observeOn(mainThread) posts delivery as a later main-thread message, so no response
            // is handled before initView returns.
            adapter = new MultiTypeAdapter();
            adapter.register(CommentBean.class, new CommentViewBinder(new CommentViewBinder.ItemActionListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping a row opens the reply dialog aimed at that reply, and its text is
                    // sent through submitReplyTo.
                    SendCommentDialogFragment sendCommentDialogFragment = new SendCommentDialogFragment();
                    sendCommentDialogFragment.comment = comments.get(position);
                    sendCommentDialogFragment.listener = (content, appendId) -> submitReplyTo(ReplyDetailsFragment.this, content, appendId);
                    sendCommentDialogFragment.show(getChildFragmentManager(), "");
                }

                @Override
                public void onLikeClick(int position, int isLiked) {

                    // Toggles the like: it sends 1 when isLiked is 0 and 2 otherwise. On success a
                    // 0 becomes 1 and any other value becomes 0, e.g. isLiked 0 sends 1 and then
                    // stores 1. Only that row is redrawn, and the like count is left as it was.
                    ServiceFactory.getCommonService()
                            .commentLike(comments.get(position).getId(), isLiked == 0 ? 1 : 2, contentType)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(new DisposableObserverBase<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject data) {
                                    comments.get(position).setIsLiked(isLiked == 0 ? 1 : 0);
                                    adapter.notifyItemChanged(position);

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    showToast(e.getMessage());
                                }
                            });
                }
            }));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);

            adapter.setItems(comments);
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Formats the reply label in front of the comment author's name.
            tvReplyUser.setText(String.format(Locale.getDefault(), "回复%s", comment.getUserName()));

            // When the comment has no replies yet, the reply dialog opens at once, and its text
            // goes through submitReply.
            if (comment.getCommentCount() == 0) {
                SendCommentDialogFragment sendCommentDialogFragment = new SendCommentDialogFragment();
                sendCommentDialogFragment.comment = comment;
                sendCommentDialogFragment.listener = this::submitReply;
                sendCommentDialogFragment.show(getChildFragmentManager(), "");
            }


        }
    }

    /**
     * 获取布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_reply_details;
    }

    /**
     * 数据初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The comment is rebuilt through CommentBean.CREATOR from the parcel that the caller put
        // in the arguments.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            comment = getArguments().getParcelable("comment");
            contentType = getArguments().getInt("contentType");
            int contentId = getArguments().getInt("contentId");
        }

    }

    /**
     * Instance form of the login check and submit, used by the header reply dialog and the
     * reply-label click. The 2 and contentType are passed to submitComment unchanged, and appendId
     * comes from the dialog.
     */
    public final void submitReply(String content, int appendId) {

        UserSession userSession = UserSession.getInstance();
        boolean isLoggedIn = false;
        if (userSession.isLoggedIn()) {
            isLoggedIn = true;
        } else {
            Intent intent = new Intent();
            intent.setClass(getContext(), LoginActivity.class);
            startActivity(intent);
        }

        if (isLoggedIn) {

            ServiceFactory.getCommonService()
                    .submitComment(2, contentType, content, appendId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new CommentSubmitObserver(this));

        }
    }
}
