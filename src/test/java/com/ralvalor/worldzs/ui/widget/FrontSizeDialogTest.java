/*
 * Checks the font-size choice made from the Mine tab. It waits for the headline list, confirms
 * news titles use the standard size, then opens the size dialog and picks big. The dialog closes,
 * the preference holds 2, and the Mine row shows the big label. Back on the News tab, the titles
 * use the big size and the first channel tab's text is 19 sp.
 */
package com.ralvalor.worldzs.ui.widget;

import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.fragment.NewsFragment;
import com.ralvalor.worldzs.ui.fragment.home.HeadlineFragment;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.modules.framework.storage.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrontSizeDialogTest {

    @Before
    public void setUp() {
        TestServer.restart();
    }

    /**
     * Returns the text size of the first laid-out row that has a news title; if no such row is on
     * screen, it throws AssertionError.
     */
    private static float titleSize(HeadlineFragment headline) {
        for (int i = 0; i < headline.mRecyclerView.getChildCount(); i++) {
            TextView title = headline.mRecyclerView.getChildAt(i).findViewById(R.id.tv_news_title);
            if (title != null) {
                return title.getTextSize();
            }
        }
        throw new AssertionError("no news row shown");
    }

    @Test
    public void theMineTabsChoiceIsStoredAndResizesTheNews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment news = main.newsFragment;
        TestServer.waitFor(() -> news.channelFragments.size() > 1);
        HeadlineFragment headline = (HeadlineFragment) news.channelFragments.get(1);
        TestServer.waitFor(() -> headline.items.size() > 0 && headline.refreshLayout.getState() == RefreshState.None);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Sizes are compared with a 0.01 pixel tolerance.
        assertEquals(main.getResources().getDimension(R.dimen.standard_front_size), titleSize(headline), 0.01f);

        TestServer.tap(main.findViewById(R.id.tv_mine));
        main.mineFragment.givFontSize.performClick();
        // The click shows the dialog, and getLatestDialog returns it as the most recently shown
        // dialog.
        FrontSizeDialog dialog = (FrontSizeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.tvFontStandard.isSelected());
        dialog.tvFontBig.performClick();
        // Choosing a size closes the dialog at once.
        assertFalse(dialog.isShowing());

        // getInt defaults to 1, so reading 2 shows the big choice was written under fontSize.
        assertEquals(2, SharedPrefs.getInstance().preferences.getInt("fontSize", 1));
        assertEquals(main.getString(R.string.font_big), main.mineFragment.givFontSize.contentView.getText().toString());
        // Lets posted work from the choice run before switching back to the News tab.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_news).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(main.getResources().getDimension(R.dimen.big_front_size), titleSize(headline), 0.01f);
        TextView tab = news.tlChannel.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_item);
        // The tab size is worked out from 19 sp with the device's display metrics, so it matches
        // whatever density the test runs at.
        float big = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, main.getResources().getDisplayMetrics());
        assertEquals(big, tab.getTextSize(), 0.01f);
    }
}
