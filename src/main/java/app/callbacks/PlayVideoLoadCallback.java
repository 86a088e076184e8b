/*
 * Turns loaded video details into the playback page. On success it parses the JSON into a
 * VideoBean on the activity and fills the title and description. It then decides whether the item
 * is live, and either mounts and starts the player or shows the reply cover. Last, it sets up the
 * comment list and paging and requests the first comments. Any error, or JSON that does not parse
 * to a video, toasts a message and finishes the activity.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvalor.worldzs.bean.VideoBean;
import com.ralvalor.worldzs.comment.CommentViewBinder;
import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.ui.activity.PlayVideoActivity;

import app.net.DisposableObserverBase;
import app.net.JsonUtils;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

public class PlayVideoLoadCallback extends DisposableObserverBase<JSONObject> {

    public final PlayVideoActivity activity;

    public PlayVideoLoadCallback(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.video = JsonUtils.fromJsonObject(json, VideoBean.class);
        // An answer that does not read as a video closes the page, as a failed load does.
        if (activity.video == null) {
            PlayVideoActivity.showToast(activity, "数据错误");
            activity.finish();
            return;
        }
        activity.tvTitle.setText(activity.video.getTitle());
        activity.tvDescription.setText(activity.video.getDescription());
        // 是否直播
        activity.isPlaying = !"VIDEO".equals(activity.video.getVideoType()) && activity.video.getIsPlayback() != 1;
        // 点播、回放或直播进行中
        if (!activity.isPlaying || "RUNNING".equals(activity.video.getLiveStatus())) {
            // This branch is reached when isPlaying is false (a VIDEO item, or any item with
            // isPlayback 1) or when a live item's liveStatus is RUNNING. Otherwise, for example a
            // non-VIDEO item with isPlayback 0 that is not RUNNING, the reply cover is shown
            // instead.
            if (activity.ctlReply.getVisibility() == View.VISIBLE) {
                activity.ctlReply.setVisibility(View.GONE);
            }
            // The player view is detached from any former parent first, because addView rejects a
            // view that already has a parent.
            if (activity.mcPlayerView.getParent() != null) {
                ((ViewGroup) activity.mcPlayerView.getParent()).removeView(activity.mcPlayerView);
            }
            activity.mcPlayerView.reset();
            activity.flVideoLayout.addView(
                    activity.mcPlayerView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置小屏播放
            activity.mcPlayerView.setSmallScreenPlay(activity.isPlaying);
            // 设置视频标题
            activity.mcPlayerView.setTitle(activity.video.getTitle());
            // 设置视频地址
            if (!activity.isPlaying) {
                // isPlaying false covers both on-demand and playback items, so both use the video
                // play URL; live items use the live play URL.
                activity.mcPlayerView.setVideoPath(activity.video.getVideoPlayUrl());
            } else {
                activity.mcPlayerView.setVideoPath(activity.video.getLivePlayUrl());
            }
            activity.mcPlayerView.start(true, 1);
            activity.mcPlayerView.setVideoPlayerListener(new PlayVideoPlayerListener(activity));
        } else {
            activity.ctlReply.setVisibility(View.VISIBLE);
            // Only the first cover image is shown, and only when the list has at least one entry.
            if (activity.video.getCoverImages().size() > 0) {
                activity.videoCover.setImageURI(activity.video.getCoverImages().get(0));
            }
            activity.ivReplay.setVisibility(View.GONE);
        }
        // 设置recycler view样式
        activity.adapter = new MultiTypeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        activity.mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is rebuilt on every successful load. Comment rows use
        // CommentItemClickListener, which reads commentItems and video from this same activity.
        activity.adapter.register(CommentBean.class, new CommentViewBinder(new CommentItemClickListener(activity)));
        activity.mRecyclerView.setAdapter(activity.adapter);
        activity.mRecyclerView.setNestedScrollingEnabled(false);
        // 设置刷新控件样式
        activity.refreshLayout.setEnableRefresh(false);
        activity.refreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh stays off and only load-more goes to activity.onLoadMore; the first
        // comment page is requested right after setup.
        activity.refreshLayout.setOnLoadMoreListener(refresh -> activity.onLoadMore(refresh));
        // 获取评论
        activity.loadComments(true);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        PlayVideoActivity.showToast(activity, e.getMessage());
        activity.finish();
    }
}
