/*
 * Tracks every activity from create to destroy, in creation order, once registered as the
 * application's lifecycle callbacks. exit walks that list starting from the newest.
 */
package lib.core.framework.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open screens, so that declining the privacy agreement can leave the app.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    public static final ActivityStack instance = new ActivityStack();
    /**
     * Entries leave only in onActivityDestroyed, so a finishing activity stays here until it is
     * destroyed.
     */
    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * Closes every open screen when all is set, else the top one.
     */
    public void exit(boolean all) {
        // Walking from the end, all set to false finishes only the newest activity, and an empty
        // list does nothing. finish does not remove entries, so the loop's indices stay valid.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
            if (!all) {
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
