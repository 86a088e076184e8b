/*
 * Builds a three-tab pager: a web page whose address comes from shared preferences, a meeting
 * fragment, and the ActivityFragment video list. Titles and fragments are kept in two parallel
 * lists, so index i in one matches index i in the other and the tab at position i. Each tab gets a
 * custom view whose text view's selected state is switched by hand. Tab 0 reloads its web page
 * whenever it is selected or reselected, and the pager opens on tab 1.
 */
package com.ralvalor.worldzs.ui;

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

import app.modules.framework.common.adapter.TabFragmentAdapter;
import app.modules.framework.storage.SharedPrefs;
import app.common.HeaderBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GeneralMeetingFragment extends HeaderBaseFragment {
    @BindView(R.id.channel_table_layout)
    public TabLayout tlChannel;
    @BindView(R.id.vp_container)
    public ViewPager vpContainer;

    @BindView(R.id.container)
    public LinearLayout container;

    /**
     * Parallel to tabFragments; both the pager adapter and the custom tab labels read titles by
     * position.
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
        // The address is read once, when the view is created; if nothing is stored under that key,
        // the fragment gets a null url.
        bundle.putString("url", SharedPrefs.getInstance().preferences.getString("hui_yi_huo_dong_url", null));
        fragment.setArguments(bundle);
        tabFragments.add(fragment);

        tabTitles.add("世界浙商大会");
        tabFragments.add(new WorldZSGeneralMeetingFragment());

        tabTitles.add("在线视频");
        tabFragments.add(new ActivityFragment());
        TabFragmentAdapter pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        // The limit equals the page count, so all three fragments stay alive and keep their state
        // while the user switches tabs.
        vpContainer.setOffscreenPageLimit(tabFragments.size());
        vpContainer.setAdapter(pagerAdapter);
        tlChannel.setupWithViewPager(vpContainer);
        TabLayout.Tab curTab;
        for (int i = 0; i < tlChannel.getTabCount(); i++) {
            curTab = tlChannel.getTabAt(i);
            curTab.setCustomView(R.layout.news_tab_item_layout);
            // Tab 1's label is marked here because the listener is added only after
            // setCurrentItem(1), so onTabSelected never runs for this first selection.
            if (i == 1) {
                curTab.getCustomView().findViewById(R.id.tv_tab_item).setSelected(true);
            }
            ((TextView) curTab.getCustomView().findViewById(R.id.tv_tab_item)).setText(tabTitles.get(i));
        }
        vpContainer.setCurrentItem(1);
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // fragment is the web page fragment built above, captured by the listener;
                    // reloading on reselect lets a tap on the current tab refresh the page.
                    fragment.reloadPage();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the old tab's label here and setting the new one in onTabSelected keeps
                // the marked label in step with the current tab.
                tab.getCustomView().findViewById(R.id.tv_tab_item).setSelected(false);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    fragment.reloadPage();
                }
                tab.getCustomView().findViewById(R.id.tv_tab_item).setSelected(true);
            }
        };
        tlChannel.addOnTabSelectedListener(tabListener);
    }

    @Override
    public void loadData() {

    }
}
