/*
 * Tests the chamber detail screen against the test server's chambers. It covers chamber 1's
 * fields, the article list and its paging, the follow toggle after login, the summary fold, and
 * closing on an unknown or missing id. open adds the id extra only when one is given, so null
 * builds an intent with no id. loaded waits for the chamber data and an idle refresh layout.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralvalor.worldzs.TestServer.followed;
import static com.ralvalor.worldzs.TestServer.login;
import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class COCDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    private static COCDetailActivity open(Integer id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), COCDetailActivity.class);
        // A null id means no extra at all, the missing-id case checked in
        // unknownOrMissingIdFinishes.
        return Robolectric.buildActivity(COCDetailActivity.class, id == null ? intent : intent.putExtra("id", (int) id)).setup().get();
    }

    private static COCDetailActivity loaded(int id) {
        COCDetailActivity activity = open(id);
        TestServer.waitFor(() -> activity.coc != null && activity.refreshLayout.getState() == RefreshState.None);
        return activity;
    }

    @Test
    public void showsTheChamberAndPagesItsArticles() {
        COCDetailActivity activity = loaded(1);
        assertEquals("上海杭州商会", activity.tvCocName.getText().toString());
        assertEquals("陈建国 / 会长", activity.tvNamePosition.getText().toString());
        assertEquals("会员规模：1280人", activity.tvVipCount.getText().toString());
        assertTrue(activity.tvSummary.getText().toString().startsWith("上海杭州商会由在沪杭州籍企业家"));
        assertEquals("关注", activity.tvFollowStatus.getText().toString());
        // The image views are checked through their controller's text, which includes the image's
        // path.
        assertTrue(activity.civCoc.getController().toString().contains("files/chamber1.png"));
        assertTrue(activity.civAvatar.getController().toString().contains("files/avatar1.png"));

        // The articles arrive after the chamber details, so the test waits for all three rows. The
        // newest, id 5, comes first.
        TestServer.waitFor(() -> activity.newsList.size() == 3);
        assertEquals(5, activity.newsList.get(0).getId());
        assertEquals(View.GONE, activity.statusView.getVisibility());
        // The chamber has one page only: load more adds nothing and ends the paging.
        TestServer.failLoadMore(activity.refreshLayout); // the failed page is asked for again
        assertEquals(View.GONE, activity.statusView.getVisibility()); // its rows stay in sight
        // Paging has not ended yet, so autoLoadMore still starts a load and returns true.
        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);
        // The page counter reached 2 while the list stayed at three rows, and the next call finds
        // paging ended.
        assertEquals(2, activity.page);
        assertEquals(3, activity.newsList.size());
        assertFalse(activity.refreshLayout.autoLoadMore());
    }

    @Test
    public void followButtonTogglesAfterLogin() {
        COCDetailActivity activity = loaded(4);
        // Logged out, the follow tap opens the login screen instead of toggling.
        activity.tvFollowStatus.performClick();
        started(activity, LoginActivity.class);

        login();
        for (String label : new String[]{"已关注", "关注"}) {
            // Waits on an always-true condition only to let queued work run before the next click.
            TestServer.waitFor(() -> true);
            activity.tvFollowStatus.performClick();
            TestServer.waitFor(() -> label.equals(activity.tvFollowStatus.getText().toString()));
            // After each toggle, first to 已关注 and then back to 关注, the selected state follows
            // followed == 1 and the local value matches what the server stores for chamber 4.
            assertEquals(activity.coc.getFollowed() == 1, activity.tvFollowStatus.isSelected());
            assertEquals(activity.coc.getFollowed(), followed(4));
        }
    }

    @Test
    public void summaryExpandsAndFolds() {
        COCDetailActivity activity = loaded(2);
        View expand = activity.findViewById(R.id.iv_expand);
        // Folded, the summary shows two lines. Expanded, its line limit is lifted to
        // Integer.MAX_VALUE.
        assertEquals(2, activity.tvSummary.getMaxLines());
        expand.performClick();
        assertTrue(expand.isSelected());
        assertEquals(Integer.MAX_VALUE, activity.tvSummary.getMaxLines());
        TestServer.waitFor(() -> true);
        expand.performClick();
        assertFalse(expand.isSelected());
        assertEquals(2, activity.tvSummary.getMaxLines());
        TestServer.waitFor(() -> true);
    }

    @Test
    public void unknownOrMissingIdFinishes() {
        COCDetailActivity activity = open(999);
        TestServer.waitFor(activity::isFinishing);
        // An unknown id finishes only after the server answers, so it is awaited. A missing id
        // finishes already during setup.
        assertTrue(open(null).isFinishing());
    }
}
