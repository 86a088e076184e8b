// Stand-in for ShareSDK (cn.sharesdk), which no registry here serves: only the members the app calls.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * A share target. The sharing service cannot be reached from here, so share() reports onError
 * (posted on the main looper) with an IllegalStateException saying so; nothing is shared.
 * Authorisation is what {@link #getDb()} holds locally: valid while it has a token.
 */
public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true: authorise through the web page instead of the platform's app. */
    public void SSOSetting(boolean disabled) {
        // The flag is only read by share() to label the error text "(web)" or "(app)". In
        // ShareSDK, SSOSetting(true) makes authorisation go through the web page instead of the
        // platform's client app, but this stub never authorises, so the setting changes nothing
        // else.
        ssoDisabled = disabled;
    }

    public void share(ShareParams params) {
        final PlatformActionListener target = listener;
        final Throwable error = new IllegalStateException("sharing service not available here: "
                + name + (ssoDisabled ? " (web)" : " (app)") + " cannot be reached, nothing was shared: "
                + (params == null ? "{}" : params.toMap()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onError(this, ACTION_SHARE, error);
            }
        });
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /** Forgets the local account data; the cookie flag has nothing to act on here. */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public PlatformDb getDb() {
        return db;
    }

    /** What to share, as the key/value pairs the platforms read. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
