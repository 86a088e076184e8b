/*
 * Keeps OkHttp cookies in a SharedPreferences file named after the domain, with one string set per
 * host holding each cookie's text. saveFromResponse merges cookies by name, loadForRequest parses
 * the stored text again and filters it, and clear() empties the file for every host.
 */
package app.core.framework.net.http;

import android.content.SharedPreferences;

import app.modules.framework.storage.SharedPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie jar of the API client: the server's session cookies, kept in a prefs store per
 * domain so that a login outlives the process; clear() ends the session.
 */
public class DomainCookieJar implements CookieJar {
    public final SharedPreferences store;

    public DomainCookieJar(String domain) {
        store = SharedPrefs.get("cookies_" + domain).preferences;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The set is copied because the one getStringSet returns must not be changed in place.
        // Keys are the exact host, so a cookie is later sent only to that host.
        Set<String> saved = new HashSet<>(store.getStringSet(url.host(), new HashSet<>()));
        for (Cookie cookie : cookies) {
            // A stored cookie is replaced by name alone, whatever its path. An already expired
            // cookie removes the stored one and is not added, which is how the server deletes a
            // cookie.
            saved.removeIf(text -> text.startsWith(cookie.name() + "="));
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                saved.add(cookie.toString());
            }
        }
        store.edit().putStringSet(url.host(), saved).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String text : store.getStringSet(url.host(), new HashSet<>())) {
            Cookie cookie = Cookie.parse(url, text);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public synchronized void clear() {
        store.edit().clear().apply();
    }
}
