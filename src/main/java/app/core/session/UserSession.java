/*
 * Holds the current user's info as a lazily created singleton. The constructor loads the first
 * stored UserInfo from the ObjectBox store, or uses an empty one when none is stored. setUserInfo
 * replaces the stored record. logout wipes that record, the network cookie jar and any valid QQ,
 * Wechat and SinaWeibo authorizations. isLoggedIn counts a non-empty token as signed in.
 */
package app.core.session;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralvalor.worldzs.bean.UserInfo;

import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;

/**
 * 登录会话
 */

public class UserSession {
    public static UserSession instance;    // 实例
    public UserInfo userInfo;  // 用户信息

    public UserSession() {
        // Only the first record is read. setUserInfo clears the box before each put, so the box
        // holds at most one record.
        UserInfo stored = ObjectBoxStore.store.boxFor(UserInfo.class).query().build().findFirst();
        if (stored != null) {
            userInfo = stored;
        } else {
            userInfo = new UserInfo();
        }
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                    return instance;
                }
                return instance;
            }
        }

        return instance;
    }

    // 退出
    public void logout() {
        // 清除用户信息
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
        // A fresh empty UserInfo keeps userInfo non-null, so isLoggedIn returns false instead of
        // failing on a null.
        userInfo = new UserInfo();

        ServiceFactory.cookieJar.clear();

        // 清除第三方账号授权
        Platform platformQQ = ShareSDK.getPlatform(QQ.NAME);
        // A platform is removed only while its authorization is still valid. Platforms the user
        // never linked are left untouched.
        if (platformQQ.isAuthValid()) {
            platformQQ.removeAccount(true);
        }

        Platform platformWX = ShareSDK.getPlatform(Wechat.NAME);
        if (platformWX.isAuthValid()) {
            platformWX.removeAccount(true);
        }

        Platform platformWB = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (platformWB.isAuthValid()) {
            platformWB.removeAccount(true);
        }
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(userInfo.getToken());
    }

    public void setUserInfo(UserInfo userInfo) {
        // Clearing before the put keeps a single stored user, and the next UserSession
        // construction loads it.
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
        this.userInfo = userInfo;
        ObjectBoxStore.store.boxFor(UserInfo.class).put(this.userInfo);
    }
}
