/*
 * Drives PlayVideoActivity under Robolectric against the local test server. Each test opens a
 * video page by id through openVideo and checks the activity's views, its player view and its
 * comment list. setUp and tearDown give every test the same server data and no running player from
 * the test before. The main looper is idled by hand where playback time or posted work matters.
 * ServiceFactory.commonService is replaced only while a page is being built, so that page sees one
 * chosen answer, and is set back to null straight after.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.apiservice.CommonService;
import com.ralvalor.worldzs.comment.CommentListDialogFragment;
import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.ui.SendCommentDialogFragment;
import com.ralvalor.worldzs.ui.ShareDialog;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

import app.network.api.ServiceFactory;
import io.reactivex.Observable;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static com.ralvalor.worldzs.TestServer.openVideo;
import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    @Before
    public void setUp() {
        // Every test relies on the server's known videos and comments and on starting without a
        // user, which is why writing a comment first leads to login.
        TestServer.restartWithNoUser();
    }

    /** Ends the pages a test left open, so that their players and event subscriptions end with them. */
    @After
    public void tearDown() {
        TestServer.closeVideos();
    }

    /**
     * Returns the address the page's player was given, so it can be compared with the server's
     * file URL. On a page whose mediaPlayer is null, such as the ended live, getDataSource would
     * throw, so it is not called there.
     */
    static String playing(PlayVideoActivity activity) {
        return ((IjkMediaPlayer) activity.mcPlayerView.mVideoView.mediaPlayer).getDataSource();
    }

    @Test
    public void videoPlaysWithItsTextAndOffersReplayWhenItEnds() {
        // Video 206 is a plain clip: it starts at once inside flVideoLayout at 00:00 of its 60
        // seconds, with the replay panel hidden.
        PlayVideoActivity activity = openVideo(206).get();
        assertEquals("大会宣传片", activity.tvTitle.getText().toString());
        assertEquals("三分钟了解大会", activity.tvDescription.getText().toString());
        assertSame(activity.flVideoLayout, activity.mcPlayerView.getParent());
        assertEquals(TestServer.url() + "files/clip1.mp4", playing(activity));
        assertTrue(activity.mcPlayerView.mVideoView.isPlaying());
        assertEquals("00:00/01:00", activity.mcPlayerView.tvPlayTime.getText().toString());
        assertEquals(View.GONE, activity.ctlReply.getVisibility());

        // The stand-in player's clock runs on the looper's: after its 60 s the replay panel shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.ctlReply.getVisibility());
        // Replay hides the panel and plays again in the same player view.
        activity.ivReplay.performClick();
        assertEquals(View.GONE, activity.ctlReply.getVisibility());
        assertTrue(activity.mcPlayerView.mVideoView.isPlaying());
    }

    @Test
    public void replaysAndRunningLivesPlayAndOtherLivesShowTheCover() {
        PlayVideoActivity replay = openVideo(204).get();
        assertEquals(TestServer.url() + "files/replay1.mp4", playing(replay));
        // A replay can be sought, so its seek bar shows, unlike the running live below.
        assertEquals(View.VISIBLE, replay.mcPlayerView.sbVideoProgress.getVisibility());

        PlayVideoActivity live = openVideo(201).get();
        assertEquals(TestServer.url() + "files/live1.m3u8", playing(live));
        // A live stream cannot be sought.
        assertEquals(View.GONE, live.mcPlayerView.sbVideoProgress.getVisibility());

        // Video 205 is a live that is not running: the replay panel shows without its replay
        // button and no media player is made, so only the cover is seen.
        PlayVideoActivity ended = openVideo(205).get();
        assertEquals(View.VISIBLE, ended.ctlReply.getVisibility());
        assertEquals(View.GONE, ended.ivReplay.getVisibility());
        assertNull(ended.mcPlayerView.mVideoView.mediaPlayer);
        // No comments yet: the empty text, and nothing to load more.
        assertEquals(View.VISIBLE, ended.statusLayout.getVisibility());
    }

    @Test
    public void aVideoThatIsGoneClosesThePageWithTheReason() {
        // Id 999 is not on the server, so the page must finish itself and toast the reason instead
        // of staying open with empty views.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("videoId", 999);
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        // The answer has not come when setup() returns, so the test waits until the page is
        // finishing.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());

        // so does an answer that does not read as a video
        ServiceFactory.commonService = TestServer.answering("{\"id\":\"none\"}");
        intent.putExtra("videoId", 206);
        // The page must be built while the replacing service is set, because it asks for its
        // detail during setup(); resetting the field at once keeps later calls off that answer.
        ActivityController<PlayVideoActivity> unreadable = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        ServiceFactory.commonService = null;
        TestServer.waitFor(unreadable.get()::isFinishing);
        // This page was built directly and not through openVideo, so the test takes it through
        // pause, stop and destroy itself.
        unreadable.pause().stop().destroy();
    }

    @Test
    public void commentsPageOnAndATapOpensTheReplyDialog() {
        TestServer.login();
        // Counts the comments the server already holds for video 208, so the loop below only adds
        // what is missing.
        int total = ServiceFactory.getCommonService().fetchCommentList(1, 208, 0, 100, 1).blockingFirst()
                .optJSONArray("comment").length();
        // Tops the count up to at least 11, one more than the 10 of the first load, so a second
        // page exists; a larger existing count is kept as it is.
        for (; total < 11; total++) {
            ServiceFactory.getCommonService().submitComment(1, 1, "评论" + total, 208).blockingFirst();
        }
        PlayVideoActivity activity = openVideo(208).get();
        assertEquals(10, activity.commentItems.size());
        assertEquals(View.GONE, activity.statusLayout.getVisibility());
        // a load-more that fails asks for the same page next time
        TestServer.failLoadMore(activity.refreshLayout);
        activity.refreshLayout.autoLoadMore();
        TestServer.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);
        // Once the layout is back to idle the list must hold every comment, e.g. 11 when the test
        // added all of them, which shows no page was skipped after the failure.
        assertEquals(total, activity.commentItems.size());

        // findViewHolderForAdapterPosition returns rows only after a layout pass; position 1 is
        // the second comment.
        TestServer.layOut(activity.mRecyclerView);
        RecyclerView.ViewHolder row = activity.mRecyclerView.findViewHolderForAdapterPosition(1);
        TestServer.tap(row.itemView);
        CommentListDialogFragment dialog = (CommentListDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CommentListDialogFragment");
        // The dialog found by its tag must carry the tapped comment and the video's id.
        assertEquals(((CommentBean) activity.commentItems.get(1)).getId(), dialog.comment.getId());
        assertEquals(208, dialog.contentId);
    }

    @Test
    public void writingACommentNeedsALoginAndPutsItFirst() {
        // With no user after setUp, the first tap on the write box only starts LoginActivity.
        PlayVideoActivity activity = openVideo(207).get();
        activity.findViewById(com.ralvalor.worldzs.R.id.tv_write_comment).performClick();
        started(activity, LoginActivity.class);

        TestServer.login();
        // One second of looper time lets the work posted after the login run before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.tap(activity.findViewById(com.ralvalor.worldzs.R.id.tv_write_comment));
        // The input dialog is added under an empty tag, so it is looked up by that.
        SendCommentDialogFragment input = (SendCommentDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        input.etNickname.setText("宣传片拍得好");
        input.btSure.performClick();
        // The sent comment must arrive at index 0 of the list, and the empty status view must then
        // hide.
        TestServer.waitFor(() -> activity.commentItems.size() > 0
                && "宣传片拍得好".equals(((CommentBean) activity.commentItems.get(0)).getCommentContent()));
        assertEquals(View.GONE, activity.statusLayout.getVisibility());

        // before the video's detail has come, writing waits for it
        ServiceFactory.commonService = (CommonService) Proxy.newProxyInstance(CommonService.class.getClassLoader(),
                new Class<?>[]{CommonService.class}, (proxy, method, args) -> Observable.never());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("videoId", 207);
        ActivityController<PlayVideoActivity> early = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        ServiceFactory.commonService = null;
        TestServer.tap(early.get().findViewById(com.ralvalor.worldzs.R.id.tv_write_comment));
        // No fragment is added, so no input dialog opens while the detail is missing.
        assertTrue(early.get().getSupportFragmentManager().getFragments().isEmpty());
        early.pause().stop().destroy();
    }

    @Test
    public void shareOpensTheShareDialogForThisVideo() {
        PlayVideoActivity activity = openVideo(206).get();
        // The share button inside the player opens a ShareDialog that must carry type 8 and the
        // video's id, title and cover address.
        activity.mcPlayerView.ivShare.performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals(8, dialog.shareType);
        assertEquals(206, dialog.contentId);
        assertEquals("大会宣传片", dialog.shareTitle);
        assertEquals(TestServer.url() + "files/cover6.jpg", dialog.imageUrl);
    }

    @Test
    public void fullScreenAndBack() {
        PlayVideoActivity activity = openVideo(206).get();
        // Full screen moves the player view from flVideoLayout into contentView and turns the page
        // to landscape; playback goes on and voiceHelper is set.
        activity.mcPlayerView.mFullScreenView.performClick();
        assertSame(activity.contentView, activity.mcPlayerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(activity.mcPlayerView.voiceHelper != null);
        assertTrue(activity.mcPlayerView.mVideoView.isPlaying());

        // In full screen the player's back button only undoes it: the view returns to
        // flVideoLayout in portrait, voiceHelper goes back to null and the page stays open.
        activity.mcPlayerView.mBackView.performClick();
        assertSame(activity.flVideoLayout, activity.mcPlayerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertNull(activity.mcPlayerView.voiceHelper);
        assertTrue(activity.mcPlayerView.mVideoView.isPlaying());
        assertFalse(activity.isFinishing());

        // Back from the small player leaves the page.
        activity.mcPlayerView.mBackView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingThePagePausesAndComingBackPlaysOn() {
        // Pause and stop must pause playback, and start and resume must play on.
        ActivityController<PlayVideoActivity> controller = openVideo(206);
        PlayVideoActivity activity = controller.get();
        controller.pause().stop();
        assertFalse(activity.mcPlayerView.mVideoView.isPlaying());
        controller.start().resume();
        assertTrue(activity.mcPlayerView.mVideoView.isPlaying());
        // Destroy releases the media player and takes the player view off its parent.
        controller.pause().stop().destroy();
        assertNull(activity.mcPlayerView.mVideoView.mediaPlayer);
        assertNull(activity.mcPlayerView.getParent());

        // the released view, given a video that fails before its first frame, shows the failure
        activity.mcPlayerView.setVideoPath(TestServer.url() + "files/clip1.mp4?error=timeout");
        // The failure reaches the loading text only after the main looper has run, so it is idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不给力，请检查网络连接状态", activity.mcPlayerView.mLoadingNameText.getText().toString());
    }
}
