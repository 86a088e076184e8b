/*
 * Robolectric test of the collections list, run against TestServer. A logged-in user collects
 * eleven articles, and the list is reached through the home screen's mine tab. The test checks
 * paging, opening an article and uncollecting it on the article page, and the list dropping that
 * article when it comes back. The list activity is held in an ActivityController so it can be
 * paused and stopped while the article page runs, then restarted.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.os.Looper;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.NewsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.settled;
import static com.ralvalor.worldzs.TestServer.started;
import static com.ralvalor.worldzs.TestServer.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Before
    public void setUp() {
        // Reset runs first so no collections or login from another test remain; consent is given
        // for every test here.
        TestServer.reset();
        TestServer.consent();
    }

    @Test
    public void collectedArticlesPageInOpenOnTapAndAnUncollectedOneLeavesTheList() {
        TestServer.login();
        // Collecting ids 1 to 11 in order makes id 11 the newest.
        for (int id = 1; id <= 11; id++) {
            // as the article page's collect button does
            ServiceFactory.getCommonService().collectColumn(id, 1, 3).blockingFirst();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_mine));
        tap(main.findViewById(R.id.giv_my_collect));
        Intent intent = started(main, MyCollectActivity.class);
        ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class, intent).setup();
        MyCollectActivity activity = controller.get();
        TestServer.waitFor(() -> activity.recyclerView.getChildCount() > 0 && settled(activity.refreshLayout));
        // Eleven collections give one full first page of ten plus one left over, and newest-first
        // puts id 11 on top.
        assertEquals(10, activity.items.size());
        assertEquals(11, activity.items.get(0).getId());
        // a load-more that fails asks for the same page next time
        TestServer.failLoadMore(activity.refreshLayout);
        assertTrue(activity.refreshLayout.autoLoadMore());
        // The retried second page brings in the eleventh article, taking the list to 11.
        TestServer.waitFor(() -> activity.page == 2 && settled(activity.refreshLayout));
        assertEquals(11, activity.items.size());

        tap(activity.recyclerView.getChildAt(0));
        Intent article = started(activity, NewsDetailActivity.class);
        assertEquals(11, article.getIntExtra("id", -1));
        // The list is paused and stopped while the article page is in front, as it would be on a
        // device; the restart below is expected to reload page 1.
        controller.pause().stop();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        // the browser engine reports the article's body loaded
        TestServer.waitFor(() -> shadowOf(detail.wbContent).getLastLoadDataWithBaseURL() != null);
        shadowOf(detail.wbContent).getWebViewClient().onPageFinished(detail.wbContent, "about:blank");
        assertTrue(detail.ivCollect.isSelected());
        tap(detail.ivCollect);
        TestServer.waitFor(() -> !detail.ivCollect.isSelected());

        controller.restart().start().resume();
        // With article 11 uncollected, ten remain, so the reloaded page 1 is full again and none
        // of its rows may be id 11.
        TestServer.waitFor(() -> activity.page == 1 && settled(activity.refreshLayout));
        assertEquals(10, activity.items.size());
        for (NewsBean bean : activity.items) {
            assertFalse(bean.getId() == 11);
        }
        // while a refresh waits for the server, no row of the emptied list is left to tap
        ServiceFactory.commonService = TestServer.silent();
        assertTrue(activity.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> activity.items.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.recyclerView.getChildCount());
    }
}
