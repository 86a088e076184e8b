/*
 * Profile tab that shows the user's avatar, nickname, verification badge and font-size choice,
 * plus menu rows that open other screens. updateUserView always redraws from the UserSession
 * cache. loadUserInfo fetches fresh user data whenever the tab is visible and logged in, stores it
 * in the session and then redraws. EventBus registration lasts from onCreate to onDestroy, and
 * UserInfoChangedEvent triggers either a fetch or a plain redraw. Rows that need an account go
 * through checkLoggedIn, which opens the login screen instead.
 */
package com.ralvalor.worldzs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.framework.widgets.GroupItemView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.apiservice.CommonService;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.event.NewsMsgNoticeEvent;
import com.ralvalor.worldzs.event.UserInfoChangedEvent;
import com.ralvalor.worldzs.ui.activity.AboutUsActivity;
import com.ralvalor.worldzs.ui.activity.AccountSettingsActivity;
import com.ralvalor.worldzs.ui.activity.FeedbackActivity;
import com.ralvalor.worldzs.ui.activity.LoginActivity;
import com.ralvalor.worldzs.ui.activity.MyCOCActivity;
import com.ralvalor.worldzs.ui.activity.MyCollectActivity;
import com.ralvalor.worldzs.ui.activity.PrivacySettingsActivity;
import com.ralvalor.worldzs.ui.activity.PushNewsActivity;
import com.ralvalor.worldzs.ui.activity.ThirdWebViewActivity;
import com.ralvalor.worldzs.ui.activity.VerificationIdActivity;
import com.ralvalor.worldzs.ui.widget.FrontSizeDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.core.framework.base.BaseViewFragment;
import app.core.session.UserSession;
import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.modules.framework.storage.SharedPrefs;
import app.network.api.ServiceFactory;
import app.news.ui.MineFontSizeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import static com.ralvalor.worldzs.ui.widget.FrontSizeDialog.FONT_SIZE_STANDARD;

public class MineFragment extends BaseViewFragment {

    @BindView(R.id.civ_avatar)
    public CustomImageView civAvatar;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_auth)
    public TextView tvAuth;
    @BindView(R.id.giv_font_size)
    public GroupItemView givFontSize;

    /**
     * Written by updateUserView. onHiddenChanged and onResume read the session through local
     * variables of the same name instead of this field.
     */
    public boolean isLoggedIn = false;
    /**
     * Holds the last value from onHiddenChanged, so onResume skips the fetch while this fragment
     * is hidden behind another.
     */
    public boolean isHidden = false;

    @Override
    public int getLayoutId() {
        return R.layout.frgment_mine_layout;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Draws from the cached session straight away; the fresh fetch comes later from onResume.
        updateUserView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the bus holds no reference to a destroyed
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        boolean isLoggedIn = UserSession.getInstance().isLoggedIn();
        // A fetch runs each time the tab becomes visible while logged in.
        if (!isHidden && isLoggedIn) {
            loadUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isLoggedIn = UserSession.getInstance().isLoggedIn();
        if (!isHidden && isLoggedIn) {
            loadUserInfo();
        }
    }
    
    public final void loadUserInfo() {
        CommonService service = ServiceFactory.create(CommonService.class);
        service.fetchUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new DisposableObserverBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                UserInfo userInfo = JsonUtils.fromJsonObject(object, UserInfo.class);
                // The parsed object replaces the session's user info as a whole, so the current
                // token is copied onto it first to keep it.
                userInfo.setToken(UserSession.getInstance().userInfo.getToken());
                UserSession.getInstance().setUserInfo(userInfo);
                refreshProfileView(MineFragment.this);
                // optInt gives 0 when "notice_count" is missing, so no notice event is posted
                // then.
                if (object.optInt("notice_count") > 0) {
                    EventBus.getDefault().post(new NewsMsgNoticeEvent());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // An ApiException with code 10199 logs the user out and redraws the profile as
                // logged out. The error message is toasted in every case.
                boolean isTokenExpired = e instanceof ApiException && ((ApiException) e).code == 10199;
                if (isTokenExpired) {
                    UserSession.getInstance().logout();
                    refreshProfileView(MineFragment.this);
                }
                showToast(e.getMessage());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent e) {
        // isNeedLoaded picks a network fetch over a redraw from the cached session.
        if (e.isNeedLoaded) {
            loadUserInfo();
        } else {
            updateUserView();
        }
    }

    /**
     * Rebuilds the avatar hierarchy on every call. The standard font label shows when "fontSize"
     * equals FONT_SIZE_STANDARD or was never stored; any other value shows the big label.
     */
    public final void updateUserView() {
        isLoggedIn = UserSession.getInstance().isLoggedIn();
        UserInfo info = UserSession.getInstance().userInfo;

        if (SharedPrefs.getInstance().preferences.getInt("fontSize", FONT_SIZE_STANDARD) == FONT_SIZE_STANDARD) {
            givFontSize.setContent(getString(R.string.font_standard));
        } else {
            givFontSize.setContent(getString(R.string.font_big));
        }

        if (isLoggedIn) {
            // With no avatar URL, the circle also gets a transparent border; otherwise the two
            // hierarchies are built the same way.
            if (TextUtils.isEmpty(info.getAvatar())) {
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
                RoundingParams roundingParams = RoundingParams.asCircle();
                roundingParams.setBorderColor(getResources().getColor(R.color.transparent));
                builder.setPlaceholderImage(R.drawable.ic_default_avatar);
                builder.setRoundingParams(roundingParams);
                GenericDraweeHierarchy hierarchy = builder.build();
                civAvatar.setHierarchy(hierarchy);
            } else {
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
                RoundingParams roundingParams = RoundingParams.asCircle();
                builder.setPlaceholderImage(R.drawable.ic_default_avatar);
                builder.setRoundingParams(roundingParams);
                GenericDraweeHierarchy hierarchy = builder.build();
                civAvatar.setHierarchy(hierarchy);
            }
            civAvatar.setImageURI(info.getAvatar());
            tvUserName.setText(info.getNickname());
            // The verification badge shows only when the session user has a non-empty ID card
            // value.
            tvAuth.setVisibility(!TextUtils.isEmpty(info.getIdCard()) ? View.VISIBLE : View.GONE);
        } else {
            //还原默认
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            RoundingParams roundingParams = RoundingParams.asCircle();
            roundingParams.setBorderColor(getResources().getColor(R.color.transparent));
            builder.setPlaceholderImage(R.drawable.ic_default_avatar);
            builder.setRoundingParams(roundingParams);
            GenericDraweeHierarchy hierarchy = builder.build();
            civAvatar.setHierarchy(hierarchy);

            civAvatar.setImageURI("");
            tvUserName.setText(R.string.not_login);
            tvAuth.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false and opens LoginActivity when no user is logged in, so callers just return or
     * skip their action.
     */
    public final boolean checkLoggedIn() {
        if (!UserSession.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Dispatches on view id. Privacy, about, feedback and font size work without login; every
     * other listed row first goes through checkLoggedIn.
     */
    @OnClick
    public void onItemClick(View view) {
        // Used only by the web-view and collect rows, which fill in extras and a target class
        // before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.giv_account_settings:
                if (checkLoggedIn()) {
                    openActivity(AccountSettingsActivity.class);
                }
                break;
            case R.id.giv_news_push:
                if (checkLoggedIn()) {
                    openActivity(PushNewsActivity.class);
                }
                break;
            case R.id.giv_my_coc:
                if (checkLoggedIn()) {
                    openActivity(MyCOCActivity.class);
                }
                break;
            case R.id.giv_privacy_settings:
                openActivity(PrivacySettingsActivity.class);
                break;
            case R.id.giv_about_us:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.giv_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.giv_verified:
                if (checkLoggedIn()) {
                    openActivity(VerificationIdActivity.class);
                }
                break;
            case R.id.giv_font_size:
                // getContext is null once the fragment is detached, and the dialog cannot be built
                // without it.
                if (getContext() == null) {
                    return;
                }
                FrontSizeDialog dialog = new FrontSizeDialog(getContext());
                dialog.dialogClickListener = new MineFontSizeListener(this);
                dialog.show();
                break;
            case R.id.giv_my_project:
                if (!checkLoggedIn()) {
                    return;
                }
                intent.putExtra("title", getString(R.string.my_project));
                // The URL comes from stored preferences and is null if never saved; it is passed
                // to ThirdWebViewActivity as is.
                intent.putExtra("url", SharedPrefs.getInstance().preferences.getString("my_project_url", null));
                intent.setClass(getContext(), ThirdWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.giv_my_meeting:
                if (!checkLoggedIn()) {
                    return;
                }
                intent.putExtra("title", getString(R.string.my_meeting));
                intent.putExtra("url", SharedPrefs.getInstance().preferences.getString("my_meeting_url", null));
                intent.setClass(getContext(), ThirdWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.giv_my_ticket:
                if (!checkLoggedIn()) {
                    return;
                }
                intent.putExtra("title", getString(R.string.my_ticket));
                intent.putExtra("url", SharedPrefs.getInstance().preferences.getString("my_ticket_url", null));
                intent.setClass(getContext(), ThirdWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.giv_my_collect:
                if (!checkLoggedIn()) {
                    return;
                }
                intent.setClass(getContext(), MyCollectActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Static entry used by loadUserInfo's observer callbacks to redraw through the fragment
     * reference.
     */
    public static void refreshProfileView(MineFragment fragment) {
        fragment.updateUserView();
    }

}
