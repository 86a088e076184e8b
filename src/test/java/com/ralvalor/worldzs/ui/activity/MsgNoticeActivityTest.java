/*
 * Follows the message list opened from the home screen's bell. It builds one reply notice between
 * two server users, then checks the reply row and the system notice rows, opening a notice,
 * replying from a row, and the list's paging and refresh. Partway through,
 * ServiceFactory.commonService is swapped for a fixed-answer service and then a service that never
 * answers, so the last steps need no real server. Rows are read only after scrolling, because the
 * RecyclerView creates views only for the visible positions.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.ui.SendCommentDialogFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.settled;
import static com.ralvalor.worldzs.TestServer.started;
import static com.ralvalor.worldzs.TestServer.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgNoticeActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // Records privacy consent, so the home screen built in the test shows no dialog over the
        // bell.
        TestServer.consent();
    }

    /**
     * Returns null when the view is hidden, so an assertNull on the result means that element is
     * not shown.
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * Scrolls first and runs the main looper so the row at that position exists, since
     * findViewByPosition returns null for a row that is not laid out.
     */
    private static View row(MsgNoticeActivity activity, int position) {
        activity.mRecyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mRecyclerView.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void theBellListsReplyAndSystemNoticesThatAnswerOrOpenAndPage() {
        // Signs in as one user to post a comment, signs in as a second user to reply to it, then
        // logs back in as the first user, so the first user's notices contain that reply.
        String mine = TestServer.freshMobile();
        JSONObject me = TestServer.signIn(mine);
        int myComment = ServiceFactory.getCommonService().submitComment(1, 3, "期待合作", 3).blockingFirst().getId();
        JSONObject other = TestServer.signIn(TestServer.freshMobile());
        int reply = ServiceFactory.getCommonService().submitComment(2, 3, "同意", myComment).blockingFirst().getId();
        TestServer.login(mine);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.iv_msg_notice));
        Intent notices = started(main, MsgNoticeActivity.class);
        MsgNoticeActivity activity = Robolectric.buildActivity(MsgNoticeActivity.class, notices).setup().get();
        // Waits for the first page to arrive, which shows up as more than one row.
        TestServer.waitFor(() -> activity.mRecyclerView.getChildCount() > 1);

        // Four messages: the new reply and the server's system notices.
        assertEquals(4, activity.messages.size());
        View row = row(activity, 0);
        // The reply row shows the replier's nickname, the reply text, and the comment it answered.
        assertEquals(other.optString("nickname"), text(row, R.id.tv_user_name));
        assertTrue(text(row, R.id.tv_comment_time).startsWith("回复了你的评论 "));
        assertEquals("同意", text(row, R.id.tv_comment));
        assertEquals("期待合作", text(row, R.id.tv_replay_comment));
        assertEquals("大会报名通知", text(row(activity, 1), R.id.tv_msg_title));
        assertEquals("附件 (2)", text(row(activity, 1), R.id.tv_annex));
        View upgrade = row(activity, 2);
        assertEquals("系统升级公告", text(upgrade, R.id.tv_msg_title));
        // The upgrade notice has no attachments, so its attachment label is hidden and text
        // returns null.
        assertNull(text(upgrade, R.id.tv_annex));

        tap(upgrade);
        Intent detail = started(activity, MsgCenterActivity.class);
        // Tapping a system notice opens the detail screen with that notice's id.
        assertEquals(302, detail.getIntExtra("id", -1));

        // Reply opens the comment dialog under the tag "reply". Sending creates a sub-comment
        // whose parent is the other user's reply and whose author is the current user.
        tap(row(activity, 0).findViewById(R.id.tv_reply));
        SendCommentDialogFragment dialog = (SendCommentDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reply");
        dialog.etNickname.setText("谢谢");
        tap(dialog.btSure);
        TestServer.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject answer = ServiceFactory.getCommonService().fetchSubCommentList(3, 3, myComment, 10, 1)
                .blockingFirst().optJSONArray("list").optJSONObject(0);
        assertEquals("谢谢", answer.optString("content"));
        assertEquals(reply, answer.optInt("p_id"));
        assertEquals(me.optString("nickname"), answer.optString("create_username"));

        // a load-more that fails shows the network error and asks for the same page next time
        TestServer.failLoadMore(activity.refreshLayout);
        assertEquals(View.VISIBLE, activity.statusView.getVisibility());
        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> activity.page == 2 && settled(activity.refreshLayout));
        assertEquals(4, activity.messages.size());
        assertFalse("an empty page ends the paging", activity.refreshLayout.autoLoadMore());
        // the rows a refresh brings hide the error
        assertTrue(activity.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> activity.page == 1 && settled(activity.refreshLayout));
        assertEquals(4, activity.messages.size());
        assertEquals(View.GONE, activity.statusView.getVisibility());

        // a comment on my article comes with the comment as reply_comment and none replied to
        ServiceFactory.commonService = TestServer.answering("{\"list\":[{\"id\":9,\"type\":3,\"target_type\":2,\"create_time\":\"2024-05-01 10:00:00\","
                + "\"from_user\":{\"nickname\":\"读者\"},\"reply_comment\":{\"id\":41,\"content\":\"写得好\"}}]}");
        assertTrue(activity.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> activity.messages.size() == 1 && settled(activity.refreshLayout));
        assertTrue(text(row(activity, 0), R.id.tv_comment_time).startsWith("评论了你的文章 "));
        assertEquals("写得好", text(row(activity, 0), R.id.tv_comment));
        // while a refresh waits for the server, no row of the emptied list is left to tap
        ServiceFactory.commonService = TestServer.silent();
        assertTrue(activity.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> activity.messages.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.mRecyclerView.getChildCount());
    }
}
