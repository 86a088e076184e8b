/*
 * Hosts the news channel tabs. After binding its views and the header search bar, it requests the
 * channel list off the main thread and passes the result to NewsChannelCallback. That callback is
 * given this fragment, so it can reach the tab layout, pager, status view and channel lists. The
 * request is disposed when the fragment's view is destroyed. A font-size change event resizes each
 * tab label to match the saved preference.
 */
package com.ralvalor.worldzs.ui.fragment;

import app.modules.framework.storage.SharedPrefs;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.event.FrontSizeChangedEvent;
import com.ralvalor.worldzs.ui.widget.StatusView;

import app.network.api.ServiceFactory;
import app.common.HeaderBaseFragment;
import app.news.ui.NewsChannelCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.ralvalor.worldzs.ui.widget.FrontSizeDialog.FONT_SIZE_STANDARD;

public class NewsFragment extends HeaderBaseFragment {

    @BindView(R.id.channel_table_layout)
    public TabLayout tlChannel;
    @BindView(R.id.vp_container)
    public ViewPager vpContainer;
    @BindView(R.id.status_view)
    public StatusView statusView;

    /**
     * Both lists start empty and this class never fills them. They are public so that code holding
     * this fragment, such as the channel callback, can use them.
     */
    public List<String> channelTitles = new ArrayList<>();
    public List<Fragment> channelFragments = new ArrayList<>();

    public NewsFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_layout;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView(View view) {
        // Binding fills tlChannel, vpContainer and statusView before the request is started.
        ButterKnife.bind(this, view);
        initViews(view.findViewById(R.id.top_search_bar));

        //加载频道列表
        ServiceFactory.getCommonService().fetchChannelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new NewsChannelCallback(this));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fontSizeChanged(FrontSizeChangedEvent event) {
        // Only FONT_SIZE_STANDARD maps to 16sp, and any other saved index gives 19sp. When nothing
        // is saved, the default is the standard index, so labels get 16sp.
        int fontSizeIndex = SharedPrefs.getInstance().preferences.getInt("fontSize", FONT_SIZE_STANDARD);
        int count = tlChannel.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tlChannel.getTabAt(i);
            // Tabs with no custom view are skipped, so only custom tabs that hold tv_tab_item are
            // resized.
            View view = tab.getCustomView();
            if (view != null) {
                TextView textView = view.findViewById(R.id.tv_tab_item);
                if (fontSizeIndex == FONT_SIZE_STANDARD) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                }
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
