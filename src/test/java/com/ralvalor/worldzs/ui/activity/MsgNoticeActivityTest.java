package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.ui.SendCommentDialogFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgNoticeActivityTest {

    @Before
    public void setUp() {
        TestServer.url();
        SharedPrefs.instance = null;
        UserSession.instance = null;
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
        ServiceFactory.cookieJar.clear();
        SharedPrefs.getInstance().preferences.edit().putLong("privacy_show_timestamp", 1L).apply();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static View row(MsgNoticeActivity activity, int position) {
        activity.mRecyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mRecyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static boolean idle(MsgNoticeActivity activity) {
        return activity.refreshLayout.getState().toString().equals("None");
    }

    @Test
    public void theBellListsReplyAndSystemNoticesThatAnswerOrOpenAndPage() {
        String mine = mobile();
        JSONObject me = logIn(mine);
        int myComment = ServiceFactory.getCommonService().submitComment(1, 3, "期待合作", 3).blockingFirst().getId();
        JSONObject other = logIn(mobile());
        int reply = ServiceFactory.getCommonService().submitComment(2, 3, "同意", myComment).blockingFirst().getId();
        logIn(mine);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.iv_msg_notice));
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgNoticeActivity.class.getName(), notices.getComponent().getClassName());
        MsgNoticeActivity activity = Robolectric.buildActivity(MsgNoticeActivity.class, notices).setup().get();
        TestServer.waitFor(() -> activity.mRecyclerView.getChildCount() > 1);

        assertEquals(4, activity.messages.size());
        View row = row(activity, 0);
        assertEquals(other.optString("nickname"), text(row, R.id.tv_user_name));
        assertTrue(text(row, R.id.tv_comment_time).startsWith("回复了你的评论 "));
        assertEquals("同意", text(row, R.id.tv_comment));
        assertEquals("期待合作", text(row, R.id.tv_replay_comment));
        assertEquals("大会报名通知", text(row(activity, 1), R.id.tv_msg_title));
        assertEquals("附件 (2)", text(row(activity, 1), R.id.tv_annex));
        View upgrade = row(activity, 2);
        assertEquals("系统升级公告", text(upgrade, R.id.tv_msg_title));
        assertNull(text(upgrade, R.id.tv_annex));

        tap(upgrade);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgCenterActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(302, detail.getIntExtra("id", -1));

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

        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> activity.page == 2 && idle(activity));
        assertEquals(4, activity.messages.size());
        assertFalse("an empty page ends the paging", activity.refreshLayout.autoLoadMore());
        assertTrue(activity.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> activity.page == 1 && idle(activity));
        assertEquals(4, activity.messages.size());
    }

    private static String mobile() {
        return String.format("137%08d", (int) (Math.random() * 1e8));
    }

    private static JSONObject logIn(String mobile) {
        ServiceFactory.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject user = ServiceFactory.getCommonService().login(2, mobile, ApiServer.smsCodeFor(mobile)).blockingFirst();
        UserSession.getInstance().setUserInfo(JsonUtils.fromJsonObject(user, UserInfo.class));
        return user;
    }
}
