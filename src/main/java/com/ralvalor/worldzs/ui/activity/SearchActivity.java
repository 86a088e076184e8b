/*
 * Runs a search screen that switches between a saved history panel and a tabbed result area.
 * loadSearchHistory reads the comma-joined history once and builds the tag list with its handlers;
 * later calls only update the panel's visibility. performSearch moves the key to the front of the
 * history and saves it. On the first search it builds the four result tabs; after that it posts
 * the key to the existing fragments over the event bus. Cancelling while results are shown returns
 * to history; otherwise it closes the screen.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.library.flowlayout.FlowLayoutManager;
import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.event.SearchEvent;
import com.ralvalor.worldzs.ui.fragment.SearchResultFragment;

import app.modules.framework.common.adapter.TabFragmentAdapter;
import app.modules.framework.storage.SharedPrefs;
import app.home.adapter.TagAdapter;
import app.callbacks.SearchTabSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity {

  @BindView(R.id.tv_cancel)
  public TextView tvCancel;
  @BindView(R.id.et_search)
  public ClearEditText cetSearch;
  @BindView(R.id.iv_clear_history)
  public ImageView ivClearHistory;
  @BindView(R.id.rcv_search_history)
  public RecyclerView rcvSearchHistory;
  @BindView(R.id.ctl_search_history)
  public ConstraintLayout ctlSearchHistory;
  @BindView(R.id.tab_layout)
  public TabLayout tabLayout;
  @BindView(R.id.vp_container)
  public ViewPager vpContainer;
  @BindView(R.id.search_result_layout)
  public LinearLayout searchResultLayout;

  /**
   * Stays null until the first loadSearchHistory call. The null check there decides whether the
   * list, the adapter and the handlers still need to be built, and performSearch relies on it
   * being set already.
   */
  public List<String> historyList = null;
  public TagAdapter historyAdapter;
  public List<String> tabTitles = new ArrayList<>();
  public List<Fragment> fragments = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    loadSearchHistory();
    cetSearch.setOnEditorActionListener(
        (v, actionId, event) -> {
          if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A null text becomes an empty key, which performSearch rejects with a toast.
            performSearch(cetSearch.getText() == null ? "" : cetSearch.getText().toString().trim());
          }
          return false;
        });
    cetSearch.setOnClearListener(
        () -> {
          if (searchResultLayout.isShown()) {
            // After 200 ms the results are hidden and the history panel is shown again.
            // loadSearchHistory then only refreshes the panel, because the list already exists.
            searchResultLayout.postDelayed(
                () -> {
                  searchResultLayout.setVisibility(View.GONE);
                  ctlSearchHistory.setVisibility(View.VISIBLE);
                  loadSearchHistory();
                },
                200);
          }
        });
    tvCancel.setOnClickListener(
        v -> {
          if (searchResultLayout.isShown()) {
            searchResultLayout.postDelayed(
                () -> {
                  searchResultLayout.setVisibility(View.GONE);
                  ctlSearchHistory.setVisibility(View.VISIBLE);
                  loadSearchHistory();
                },
                200);
          } else {
            finish();
          }
        });
  }

  public void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard is hidden through the focused view's window. Nothing happens when no view has
    // focus or the view has no window token.
    if (imm.isActive()) {
      View view = getCurrentFocus();
      if (view != null) {
        IBinder binder = view.getWindowToken();
        if (binder != null) {
          imm.hideSoftInputFromWindow(binder, 0);
        }
      }
    }
  }

  /**
   * Ignores an empty key. Otherwise the key moves to the front of the history without making a
   * duplicate: with history [a, b, c], searching b gives [b, a, c].
   */
  public final void performSearch(String key) {
    if (TextUtils.isEmpty(key)) {
      showToast("搜索内容不能为空");
      return;
    }
    hideKeyboard();
    ctlSearchHistory.setVisibility(View.GONE);
    historyList.remove(key);
    historyList.add(0, key);
    saveSearchHistory();
    // The pager is built only on the first search. Later searches, also those after returning to
    // history, broadcast the key to the existing fragments, which the pager keeps.
    if (vpContainer.getAdapter() == null) {
      searchResultLayout.setVisibility(View.VISIBLE);
      fragments.clear();
      if (tabTitles.size() == 0) {
        tabTitles = Arrays.asList("资讯", "视频", "专题", "商会");
      }
      for (int i = 0; i < tabTitles.size(); ++i) {
        Fragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        // Each result fragment gets its tab's position plus one as its type, 1 to 4, along with
        // the first search key.
        bundle.putInt("type", i + 1);
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        fragments.add(fragment);
      }
      PagerAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
      vpContainer.setAdapter(adapter);
      // A limit of 5 covers all four pages, so the pager keeps every fragment instead of
      // destroying the ones off screen.
      vpContainer.setOffscreenPageLimit(5);
      adapter.notifyDataSetChanged();
      tabLayout.addOnTabSelectedListener(new SearchTabSelectedListener(this));
      tabLayout.setupWithViewPager(vpContainer);
    } else {
      searchResultLayout.setVisibility(View.VISIBLE);
      EventBus.getDefault().post(new SearchEvent(key));
    }
  }

  public final void loadSearchHistory() {
    if (historyList == null) {
      String historyJson = SharedPrefs.get("SearchHistory")
          .preferences.getString("history", "");
      if (!TextUtils.isEmpty(historyJson)) {
        historyList = new ArrayList<>();
        // Entries are split on commas, and each duplicate keeps its first place, so the stored
        // string "a,b,a,c" yields [a, b, c].
        for (String s : historyJson.split(",")) {
          if (!historyList.contains(s)) {
            historyList.add(s);
          }
        }
        // The ten-entry cap is applied only here, when the history is read from storage.
        if (historyList.size() > 10) {
          historyList = historyList.subList(0, 10);
        }
      } else {
        historyList = new ArrayList<>();
      }
      historyAdapter = new TagAdapter(SearchActivity.this);
      historyAdapter.dataList = historyList;
      historyAdapter.notifyDataSetChanged();
      historyAdapter.onItemClickListener =
          (v, view, position) -> {
            // Tapping a history tag puts its text in the search box, moves focus to the tab layout
            // and runs the search with that text.
            cetSearch.setText((CharSequence) historyAdapter.getItem(position));
            tabLayout.requestFocus();
            performSearch((String) historyAdapter.getItem(position));
            hideKeyboard();
          };
      FlowLayoutManager manager = new FlowLayoutManager();
      rcvSearchHistory.setLayoutManager(manager);
      rcvSearchHistory.setAdapter(historyAdapter);
      rcvSearchHistory.addItemDecoration(new com.library.flowlayout.SpaceItemDecoration(10));
      // Clearing empties the shared list in place, so the adapter, which holds the same list,
      // shows nothing. It also stores an empty string, which the next load reads as no history.
      ivClearHistory.setOnClickListener(
          view -> {
            historyList.clear();
            saveSearchHistory();
            historyAdapter.notifyDataSetChanged();
            ctlSearchHistory.setVisibility(View.GONE);
          });
    }
    if (historyList.size() > 0) {
      ctlSearchHistory.setVisibility(View.VISIBLE);
    } else {
      ctlSearchHistory.setVisibility(View.GONE);
    }
    historyAdapter.notifyDataSetChanged();
  }

  public final void saveSearchHistory() {
    SharedPrefs sp = SharedPrefs.get("SearchHistory");
    String history = "";
    if(historyList!=null){
      // Join the entries into one comma-separated string
      StringBuilder sb = new StringBuilder();
      Iterator it = historyList.iterator();
      char separator = ",".charAt(0);
      while (it.hasNext()) {
        sb.append(it.next());
        if (it.hasNext()) {
          if (separator != 0) {
            sb.append(separator);
          } else {
            sb.append(",");
          }
        }
      }
      // An empty list gives an empty string, and [b, a, c] is stored as "b,a,c".
      history = sb.toString();
    }
    SharedPreferences.Editor editor = sp.preferences.edit();
    editor.putString("history", history);
    editor.apply();
  }

  /**
   * Builds a custom tab view from the tab item layout, using the tab's text and the tab layout's
   * color list, so the label's color depends on the view's state.
   */
  public static View createTabView(SearchActivity activity, TabLayout.Tab tab) {
    LayoutInflater inflater = LayoutInflater.from(activity);
    View view = inflater.inflate(R.layout.news_tab_item_layout, null);
    TextView tabView = view.findViewById(R.id.tv_tab_item);
    tabView.setText(tab.getText());
    tabView.setTextColor(activity.tabLayout.getTabTextColors());
    return view;
  }
}
