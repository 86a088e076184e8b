package app.callbacks;

import android.graphics.Typeface;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.activity.SearchActivity;

/**
 * onTabSelected bolds the tab text and creates the tab's custom view if it is absent.
 * onTabUnselected sets the text back to normal weight.
 */
public class SearchTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final SearchActivity activity;

    public SearchTabSelectedListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Here the custom view must already be set, or findViewById throws NullPointerException.
        TextView tvTab = tab.getCustomView().findViewById(R.id.tv_tab_item);
        tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The custom view is created and set on the tab before the text view is looked up.
        if (tab.getCustomView() == null) {
            tab.setCustomView(SearchActivity.createTabView(activity, tab));
        }
        TextView tvTab = tab.getCustomView().findViewById(R.id.tv_tab_item);
        tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
