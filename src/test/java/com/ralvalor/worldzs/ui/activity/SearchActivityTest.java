/*
 * Tests SearchActivity: blank text being refused, the four result tabs built on the first search
 * and reused after, the bold selected tab, and the history stored as one comma-joined string. It
 * also covers each way back from results to history: cancel, a history tag and the clear icon.
 * Each test resets the server, opens the page through openSearch and searches through
 * TestServer.search. The return to history is posted with a delay, so showsHistory idles the
 * looper past it before it checks which part shows.
 */
package com.ralvalor.worldzs.ui.activity;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.ui.fragment.SearchResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.modules.framework.storage.SharedPrefs;

import static com.ralvalor.worldzs.TestServer.openSearch;
import static com.ralvalor.worldzs.TestServer.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    private static String stored() {
        // Reads the raw history string, newest first and comma-joined, e.g. "峰会,商会".
        return SharedPrefs.get("SearchHistory").preferences.getString("history", null);
    }

    /** Lets the 200 ms switch back to the history run; checks which part shows. */
    private static void showsHistory(SearchActivity activity) {
        // 250 ms leaves a margin past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.GONE, activity.searchResultLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.ctlSearchHistory.getVisibility());
    }

    private static boolean bold(SearchActivity activity, int tab) {
        // The tab's text is in a custom view, so its style is read from that view's TextView and
        // not from the tab.
        View view = activity.tabLayout.getTabAt(tab).getCustomView();
        return ((TextView) view.findViewById(R.id.tv_tab_item)).getTypeface().getStyle() == Typeface.BOLD;
    }

    @Test
    public void firstSearchBuildsTheResultTabsAndLaterOnesReuseThem() {
        SearchActivity activity = openSearch();
        // Text of only spaces is refused with a toast, and the result area stays hidden.
        search(activity, "  ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.searchResultLayout.getVisibility());

        search(activity, "商会");
        assertEquals(View.VISIBLE, activity.searchResultLayout.getVisibility());
        assertEquals(View.GONE, activity.ctlSearchHistory.getVisibility());
        String[] titles = {"资讯", "视频", "专题", "商会"};
        assertEquals(4, activity.tabLayout.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], activity.tabLayout.getTabAt(i).getText().toString());
            // searchType follows the tab order from 1 to 4, i + 1.
            assertEquals(i + 1, ((SearchResultFragment) activity.fragments.get(i)).searchType);
        }
        // The first tab starts bold; selecting tab 3 moves the bold to it.
        assertTrue(bold(activity, 0));
        activity.tabLayout.getTabAt(3).select();
        assertTrue(bold(activity, 3));
        assertFalse(bold(activity, 0));
        assertEquals("商会", stored());

        // A later search must keep the same adapter, pass only the new keyword to the fragments,
        // and put that keyword first in the history.
        Object adapter = activity.vpContainer.getAdapter();
        search(activity, "峰会");
        assertSame(adapter, activity.vpContainer.getAdapter());
        assertEquals("峰会", ((SearchResultFragment) activity.fragments.get(3)).keyword);
        assertEquals("峰会,商会", stored());
    }

    @Test
    public void historyTagsSearchAndClear() {
        // The stored history holds "会" twice, yet the adapter shows 2 tags, so repeats are
        // dropped; position 1 is "商会".
        SharedPrefs.get("SearchHistory").preferences.edit().putString("history", "会,商会,会").commit();
        SearchActivity activity = openSearch();
        assertEquals(View.VISIBLE, activity.ctlSearchHistory.getVisibility());
        assertEquals(2, activity.historyAdapter.getItemCount());
        // Rows exist only after a layout pass, so the test waits for the second holder.
        TestServer.waitFor(() -> activity.rcvSearchHistory.findViewHolderForAdapterPosition(1) != null);
        TextView tag = (TextView) activity.rcvSearchHistory.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("商会", tag.getText().toString());

        // A tapped tag fills the box, runs the search and moves to the front: "商会,会".
        tag.performClick();
        assertEquals("商会", activity.cetSearch.getText().toString());
        assertEquals(View.VISIBLE, activity.searchResultLayout.getVisibility());
        assertEquals("商会,会", stored());

        activity.tvCancel.performClick();
        showsHistory(activity);
        // Clearing hides the history block, empties the adapter and stores an empty string rather
        // than removing the key.
        activity.ivClearHistory.performClick();
        assertEquals(View.GONE, activity.ctlSearchHistory.getVisibility());
        assertEquals(0, activity.historyAdapter.getItemCount());
        assertEquals("", stored());
    }

    @Test
    public void cancelGoesBackToHistoryThenCloses() {
        SearchActivity activity = openSearch();
        search(activity, "商会");
        activity.tvCancel.performClick();
        showsHistory(activity);
        assertFalse(activity.isFinishing());
        // A second cancel, from the history, closes the page.
        activity.tvCancel.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearingTheTextReturnsToHistory() {
        SearchActivity activity = openSearch();
        search(activity, "商会");
        // The user taps the box, which shows its clear icon, then the icon at the box's end.
        View box = activity.cetSearch;
        box.requestFocus();
        // x is one pixel inside the right padding, at the box's end; a y of 5 only has to fall
        // inside the box.
        float x = box.getWidth() - box.getPaddingRight() - 1;
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        // The text is cleared, and the empty box brings the history back after the same delay.
        assertEquals("", activity.cetSearch.getText().toString());
        showsHistory(activity);
    }
}
