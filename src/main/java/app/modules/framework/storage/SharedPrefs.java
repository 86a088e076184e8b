/*
 * Wraps one private SharedPreferences file per name, opened through DisplayUtils.appContext, which
 * has to be set before any store is built. getInstance creates the "app_prefs" wrapper on first
 * use and returns the same one afterwards, while get builds a new wrapper on every call.
 */
package app.modules.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import common.util.DisplayUtils;

/**
 * The app's SharedPreferences: one default store for the config, consent and font size, and
 * named stores such as the search history.
 */
public class SharedPrefs {
    public static SharedPrefs instance;

    public final SharedPreferences preferences;

    public SharedPrefs(String name) {
        preferences = DisplayUtils.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance() {
        if (instance == null) {
            instance = new SharedPrefs("app_prefs");
        }
        return instance;
    }

    public static SharedPrefs get(String name) {
        return new SharedPrefs(name);
    }
}
