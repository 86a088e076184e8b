// Stand-in for ShareSDK (cn.sharesdk), which no registry here serves: only the members the app calls.
package cn.sharesdk.framework;

/** A platform's locally kept account: valid while it holds a token. */
public class PlatformDb {
    private String token;

    public void putToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isValid() {
        return token != null && !token.isEmpty();
    }

    public void removeAccount() {
        token = null;
    }
}
