/*
 * Opens the message detail screen by id against the test server and checks the title, the relative
 * time, the HTML body loaded into the WebView, and the attachment rows, whose download button
 * hands the file URL to an ACTION_VIEW intent. An unknown id closes the screen with a toast.
 * Robolectric's WebView never finishes loading by itself, so the helper reports the page as
 * finished by hand before the tests read anything.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.modules.framework.storage.SharedPrefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {

    @Before
    public void setUp() {
        TestServer.url();
        // Clears the SharedPrefs instance left over from earlier tests, so this test does not
        // reuse a stale preferences object.
        SharedPrefs.instance = null;
    }

    /** Opened as a system notice row opens it; the browser engine reports the body loaded. */
    private static MsgCenterActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity.class).putExtra("id", id);
        MsgCenterActivity activity = Robolectric.buildActivity(MsgCenterActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.wbContent);
        // Stops waiting either when the screen closes, as it does for an unknown id, or once the
        // body has been passed to loadDataWithBaseURL.
        TestServer.waitFor(() -> activity.isFinishing() || web.getLastLoadDataWithBaseURL() != null);
        if (!activity.isFinishing()) {
            // Robolectric does not render the page, so the screen's onPageFinished handler is
            // called directly, and its queued main-thread work is then run.
            web.getWebViewClient().onPageFinished(activity.wbContent, "about:blank");
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsTheMessageWithItsBodyAndAttachmentsThatDownload() {
        MsgCenterActivity activity = open(301);
        String body = shadowOf(activity.wbContent).getLastLoadDataWithBaseURL().data;
        // The body keeps the message text, has its image given the element id 'image0', and no
        // longer contains the raw "image.ref1" reference.
        assertTrue(body.contains("第六届全球商会大会报名已开启") && body.contains("id='image0'") && !body.contains("image.ref1"));
        assertEquals(View.GONE, activity.statusView.getVisibility());
        assertEquals("大会报名通知", activity.tvTitle.getText());
        // The time is relative and depends on when the server data was created, so any number of
        // hours, or one day, is accepted.
        assertTrue(activity.tvTime.getText().toString().matches("(\\d+小时|1天)前"));
        // The label includes the attachment count, 2.
        assertEquals("附件（2）", activity.tvAnnex.getText());

        assertEquals(2, activity.recyclerView.getChildCount());
        View annex = activity.recyclerView.getChildAt(0);
        assertEquals("大会议程.txt", ((TextView) annex.findViewById(R.id.tv_file_name)).getText());
        // The size is shown in whole kilobytes.
        assertEquals("1KB", ((TextView) annex.findViewById(R.id.tv_file_size)).getText());
        // The download opens the attachment's server URL through an ACTION_VIEW intent rather than
        // downloading it inside the app.
        annex.findViewById(R.id.tv_download).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(TestServer.url() + "files/agenda.txt"), download.getData());
    }

    @Test
    public void aMessageWithoutAttachmentsHidesTheLabelAndAnUnknownOneClosesTheScreen() {
        MsgCenterActivity notice = open(302);
        assertEquals("系统升级公告", notice.tvTitle.getText());
        // With no attachments, the attachment label is hidden.
        assertEquals(View.GONE, notice.tvAnnex.getVisibility());

        MsgCenterActivity unknown = open(999);
        assertTrue(unknown.isFinishing());
        // An id the server does not know closes the screen and shows the not-found toast.
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
    }
}
