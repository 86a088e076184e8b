/*
 * Base for fragments whose layout has a header with a search field, an avatar and a message-notice
 * icon. A subclass calls initViews on its root view to pad and colour the header and to wire the
 * three clicks. BaseFragment.onCreateView calls initView, not initViews, so BaseFragment itself
 * never runs it. From onCreate to onDestroy the fragment is registered on EventBus: a news notice
 * puts a dot on the notice icon, and a user-info change reloads the avatar from UserSession.
 */
package app.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.session.UserSession;
import app.core.framework.base.BaseFragment;
import app.modules.framework.storage.SharedPrefs;
import common.util.DisplayUtils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.event.NewsMsgNoticeEvent;
import com.ralvalor.worldzs.event.UserInfoChangedEvent;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.MsgNoticeActivity;
import com.ralvalor.worldzs.ui.activity.SearchActivity;
import com.ralvalor.worldzs.ui.activity.SettingsProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 带头部栏布局的基础类
 */
public abstract class HeaderBaseFragment extends BaseFragment {
    public TextView searchView;
    public CustomImageView avatarView;
    public ImageView msgNoticeView;
    /**
     * Null until the first NewsMsgNoticeEvent arrives, which is why the click handler and the
     * event handler both check it.
     */
    public QBadgeView badgeView;

    /**
     * 初始页面布局
     */
    public void initViews(View rootView) {
        // The top padding is DisplayUtils.statusBarHeight() and the bottom padding is
        // DisplayUtils.dp(10.0F). Left and right are reset to 0, which overrides any padding set
        // in the layout.
        rootView.setPadding(0, DisplayUtils.statusBarHeight(), 0, DisplayUtils.dp(10.0F));
        // The flag is written by LauncherCallback and is true only when the server sent
        // is_red_theme 1. It defaults to false.
        boolean isRedTheme = SharedPrefs.getInstance()
                .preferences.getBoolean("IS_RED_THEME", false);
        if (isRedTheme) {
            rootView.setBackgroundColor(Color.parseColor("#BB231F"));
        } else {
            rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.default_page_background_color));
        }

        // All three ids must exist in every subclass layout. Otherwise findViewById returns null
        // and the setOnClickListener calls below throw.
        avatarView = rootView.findViewById(R.id.civ_avatar);
        msgNoticeView = rootView.findViewById(R.id.iv_msg_notice);
        searchView = rootView.findViewById(R.id.tv_search);
        searchView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), SearchActivity.class);
            startActivity(intent);
        });
        // Opening the notice screen sets the badge number back to 0, replacing the -1 that
        // onNewsMsgNotice set.
        msgNoticeView.setOnClickListener(view -> {
            openActivity(MsgNoticeActivity.class);
            // The badge exists only after the first notice event, so it may still be null here.
            if (badgeView != null) {
                badgeView.setBadgeNumber(0);
            }
        });
        avatarView.setOnClickListener(view -> {
            // Logged-out users go to login and logged-in users go to the profile. A single click
            // never opens both.
            boolean loggedIn = false;
            if (!UserSession.getInstance().isLoggedIn()) {
                openActivity(LoginActivity.class);
            } else {
                loggedIn = true;
            }
            if (loggedIn) {
                openActivity(SettingsProfileActivity.class);
            }
        });
        // This is refreshed again whenever UserInfoChangedEvent arrives.
        avatarView.setImageURI(UserSession.getInstance().userInfo.getAvatar());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events arrive only between this registration and the unregister call in onDestroy.
        // initViews must run before any event, since both handlers use the views it sets.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views. The event's contents are never read, so
     * every notice produces the same dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsMsgNotice(NewsMsgNoticeEvent event) {
        // The badge is built once on the first notice. Later notices reuse it and only show the dot.
        if (badgeView == null) {
            // Built with getContext() on the first notice, so that notice has to arrive while the
            // fragment is attached.
            badgeView = new QBadgeView(getContext());
            badgeView.bindTarget(msgNoticeView);
            badgeView.setBadgePadding(3.0F, true);
            badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            badgeView.setBadgeBackgroundColor(ContextCompat.getColor(getContext(), R.color.red));
        }
        badgeView.setBadgeNumber(-1);
    }

    /**
     * The event's flag is ignored and the avatar is always read again from UserSession. After
     * AccountDeleteCallback logs out, the avatar shows whatever the logged-out user info returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        // 个人头像状态变更
        avatarView.setImageURI(UserSession.getInstance().userInfo.getAvatar());
    }

}
