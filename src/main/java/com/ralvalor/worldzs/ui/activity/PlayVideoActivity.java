/*
 * Plays one video and shows its comments. onCreate reads the "videoId" extra, registers for
 * EventBus events and requests the detail, which goes to PlayVideoLoadCallback.
 * VideoFullScreenPlayEvent moves mcPlayerView between flVideoLayout and the root content view and
 * switches orientation, with isFullScreen tracking which parent holds it; ShareEvent opens a share
 * dialog built from video. The player is paused in onPause, recovered in onStart once a path is
 * set, and released in onDestroy. loadComments pages comments into commentItems, with pageIndex
 * tracking the last page requested.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.VideoBean;
import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.event.ShareEvent;
import com.ralvalor.worldzs.event.VideoFullScreenPlayEvent;
import com.ralvalor.worldzs.ui.SendCommentDialogFragment;
import com.ralvalor.worldzs.ui.ShareDialog;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.net.JsonUtils;
import app.net.DisposableObserverBase;
import app.core.player.VoiceHelper;
import app.network.api.ServiceFactory;
import app.callbacks.PlayVideoLoadCallback;
import app.callbacks.PlayVideoCommentCallback;
import app.core.session.UserSession;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlayVideoActivity extends BaseActivity {


    @BindView(R.id.fl_video_layout)
    public FrameLayout flVideoLayout;
    @BindView(R.id.player_view)
    public MCPlayerView mcPlayerView;
    @BindView(R.id.iv_replay)
    public ImageView ivReplay;
    @BindView(R.id.tv_video_title)
    public TextView tvTitle;
    @BindView(R.id.tv_description)
    public TextView tvDescription;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)
    public TextView statusLayout;
    @BindView(R.id.sv_container)
    public NestedScrollView svContainer;
    @BindView(R.id.video_cover)
    public CustomImageView videoCover; //封面图
    @BindView(R.id.ctl_reply)
    public ConstraintLayout ctlReply;


    /**
     * Passed to setFullScreenPlay or setSmallScreenPlay on each switch; the shown methods never
     * assign it.
     */
    public boolean isPlaying;
    /**
     * True only while the player sits in contentView; it decides whether a non-full-screen event
     * returns the player to the small view or finishes the activity.
     */
    public boolean isFullScreen = false;// 是否是全屏播放
    /**
     * Null until the detail arrives; writing a comment checks for that before using it.
     */
    public VideoBean video;
    /**
     * The android.R.id.content view, captured in onCreate, which becomes the player's parent in
     * full screen.
     */
    public ViewGroup contentView;// 根布局

    public MultiTypeAdapter adapter;
    public List<Object> commentItems = new ArrayList<>();
    /**
     * Number of the comment page last requested, following the reset, increment and rollback rules
     * in loadComments.
     */
    public int pageIndex = 1;


    /**
     * -1 when the extra is absent, which closes the activity in onCreate.
     */
    public int videoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        contentView = findViewById(android.R.id.content);
        ButterKnife.bind(this);
        videoId = getIntent().getIntExtra("videoId", -1);
        if (videoId == -1) {
            finish();
            return;
        }
        // From here on, VideoFullScreenPlayEvent and ShareEvent reach this activity on the main
        // thread.
        EventBus.getDefault().register(this);
        // The result is delivered on the main thread to PlayVideoLoadCallback, which holds this
        // activity.
        ServiceFactory.getCommonService().fetchVideoDetail(videoId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new PlayVideoLoadCallback(PlayVideoActivity.this));

    }


    /**
     * For the callbacks, which hold the activity.
     */
    public static void showToast(PlayVideoActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is detached from whichever parent holds it, flVideoLayout or contentView,
        // before it is released.
        if (mcPlayerView.getParent() != null) {
            ((ViewGroup) mcPlayerView.getParent()).removeView(mcPlayerView);
        }
        mcPlayerView.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.black);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoFullScreenPlayEvent event) {
        if (event.isFullScreen) {
            isFullScreen = true;
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 全屏播放
            if (mcPlayerView.getParent() != null) {
                ((ViewGroup) mcPlayerView.getParent()).removeView(mcPlayerView);
            }
            mcPlayerView.setFullScreenPlay(isPlaying);
            // The VoiceHelper is attached only in full screen and cleared on the way back.
            mcPlayerView.setVoiceHelper(new VoiceHelper(this));

            // The player is added here only after being removed from its old parent, since a View
            // that already has a parent cannot be added again.
            contentView.addView(mcPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        } else if (isFullScreen) {
            isFullScreen = false;
            // Reverses the branch above: portrait orientation, detach, small-screen mode,
            // VoiceHelper cleared, then back into flVideoLayout.
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mcPlayerView.getParent() != null) {
                ((ViewGroup) mcPlayerView.getParent()).removeView(mcPlayerView);
            }
            mcPlayerView.setSmallScreenPlay(isPlaying);
            mcPlayerView.setVoiceHelper(null);
            flVideoLayout.addView(mcPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        } else {
            finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the underlying video view directly and sets the play icon, so the control matches
        // the paused state.
        mcPlayerView.mVideoView.pause();
        mcPlayerView.mPlayView.setBackgroundResource(R.drawable.ic_video_status_play);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recovery runs only once pathSet is true, so a start before the video path is set leaves
        // the player alone.
        if (mcPlayerView.pathSet) {
            mcPlayerView.recoverVideo();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        // Reads video without a null check, so it relies on the detail having arrived before a
        // ShareEvent is posted.
        ShareDialog shareDialog = new ShareDialog(PlayVideoActivity.this);
        shareDialog.shareType = 8;
        // The first cover image, if there is one, becomes the share image.
        if (video.getCoverImages() != null && video.getCoverImages().size() > 0) {
            shareDialog.imageUrl = video.getCoverImages().get(0);
        }
        shareDialog.contentId = video.getId();
        shareDialog.shareTitle = video.getTitle();
        shareDialog.show();
    }

    @OnClick(R.id.tv_write_comment)
    public void onWriteComment(View view) {
        // If not logged in, LoginActivity opens and nothing else happens.
        boolean loggedIn;
        if (UserSession.getInstance().isLoggedIn()) {
            loggedIn = true;
        } else {
            openActivity(LoginActivity.class);
            loggedIn = false;
        }
        if (loggedIn) {
            // Writing waits for the video detail: the comment is sent with its id.
            if (video == null) {
                return;
            }

            SendCommentDialogFragment dialogFragment = new SendCommentDialogFragment();
            // Only the text is submitted; photos from the dialog are not used.
            dialogFragment.listener = (content, photos) -> {
                ServiceFactory.getCommonService().submitComment(1, 1, content, video.getId())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new PlayVideoCommentCallback(PlayVideoActivity.this));
            };
            dialogFragment.show(getSupportFragmentManager(), "");
        }
    }
    /**
     * Has the load-more listener's signature and requests the next comment page.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadComments(false);
    }



    @OnClick(R.id.tv_comment_count)
    public void onCommentCountClick(View view) {
        // Scrolls so the top of the comment list is at the top of svContainer, whichever branch
        // runs.
        if (statusLayout.getVisibility() == View.VISIBLE) {
            svContainer.scrollTo(0, mRecyclerView.getTop());
        } else {
            svContainer.scrollTo(0, mRecyclerView.getTop());
        }
    }

    /**
     * Pages hold 10 comments for video.getId(). With init=true it resets to page 1 and clears the
     * list; with init=false it moves to the next page. Example: pageIndex 2 becomes 3 before the
     * request; on error it returns to 2, so the next load-more asks for page 3 again.
     */
    public final void loadComments(final boolean init) {
        if (init) {
            pageIndex = 1;
            this.commentItems.clear();
        } else {
            pageIndex++;
        }


            // The response's "comment" array is mapped to CommentBean objects on the io thread;
            // adapter must already exist when onSuccess runs.
            ServiceFactory.getCommonService().fetchCommentList(1, video.getId(), 0, 10, pageIndex)
                    .map(jsonObject ->
                            JsonUtils.fromJsonArray(jsonObject.optJSONArray("comment"), CommentBean.class))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle()).subscribe(new DisposableObserverBase<List<CommentBean>>() {
                @Override
                public void onSuccess(List<CommentBean> items) {
                    // Hides the empty label and re-enables load-more first; the branches below
                    // then show the label or stop load-more again.
                    statusLayout.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(true);
                    if (init) {
                        // An empty first page shows the empty label and disables load-more.
                        if (items.size() == 0) {
                            statusLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            commentItems.addAll(items);
                            adapter.setItems(commentItems);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (items.size() == 0) {
                            // An empty later page marks the end of the data, and the footer
                            // switches to its no-more state.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            commentItems.addAll(items);
                            adapter.setItems(commentItems);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // A failed load-more asks for the same page next time.
                    if (!init) {
                        pageIndex--;
                    }
                    // Called for both first and later loads, so the load-more footer stops.
                    refreshLayout.finishLoadMore();
                }
            });

    }


}
