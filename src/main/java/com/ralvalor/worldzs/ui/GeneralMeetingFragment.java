package com.ralvalor.worldzs.ui;

import a.s.y;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.fragment.WebViewFragment;
import com.ralvalor.worldzs.ui.fragment.WorldZSGeneralMeetingFragment;

import lib.core.framework.base.adapter.TabPagerAdapter;
import app.common.HeaderBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with three tabs: a web page, WorldZSGeneralMeetingFragment and ActivityFragment. It opens
 * on the second tab.
 */
public class GeneralMeetingFragment extends HeaderBaseActivity {
    @BindView(R.id.channel_table_layout)
    public TabLayout tlChannel;
    @BindView(R.id.vp_container)
    public ViewPager vpContainer;

    @BindView(R.id.container)
    public LinearLayout container;

    /**
     * These two lists run in parallel: tab i takes its title from tabTitles.get(i), so both must
     * be added to in the same order.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> tabFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general_meeting_layout;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        initViews(view.findViewById(R.id.top_search_bar));
        tabTitles.add("会议活动");
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The stored URL is passed to the web tab under "url". If the key is absent, null is
        // passed.
        bundle.putString("url", y.c().preferences.getString("hui_yi_huo_dong_url", null));
        fragment.setArguments(bundle);
        tabFragments.add(fragment);

        tabTitles.add("世界浙商大会");
        tabFragments.add(new WorldZSGeneralMeetingFragment());

        tabTitles.add("在线视频");
        tabFragments.add(new ActivityFragment());
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        // Keeps all three pages alive, so switching tabs does not rebuild them or reload their
        // data.
        vpContainer.setOffscreenPageLimit(tabFragments.size());
        vpContainer.setAdapter(pagerAdapter);
        tlChannel.setupWithViewPager(vpContainer);
        TabLayout.g_2 curTab;
        for (int i = 0; i < tlChannel.getTabCount(); i++) {
            curTab = tlChannel.b(i);
            curTab.a(R.layout.news_tab_item_layout);
            // The custom tab views track selection by hand. Index 1 is marked here so it matches
            // setCurrentItem(1) below.
            if (i == 1) {
                curTab.e.findViewById(R.id.tv_tab_item).setSelected(true);
            }
            ((TextView) curTab.e.findViewById(R.id.tv_tab_item)).setText(tabTitles.get(i));
        }
        vpContainer.setCurrentItem(1);
        // These callbacks keep each custom tab text's selected state in step with the tabs. They
        // also call reloadPage on the web tab whenever tab 0 is the one reported.
        TabLayout.d_2 tabListener = new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g_2 tab) {
                if (tab.d == 0) {
                    fragment.reloadPage();
                }
            }

            @Override
            public void b(TabLayout.g_2 tab) {
                tab.e.findViewById(R.id.tv_tab_item).setSelected(false);
            }

            @Override
            public void c(TabLayout.g_2 tab) {
                if (tab.d == 0) {
                    fragment.reloadPage();
                }
                tab.e.findViewById(R.id.tv_tab_item).setSelected(true);
            }
        };
        if (!tlChannel.F.contains(tabListener)) {
            tlChannel.F.add(tabListener);
        }
    }

    @Override
    public void initData() {

    }
}
