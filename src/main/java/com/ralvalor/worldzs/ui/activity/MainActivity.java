/*
 * Hosts the main screen with a bottom tab bar. onCreate creates the tab fragments, selects the
 * news tab by simulating a click, and requests the launch ad. It also schedules an optional jump
 * to a detail page from intent extras and shows the privacy dialog until a stored key exists. Tab
 * clicks go through onBottomItemClick, which tracks the highlighted tab and calls switchFragment.
 * switchFragment adds each fragment once and afterwards only hides and shows, so a tab's fragment
 * keeps its state across switches. The merchants tab opens a separate web activity instead of
 * switching fragments.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.WebViewActivity;
import com.ralvalor.worldzs.ui.GeneralMeetingFragment;
import com.ralvalor.worldzs.ui.PrivacyAgreementDialog;
import com.ralvalor.worldzs.ui.fragment.COCFragment;
import com.ralvalor.worldzs.ui.fragment.MerchantsFragment;
import com.ralvalor.worldzs.ui.fragment.MineFragment;
import com.ralvalor.worldzs.ui.fragment.NewsFragment;

import app.callbacks.MainBannerCallback;
import app.modules.framework.storage.SharedPrefs;
import app.network.api.ServiceFactory;
import app.ui.statusbar.StatusBarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_news)
    public TextView tvNews;

    /**
     * The fragment now shown. It is null until the first switch, and switchFragment reads it to
     * hide the previous fragment.
     */
    public Fragment currentFragment;
    public NewsFragment newsFragment;
    public COCFragment cocFragment;
    public MineFragment mineFragment;
    /**
     * The tab view currently marked selected. A tap on merchants never replaces it.
     */
    public View selectedTabView;

    public GeneralMeetingFragment generalMeetingFragment;
    public MerchantsFragment merchantsFragment;

    @OnClick({R.id.tv_news, R.id.tv_chamber_of_commerce, R.id.tv_mine, R.id.tv_merchants, R.id.iv_general_meeting})
    public void onBottomItemClick(View view) {
        // The first click only records the view. Later clicks deselect the old tab only when the
        // new tab is different and is not merchants. For example, with news selected, tapping
        // merchants leaves news highlighted; tapping mine then deselects news and selects mine.
        if (selectedTabView == null) {
            selectedTabView = view;
        } else if (selectedTabView.getId() != view.getId() && view.getId() != R.id.tv_merchants) {
            selectedTabView.setSelected(false);
            selectedTabView = view;
        }

        // Every branch except merchants switches fragments and marks the clicked view selected.
        // The default branch is reached by tv_mine, and it is the only tab that passes false to
        // setStatusBarMode.
        switch (view.getId()) {
            case R.id.iv_general_meeting:
                switchFragment(generalMeetingFragment);
                StatusBarUtils.setStatusBarMode(this, true);
                view.setSelected(true);
                break;
            case R.id.tv_chamber_of_commerce:
                switchFragment(cocFragment);
                StatusBarUtils.setStatusBarMode(this, true);
                view.setSelected(true);
                break;
            case R.id.tv_merchants:
                Intent intent = new Intent();
                intent.putExtra("title", "产业合作");
                // The URL comes from the "chan_ye_url" preference and is null when that key was
                // never stored.
                intent.putExtra("url", SharedPrefs.getInstance().preferences.getString("chan_ye_url", null));
                intent.setClass(this, ThirdWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_news:
                switchFragment(newsFragment);
                StatusBarUtils.setStatusBarMode(this, true);
                view.setSelected(true);
                break;
            default:
                switchFragment(mineFragment);
                StatusBarUtils.setStatusBarMode(this, false);
                view.setSelected(true);
                break;
        }
    }

    @Override
    public boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    public boolean isFullScreenAllowed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        newsFragment = new NewsFragment();
        cocFragment = new COCFragment();
        mineFragment = new MineFragment();

        generalMeetingFragment = new GeneralMeetingFragment();
        merchantsFragment = new MerchantsFragment();

        // merchantsFragment receives the same stored URL as its "url" argument, set before the
        // fragment is ever added.
        Bundle bundle = new Bundle();
        bundle.putString("url", SharedPrefs.getInstance().preferences.getString("chan_ye_url", null));
        merchantsFragment.setArguments(bundle);

        // Goes through onBottomItemClick with tvNews, which makes news the first visible tab and
        // sets currentFragment. It must come after the fragments are created, because
        // switchFragment(null) would fail at fragment.isAdded().
        tvNews.performClick();

        // 请求广告
        ServiceFactory.getCommonService().fetchLaunchAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new MainBannerCallback(this));

        // 跳转
        if (getIntent().hasExtra("jumpType")) {
            // Runs 1000 ms later through tvNews. For info, topic and merchant, the value is parsed
            // with Integer.valueOf, so a non-integer value throws. For example, jumpType "topic"
            // with value "42" opens ColumnDetailActivity with id 42. A link passes the value as a
            // URL, and any other type returns without starting anything.
            tvNews.postDelayed(() -> {
                String type = getIntent().getStringExtra("jumpType");
                String value = getIntent().getStringExtra("value");
                Intent intent = new Intent();
                switch (type){
                    case "info":
                        intent.setClass(this, NewsDetailActivity.class);
                        intent.putExtra("id", Integer.valueOf(value));
                        break;
                    case "topic":
                        intent.setClass(this, ColumnDetailActivity.class);
                        intent.putExtra("id", Integer.valueOf(value));
                        break;
                    case "merchant":
                        intent.setClass(this, COCDetailActivity.class);
                        intent.putExtra("id", Integer.valueOf(value));
                        break;
                    case "link":
                        intent.setClass(this, WebViewActivity.class);
                        intent.putExtra("url", value);
                        break;
                    default:
                        return;
                }
                startActivity(intent);
            }, 1000);
        }

        // The dialog appears only while the "privacy_show_timestamp" key is missing from
        // preferences. It is made non-cancelable, so back presses and outside taps do not dismiss
        // it.
        if (!SharedPrefs.getInstance().preferences.contains("privacy_show_timestamp")) {
            DialogFragment privacyAgreementDialog = new PrivacyAgreementDialog();
            privacyAgreementDialog.setCancelable(false);
            privacyAgreementDialog.show(getSupportFragmentManager(), "privacy");
        }
    }

    /**
     * Does nothing when the target is already current. Otherwise it hides the old fragment, adds
     * the target to fl_container on its first use, and shows it. commitAllowingStateLoss lets the
     * commit go through even after the activity's state has been saved. Visibility hints are then
     * set to true for the new fragment and false for the old one. currentFragment is updated last
     * because the hide and hint steps need the old value.
     */
    public final void switchFragment(Fragment fragment) {
        if (currentFragment != null && currentFragment == fragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_container, fragment);
        }

        transaction.show(fragment);
        transaction.commitAllowingStateLoss();

        fragment.setUserVisibleHint(true);
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }

        currentFragment = fragment;
    }
}
