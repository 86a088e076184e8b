/*
 * Tests the topic screen and the module "more" list it links to. open starts ColumnDetailActivity
 * with a topic id and waits until it either finishes or lays out more than one row. row scrolls a
 * position into view and idles the looper before looking it up. text returns a label's text only
 * when it is visible, and null otherwise. Some steps set ServiceFactory.commonService to a canned
 * or offline service from TestServer, then set it back to null so later opens and refreshes use
 * the test server again.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleBigImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleImageViewBinder;
import com.ralvalor.worldzs.common.base.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.started;
import static com.ralvalor.worldzs.TestServer.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** Opened as a topic banner or meeting row opens it. */
    private static ColumnDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnDetailActivity.class).putExtra("id", id);
        ColumnDetailActivity activity = Robolectric.buildActivity(ColumnDetailActivity.class, intent).setup().get();
        // More than one child means the top row and at least one module row have been laid out.
        TestServer.waitFor(() -> activity.isFinishing() || activity.recyclerView.getChildCount() > 1);
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewByPosition gives null for positions not laid out, so the list scrolls and idles
        // first.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void currentTopicShowsItsTopRowModulesSignUpAndRefreshes() {
        ColumnDetailActivity activity = open(101);
        RecyclerView list = activity.recyclerView;
        // Three rows: the topic's top row followed by its two modules.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("第六届全球商会大会", text(row(list, 0), R.id.tv_column_title));
        assertTrue(text(row(list, 0), R.id.tv_count_down).matches("距离大会开始还有(19|20)天"));
        assertEquals("大会动态", text(row(list, 1), R.id.tv_title));
        // The first module's inner list holds three articles.
        assertEquals(3, ((RecyclerView) row(list, 1).findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        assertEquals(View.VISIBLE, activity.tvSignUp.getVisibility());
        tap(activity.tvSignUp);
        // Logged out, sign-up goes to login first. After TestServer.login the same tap opens the
        // sign-up page titled with the topic.
        started(activity, LoginActivity.class);
        TestServer.login();
        tap(activity.tvSignUp);
        Intent signUp = started(activity, WebViewActivity.class);
        assertEquals("第六届全球商会大会", signUp.getStringExtra("title"));
        assertEquals(TestServer.url() + "h5/signup?topic=101", signUp.getStringExtra("url"));

        RecyclerView.Adapter<?> before = list.getAdapter();
        activity.refreshLayout.autoRefresh();
        // Refresh is detected by a new adapter instance, since the row count stays at 3.
        TestServer.waitFor(() -> list.getAdapter() != before);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void pastTopicHasNoSignUpNorCountdownAndAnUnknownOneClosesTheScreen() {
        ColumnDetailActivity past = open(102);
        assertEquals(View.GONE, past.tvSignUp.getVisibility());
        // For a past topic the countdown label is hidden, so text returns null.
        assertNull(text(row(past.recyclerView, 0), R.id.tv_count_down));

        // an answer without the topic object shows the modules alone, with no sign-up
        ServiceFactory.commonService = TestServer.answering("{\"list\":[{\"id\":1,\"title\":\"大会动态\",\"content\":[]},{\"id\":2,\"title\":\"精彩观点\",\"content\":[]}]}");
        ColumnDetailActivity modules = open(101);
        assertFalse(modules.isFinishing());
        // Without the topic object the list holds only the two module rows, and the screen stays
        // open.
        assertEquals(2, modules.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, modules.tvSignUp.getVisibility());
        ServiceFactory.commonService = null;

        ColumnDetailActivity unknown = open(999);
        assertTrue(unknown.isFinishing());
        // An unknown topic shows the 专题不存在 toast and closes the screen.
        assertEquals("专题不存在", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the row with the given title and asks the adapter's type pool which binder its view
     * type maps to. It throws an AssertionError naming the title when no row matches.
     */
    private static Class<?> binderOf(ColumnModuleMoreActivity activity, String title) {
        for (int i = 0; i < activity.newsList.size(); i++) {
            if (activity.newsList.get(i).getTitle().equals(title)) {
                return activity.adapter.getTypePool().getItemViewBinder(activity.adapter.getItemViewType(i)).getClass();
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void aModulesMoreListsItsArticlesInPagesWithTheRowTheirCoversCallFor() {
        ColumnDetailActivity topic = open(101);
        // Row 2 is the second module, 精彩观点, and its more link starts the module list.
        tap(row(topic.recyclerView, 2).findViewById(R.id.tv_more));
        Intent intent = started(topic, ColumnModuleMoreActivity.class);
        ColumnModuleMoreActivity more = Robolectric.buildActivity(ColumnModuleMoreActivity.class, intent).setup().get();
        assertEquals("精彩观点", more.titleView.getText());
        TestServer.waitFor(() -> more.mRecyclerView.getChildCount() > 0);
        assertEquals(5, more.newsList.size());
        // Each article's covers decide its binder: a single image, a single big image, or several
        // images.
        assertEquals(SingleImageViewBinder.class, binderOf(more, "制造业景气指数连续三个月回升"));
        assertEquals(SingleBigImageViewBinder.class, binderOf(more, "台州商会举办企业出海分享会"));
        assertEquals(MultiImageViewBinder.class, binderOf(more, "商会羽毛球联谊赛圆满落幕"));

        // a load-more that fails ends, and the next one asks for the same page
        TestServer.failLoadMore(more.refreshLayout);
        assertTrue(more.refreshLayout.autoLoadMore());
        // The test waits both for page 2 and for the refresh layout to settle before reading the
        // list.
        TestServer.waitFor(() -> more.page == 2 && TestServer.settled(more.refreshLayout));
        assertEquals(5, more.newsList.size());
        assertFalse("an empty page ends the paging", more.refreshLayout.autoLoadMore());

        // a refresh that fails ends too; the list it emptied scrolls while it runs
        ServiceFactory.commonService = TestServer.offline();
        assertTrue(more.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> more.newsList.isEmpty());
        more.mRecyclerView.scrollBy(0, 2000);
        TestServer.waitFor(() -> TestServer.settled(more.refreshLayout));
        ServiceFactory.commonService = null;

        // an empty module shows the empty state, and the rows a later refresh brings hide it
        ServiceFactory.commonService = TestServer.answering("{\"list\":[]}");
        assertTrue(more.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> TestServer.settled(more.refreshLayout));
        // An empty module list shows the status view. The next refresh, on the normal server,
        // brings back five rows and hides it.
        assertEquals(View.VISIBLE, more.statusView.getVisibility());
        ServiceFactory.commonService = null;
        assertTrue(more.refreshLayout.autoRefresh());
        TestServer.waitFor(() -> more.newsList.size() == 5 && TestServer.settled(more.refreshLayout));
        assertEquals(View.GONE, more.statusView.getVisibility());
    }
}
