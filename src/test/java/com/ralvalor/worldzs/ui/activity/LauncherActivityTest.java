/*
 * Starts the splash screen from the package's real launch intent and checks what it hands to the
 * home screen. With no cached ad, the skip label stays hidden and the splash forwards without
 * extras while it stores config values in shared preferences. With a cached ad, a tap on the ad
 * forwards the ad's type and value, and a tap on skip forwards without them and disposes the
 * countdown. Two things are shared across tests, the server state and the ObjectBox banner box, so
 * each test starts from a restarted server and an empty box.
 */
package com.ralvalor.worldzs.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.BannerBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import app.modules.framework.storage.SharedPrefs;
import app.storage.store.ObjectBoxStore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static com.ralvalor.worldzs.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() {
        TestServer.restart();
        // A banner left in the box by another test would make the splash show an ad and change
        // which branch runs.
        ObjectBoxStore.store.boxFor(BannerBean.class).removeAll();
    }

    private LauncherActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Proves the manifest's launcher entry is this activity, so the tests start the app the
        // way the system would.
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    private Intent nextScreen(LauncherActivity activity) {
        // The hand-off happens asynchronously, so this polls until an activity start is queued
        // rather than checking once.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = started(activity, MainActivity.class);
        return next;
    }

    @Test
    public void splashStoresTheConfigAndHandsOnToTheHomeScreen() {
        LauncherActivity activity = launch();
        // The skip label is hidden because no ad was cached.
        assertEquals(View.GONE, activity.tvJump.getVisibility());

        Intent next = nextScreen(activity);
        assertFalse(next.hasExtra("jumpType"));
        SharedPreferences prefs = SharedPrefs.getInstance().preferences;
        // The stored URLs are built from the test server's base URL, which shows the values come
        // from the server's config response.
        assertEquals(TestServer.url() + "h5/industry", prefs.getString("chan_ye_url", null));
        assertEquals(TestServer.url() + "h5/my_meeting", prefs.getString("my_meeting_url", null));
        // The default passed here is true, so a false result means the splash actually stored
        // false.
        assertFalse(prefs.getBoolean("IS_RED_THEME", true));
    }

    private void cacheAd() {
        BannerBean ad = new BannerBean();
        ad.setId(7);
        ad.setType("info");
        ad.setValue("3");
        // The cover path points at the same cache file name that the home screen writes when it
        // downloads an ad, so the splash treats this ad as already downloaded.
        ad.setCoverUrl(RuntimeEnvironment.getApplication().getCacheDir() + "/launcherAd.jpg");
        ObjectBoxStore.store.boxFor(BannerBean.class).put(ad);
    }

    @Test
    public void cachedAdTapOpensTheHomeScreenWithItsPage() {
        cacheAd();
        LauncherActivity activity = launch();
        assertEquals(View.VISIBLE, activity.tvJump.getVisibility());

        // Tapping the ad goes to the home screen and carries the ad's type and value as extras; it
        // does not open the ad's target directly.
        activity.civAd.performClick();
        Intent next = nextScreen(activity);
        assertEquals("info", next.getStringExtra("jumpType"));
        assertEquals("3", next.getStringExtra("value"));
    }

    @Test
    public void skipEndsTheCountdownAndOpensTheHomeScreen() {
        cacheAd();
        LauncherActivity activity = launch();
        activity.tvJump.performClick();
        assertFalse(nextScreen(activity).hasExtra("jumpType"));
        // Skipping must dispose the countdown, or its final tick would start the home screen a
        // second time.
        assertEquals(true, activity.disposable.isDisposed());
    }

    @Test
    public void backDuringTheCountdownOpensNothing() {
        TestScheduler clock = new TestScheduler();
        // Replaces the computation scheduler with a manual clock, so the countdown advances only
        // when the test moves time forward.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Work on the io scheduler runs inline on the calling thread, which keeps loading
        // synchronous.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<LauncherActivity> splash = Robolectric.buildActivity(LauncherActivity.class, intent).setup();
            splash.get().onBackPressed();
            // Destroys the splash before any time passes, so the test checks that destroying it
            // stops the pending countdown.
            splash.pause().stop().destroy();
            // Three seconds reaches the point where a running countdown would forward, as the
            // ad-caching test in the home-screen tests shows.
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        } finally {
            // Resetting the handlers in finally keeps the manual clock from leaking into later
            // tests even if an assertion fails.
            RxJavaPlugins.setComputationSchedulerHandler(null);
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
