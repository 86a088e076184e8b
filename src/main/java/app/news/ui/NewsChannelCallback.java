/*
 * Builds the news tab bar once the channel list arrives. Two fixed tabs, follow and headline, come
 * first. After them comes one NewsChannelFragment for each channel, in response order. Titles and
 * fragments go into the fragment's channelTitles and channelFragments lists, which feed one
 * TabFragmentAdapter on vpContainer. tlChannel is then bound to that pager, and each tab gets a
 * custom view sized by the stored font size. NewsTabListener then keeps the tab highlight and the
 * pager in step. Errors show either a network-error state or a toast.
 */
package app.news.ui;

import app.modules.framework.storage.SharedPrefs;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.ChannelBean;
import com.ralvalor.worldzs.ui.fragment.NewsFragment;
import com.ralvalor.worldzs.ui.fragment.home.FollowFragment;
import com.ralvalor.worldzs.ui.fragment.home.HeadlineFragment;
import com.ralvalor.worldzs.ui.fragment.home.NewsChannelFragment;

import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.modules.framework.common.adapter.TabFragmentAdapter;

import java.util.List;

import org.json.JSONObject;

import static com.ralvalor.worldzs.ui.widget.FrontSizeDialog.FONT_SIZE_STANDARD;

/**
 * 新闻分类返回结果回调
 */
public class NewsChannelCallback extends DisposableObserverBase<JSONObject> {

    public final NewsFragment fragment;

    public NewsChannelCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(JSONObject newsJson) {

        List<ChannelBean> channelBeans = JsonUtils.fromJsonArray(newsJson.optJSONArray("list"), ChannelBean.class);

        //关注
        fragment.channelTitles.add("关注");
        // Titles and fragments are appended in lockstep, so index i of both lists names the same
        // tab: 0 is follow, 1 is headline, and channel n sits at n + 2.
        fragment.channelFragments.add(new FollowFragment());

        //头条
        fragment.channelTitles.add("头条");
        fragment.channelFragments.add(new HeadlineFragment());

        for (int i = 0; i < channelBeans.size(); i++) {

            fragment.channelTitles.add(channelBeans.get(i).getTitle());
            NewsChannelFragment newsChannelFragment = new NewsChannelFragment();

            Bundle bundle = new Bundle();
            // Each channel fragment learns which channel to load from its "channelId" argument.
            bundle.putInt("channelId", channelBeans.get(i).getId());
            newsChannelFragment.setArguments(bundle);

            fragment.channelFragments.add(newsChannelFragment);
        }

        TabFragmentAdapter adapter = new TabFragmentAdapter(fragment.getChildFragmentManager(), fragment.channelFragments, fragment.channelTitles);
        // The offscreen limit equals the page count, so a channel page that has been created stays
        // alive instead of being rebuilt on every swipe.
        fragment.vpContainer.setOffscreenPageLimit(fragment.channelFragments.size());
        fragment.vpContainer.setAdapter(adapter);

        // setupWithViewPager creates the tabs from the adapter's titles, so the custom views have
        // to be set after this call.
        fragment.tlChannel.setupWithViewPager(fragment.vpContainer);

        // FONT_SIZE_STANDARD is used when no size has been stored; any other stored value gives
        // the larger 19sp text.
        int fontSize = SharedPrefs.getInstance().preferences.getInt("fontSize", FONT_SIZE_STANDARD);
        
        for (int i = 0; i < fragment.tlChannel.getTabCount(); i++) {

            TabLayout.Tab tab = fragment.tlChannel.getTabAt(i);
            tab.setCustomView(R.layout.news_tab_item_layout);

            if(i == 0){
                //第一个tab设为选中
                tab.getCustomView().findViewById(R.id.tv_tab_item).setSelected(true);
            }

            TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_item);
            textView.setText(fragment.channelTitles.get(i));

            if (fontSize == FONT_SIZE_STANDARD) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            }
        }

        //默认头条
        fragment.vpContainer.setCurrentItem(1);

        // From here on, NewsTabListener toggles the highlighted text of the tab views and moves
        // the pager on each tab change.
        fragment.tlChannel.setOnTabSelectedListener(new NewsTabListener(this));
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        // Connection failures switch the status view to its network-error state; any other error
        // shows its message as a toast.
        if (ApiException.isConnectionError(e))
            fragment.statusView.showNetworkError();
        else
            fragment.showToast(e.getMessage());
    }
}
