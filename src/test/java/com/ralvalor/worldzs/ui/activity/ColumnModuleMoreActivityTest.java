package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;

import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleBigImageViewBinder;
import com.ralvalor.worldzs.adapter.viewbinder.SingleImageViewBinder;
import com.ralvalor.worldzs.bean.NewsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.modules.framework.storage.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColumnModuleMoreActivityTest {

    @Before
    public void setUp() {
        TestServer.url();
        SharedPrefs.instance = null;
    }

    private static Class<?> binderOf(ColumnModuleMoreActivity activity, String title) {
        for (int i = 0; i < activity.newsList.size(); i++) {
            if (activity.newsList.get(i).getTitle().equals(title)) {
                return activity.adapter.getTypePool().getItemViewBinder(activity.adapter.getItemViewType(i)).getClass();
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void moduleArticlesPageInWithTheRowTheirCoversCallFor() {
        // as the topic page's "more" opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnModuleMoreActivity.class)
                .putExtra("id", 1002).putExtra("title", "精彩观点");
        ColumnModuleMoreActivity activity = Robolectric.buildActivity(ColumnModuleMoreActivity.class, intent).setup().get();
        assertEquals("精彩观点", activity.titleView.getText());
        TestServer.waitFor(() -> activity.mRecyclerView.getChildCount() > 0);
        assertEquals(5, activity.adapter.getItemCount());
        assertEquals(SingleImageViewBinder.class, binderOf(activity, "制造业景气指数连续三个月回升"));
        assertEquals(SingleBigImageViewBinder.class, binderOf(activity, "台州商会举办企业出海分享会"));
        assertEquals(MultiImageViewBinder.class, binderOf(activity, "商会羽毛球联谊赛圆满落幕"));

        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.waitFor(() -> activity.page == 2 && activity.refreshLayout.getState().toString().equals("None"));
        assertEquals(5, activity.newsList.size());
        assertFalse("an empty page ends the paging", activity.refreshLayout.autoLoadMore());
    }
}
