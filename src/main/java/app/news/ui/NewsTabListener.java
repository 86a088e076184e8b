/*
 * Keeps the custom tab views and the news pager in step. The selected tab's text view is marked
 * selected and the pager jumps to that tab's position. The tab losing selection is unmarked. It
 * reaches the pager through the NewsChannelCallback that created it.
 */
package app.news.ui;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.worldzs.R;

/**
 * 新闻频道栏目切换回调
 */
public class NewsTabListener implements TabLayout.OnTabSelectedListener {

    public final NewsChannelCallback callback;

    public NewsTabListener(NewsChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        tab.getCustomView().findViewById(R.id.tv_tab_item).setSelected(true);
        callback.fragment.vpContainer.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

        tab.getCustomView().findViewById(R.id.tv_tab_item).setSelected(false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
