package app.common;

import a.h.b.a_2;
import a.s.y;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.session.UserSession;
import app.core.framework.base.BaseActivity2;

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
public abstract class HeaderBaseActivity extends BaseActivity2 {
    public TextView searchView;
    public CustomImageView avatarView;
    public ImageView msgNoticeView;
    public QBadgeView badgeView;

    /**
     * 初始页面布局
     */
    public void initViews(View rootView) {
        rootView.setPadding(0, y.g(), 0, y.a(10.0F));
        // The flag is written by LauncherCallback and is true only when the server sent
        // is_red_theme 1. It defaults to false.
        boolean isRedTheme = y.c()
                .a.getBoolean("IS_RED_THEME", false);
        if (isRedTheme) {
            rootView.setBackgroundColor(Color.parseColor("#BB231F"));
        } else {
            rootView.setBackgroundColor(a_2.a(rootView.getContext(), R.color.default_page_background_color));
        }

        avatarView = rootView.findViewById(R.id.civ_avatar);
        msgNoticeView = rootView.findViewById(R.id.iv_msg_notice);
        searchView = rootView.findViewById(R.id.tv_search);
        searchView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), SearchActivity.class);
            startActivity(intent);
        });
        msgNoticeView.setOnClickListener(view -> {
            openActivity(MsgNoticeActivity.class);
            // The badge exists only after the first notice event, so it may still be null here.
            if (badgeView != null) {
                badgeView.a(0);
            }
        });
        avatarView.setOnClickListener(view -> {
            // Logged-out users go to login and logged-in users go to the profile. A single click
            // never opens both.
            boolean b = false;
            if (!UserSession.getInstance().isLoggedIn()) {
                openActivity(LoginActivity.class);
            } else {
                b = true;
            }
            if (b) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsMsgNotice(NewsMsgNoticeEvent event) {
        // The badge is built once on the first notice. Later notices reuse it and only call a(-1).
        if (badgeView == null) {
            badgeView = new QBadgeView(getContext());
            badgeView.a(msgNoticeView);
            badgeView.g = y.b(badgeView.getContext(), 3.0F);
            badgeView.a();
            badgeView.invalidate();
            badgeView.m = 8388661;
            badgeView.invalidate();
            int color = a_2.a(getContext(), R.color.red);
            badgeView.a_4 = color;
            // A zero color removes the transfer mode, and any other color draws with SRC_IN.
            if (color == 0) {
                badgeView.E.setXfermode(null);
            } else {
                badgeView.E.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }
            badgeView.invalidate();
        }
        badgeView.a(-1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        // 个人头像状态变更
        avatarView.setImageURI(UserSession.getInstance().userInfo.getAvatar());
    }

}
