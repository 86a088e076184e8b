/*
 * Serves a fixed list of fragments to a ViewPager, matched position for position with titles; the
 * titles list must be at least as long as the fragments list.
 */
package app.modules.framework.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    public final List<? extends Fragment> fragments;
    public final List<String> titles;

    public TabFragmentAdapter(FragmentManager manager, List<? extends Fragment> fragments, List<String> titles) {
        // The one-argument super constructor keeps setUserVisibleHint calls on pages, which
        // BaseFragment.loadOnce reads so that only the page in view loads.
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
