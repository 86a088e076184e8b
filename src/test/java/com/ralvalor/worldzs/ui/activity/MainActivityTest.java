/*
 * Exercises the home screen: the four bottom tabs that swap fragments in one container, the
 * first-run privacy consent dialog, the delayed jump that the splash hands over, and downloading
 * the launch ad into the cache. Each test runs on a server with no user and an empty banner box.
 * The ad test continues into a splash driven by a manual RxJava clock, and the ad is carried
 * between them through the ObjectBox store and a cache file. Scheduler hooks set by a test are
 * reset after each test.
 */
package com.ralvalor.worldzs.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.BannerBean;
import com.ralvalor.worldzs.common.base.WebViewActivity;
import com.ralvalor.worldzs.ui.PrivacyAgreementDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.modules.framework.storage.SharedPrefs;
import app.storage.store.ObjectBoxStore;
import app.ui.spans.AgreementSpan;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static com.ralvalor.worldzs.TestServer.started;
import static com.ralvalor.worldzs.TestServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set in setUp, so every test and helper uses the same Application instance.
     */
    private Application app;

    @Before
    public void setUp() {
        // Starts from a server with no signed-in user.
        TestServer.restartWithNoUser();
        ObjectBoxStore.store.boxFor(BannerBean.class).removeAll();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Resetting both handlers undoes any manual clock or inline io scheduler, so later tests
        // run on the normal schedulers.
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Starts the home screen as the splash does; a later run has the consent's timestamp. */
    private MainActivity start(Intent intent, boolean laterRun) {
        // A later run records consent first, so the privacy dialog is skipped and the tab tests
        // start straight on the home screen.
        if (laterRun) {
            TestServer.consent();
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MainActivity start(boolean laterRun) {
        return start(new Intent(app, MainActivity.class), laterRun);
    }

    /**
     * Passes only if the given fragment is current, added and visible, and its tab view is
     * selected.
     */
    private static void assertShown(MainActivity activity, Fragment fragment, int tab) {
        assertSame(fragment, activity.currentFragment);
        assertTrue(fragment.isAdded() && !fragment.isHidden());
        assertTrue(activity.findViewById(tab).isSelected());
        // Every other tab fragment must be either not added yet or hidden, so only one fragment
        // shows at a time.
        for (Fragment other : new Fragment[]{activity.newsFragment, activity.cocFragment, activity.generalMeetingFragment, activity.mineFragment}) {
            assertTrue(other == fragment || !other.isAdded() || other.isHidden());
        }
    }

    @Test
    public void bottomTabsSwapTheirFragmentsAndMerchantsOpensItsPage() {
        // Sets the merchants URL in advance, because this home screen does not run the splash that
        // stores it.
        SharedPrefs.getInstance().preferences.edit().putString("chan_ye_url", "http://127.0.0.1/h5/industry").apply();
        MainActivity activity = start(true);
        assertShown(activity, activity.newsFragment, R.id.tv_news);
        View newsView = activity.newsFragment.getView();

        assertTrue(tap(activity.findViewById(R.id.tv_chamber_of_commerce)));
        assertShown(activity, activity.cocFragment, R.id.tv_chamber_of_commerce);
        assertFalse(activity.tvNews.isSelected());
        assertTrue(tap(activity.findViewById(R.id.iv_general_meeting)));
        assertShown(activity, activity.generalMeetingFragment, R.id.iv_general_meeting);
        assertTrue(tap(activity.findViewById(R.id.tv_mine)));
        assertShown(activity, activity.mineFragment, R.id.tv_mine);
        // While the Mine tab is shown, the light-status-bar flag is cleared.
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(0, flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        assertTrue(tap(activity.tvNews));
        assertShown(activity, activity.newsFragment, R.id.tv_news);
        // Returning to news gives back the same view object, which shows the fragment was hidden
        // and shown again rather than rebuilt.
        assertSame(newsView, activity.newsFragment.getView());
        // After visiting every tab, exactly four fragments sit in the container; repeat visits add
        // none.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_container).count());
        flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Back on news, the light-status-bar flag is set again.
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // Merchants opens a web page with the stored URL and does not switch tabs, so news stays
        // the current fragment.
        assertTrue(tap(activity.findViewById(R.id.tv_merchants)));
        Intent page = started(activity, ThirdWebViewActivity.class);
        assertEquals("http://127.0.0.1/h5/industry", page.getStringExtra("url"));
        assertShown(activity, activity.newsFragment, R.id.tv_news);
    }

    @Test
    public void firstRunAsksConsentAndAgreeStoresIt() {
        MainActivity activity = start(false);
        // With no recorded consent, the dialog is added under the tag "privacy".
        PrivacyAgreementDialog dialog = (PrivacyAgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("privacy");
        assertNotNull(dialog);
        // The dialog is not cancelable, so only agree or decline can close it.
        assertFalse(dialog.isCancelable());

        // its two links open the agreement pages
        TextView content = dialog.tvPrivacyContent;
        Spanned text = (Spanned) content.getText();
        // The spans are expected in text order: the user agreement first, then the privacy policy.
        AgreementSpan[] links = text.getSpans(0, text.length(), AgreementSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Clicking each span starts WebViewActivity through the application. The first URL
        // contains the agreement page path and the second contains the privacy page path.
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").contains(i == 0 ? "/agreement/index.html" : "/agreement/privacy.html"));
        }

        // Agreeing stores the "policy" flag and a timestamp above zero, then dismisses the dialog
        // while the activity keeps running.
        assertTrue(tap(dialog.tvAgree));
        SharedPreferences prefs = SharedPrefs.getInstance().preferences;
        assertTrue(prefs.getBoolean("policy", false));
        assertTrue(prefs.getLong("privacy_show_timestamp", 0) > 0);
        assertFalse(dialog.isAdded());
        assertFalse(activity.isFinishing());

        // A second start passes false and does not record consent itself, so the missing dialog
        // proves the stored consent is read.
        MainActivity next = start(false);
        assertNull(next.getSupportFragmentManager().findFragmentByTag("privacy"));
    }

    @Test
    public void declineLeavesTheApp() {
        MainActivity activity = start(false);
        PrivacyAgreementDialog dialog = (PrivacyAgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("privacy");
        // Declining finishes the activity and leaves the "policy" flag unset.
        assertTrue(tap(dialog.rootView.findViewById(R.id.tv_no_agree)));
        assertTrue(activity.isFinishing());
        assertFalse(SharedPrefs.getInstance().preferences.getBoolean("policy", false));
    }

    @Test
    public void launcherJumpExtraOpensItsScreenASecondLater() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("jumpType", "info").putExtra("value", "3");
        MainActivity activity = start(intent, true);
        // After 900 ms nothing has started; 100 ms later the total reaches 1000 ms and the jump
        // fires, which pins the delay to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = started(activity, NewsDetailActivity.class);
        // An "info" jump opens the news detail and turns the value "3" into the int extra "id" =
        // 3.
        assertEquals(3, next.getIntExtra("id", 0));

        // A "link" jump passes the value through unchanged as the web screen's URL.
        intent = new Intent(app, MainActivity.class).putExtra("jumpType", "link").putExtra("value", "http://127.0.0.1/h5/x");
        activity = start(intent, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next = started(activity, WebViewActivity.class);
        assertEquals("http://127.0.0.1/h5/x", next.getStringExtra("url"));
    }

    @Test
    public void launchAdIsCachedAndShownByTheNextSplash() {
        // Starting the home screen triggers the launch-ad fetch and download in the background.
        start(true);
        File file = new File(app.getCacheDir(), "launcherAd.jpg");
        // Waits until the stored banner's cover URL has been rewritten to the absolute path of the
        // cached file.
        TestServer.waitFor(() -> {
            BannerBean ad = ObjectBoxStore.store.boxFor(BannerBean.class).query().build().findFirst();
            return ad != null && file.getAbsolutePath().equals(ad.getCoverUrl());
        });
        // Decoding the file and finding a width of 720 shows that a real image was saved, not an
        // empty or partial file.
        assertEquals(720, BitmapFactory.decodeFile(file.getPath()).getWidth());
        BannerBean ad = ObjectBoxStore.store.boxFor(BannerBean.class).query().build().findFirst();
        assertEquals("topic", ad.getType());

        // the next splash shows it and counts 4 ticks before the home screen
        TestScheduler clock = new TestScheduler();
        // From here on, the splash's countdown moves only when the test advances the manual clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The splash reads the ad cached above from the ObjectBox store, which is why the skip
        // label is visible.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, splash.tvJump.getVisibility());
        // At 2 seconds nothing has started; one more second brings the total to 3 and the splash
        // then opens the home screen.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        started(splash, MainActivity.class);
    }

    @Test
    public void storedAdWhoseFileIsGoneIsFetchedAgain() {
        // The stored banner points at a remote URL with no local file, as if the cached image had
        // been removed.
        BannerBean stored = new BannerBean();
        stored.setId(9);
        stored.setCoverUrl(TestServer.url() + "files/ad.jpg");
        ObjectBoxStore.store.boxFor(BannerBean.class).put(stored);
        start(true);
        File file = new File(app.getCacheDir(), "launcherAd.jpg");
        // The home screen downloads the image again and updates the cover URL to the new local
        // file.
        TestServer.waitFor(() -> file.exists() && file.getAbsolutePath().equals(
                ObjectBoxStore.store.boxFor(BannerBean.class).query().build().findFirst().getCoverUrl()));
        // The entry is replaced in place; no second banner is added.
        assertEquals(1, ObjectBoxStore.store.boxFor(BannerBean.class).query().build().find().size());
    }
}
