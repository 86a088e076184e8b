/*
 * Static helpers shared by the Robolectric tests. url() starts the in-process ApiServer on a free
 * port the first time and stores its base URL in worldzs.api.url, so later calls and tests reuse
 * one server. restart, restartWithNoUser and reset drop app singletons, because static state lives
 * on across tests in one JVM. Other helpers swap ServiceFactory.commonService for offline, canned
 * or silent proxies, log users in through the real API, tap and search, and open and close video
 * pages. They run the main looper so posted results land before a test asserts.
 */
package com.ralvalor.worldzs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ralvalor.worldzs.apiservice.CommonService;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.ui.activity.MainActivity;
import com.ralvalor.worldzs.ui.activity.PlayVideoActivity;
import com.ralvalor.worldzs.ui.activity.SearchActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.core.session.UserSession;
import app.modules.framework.storage.SharedPrefs;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in once for the test run and points the app at it through its
 * setting, as the README's run command does; and holds the setup, login and tap helpers the
 * tests share.
 */
public final class TestServer {

    /**
     * Seeds phone numbers from the clock's milliseconds: 123 ms gives 1230000, so freshMobile
     * returns 13701230001 first. Being atomic, no two callers get the same number.
     */
    private static final AtomicInteger NUMBERS = new AtomicInteger((int) (System.currentTimeMillis() % 1000) * 10000);

    /**
     * Holds every page openVideo built, so closeVideos can destroy the ones a test left running.
     */
    private static final List<ActivityController<PlayVideoActivity>> videos = new ArrayList<>();

    /**
     * synchronized so two callers cannot start two servers. Once the property is set, here or on
     * the command line, it is returned without starting anything.
     */
    public static synchronized String url() {
        // Every restart passes through here, so clicks are re-enabled at the start of each test.
        enableClicks();
        String url = System.getProperty("worldzs.api.url");
        if (url == null) {
            try {
                // Port 0 lets the system choose a free port; the resulting base URL is what the
                // app is pointed at.
                url = ApiServer.start(0).baseUrl();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("worldzs.api.url", url);
        }
        return url;
    }

    /**
     * ButterKnife's debounced clicks turn themselves back on by a posted task, which Robolectric
     * drops at the end of a test: each test starts with clicks on, as an app start does.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the target object passed is null.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, as the app's requests answer on other
     * threads and post their results to it.
     */
    public static void waitFor(BooleanSupplier condition) {
        // A 15 s deadline. The condition is checked after each idle, so one already true returns
        // after a single pass, and the 20 ms sleep gives network threads time to post.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As an app start: settings and session read afresh (static state outlives a test), API here, clicks on. */
    public static void restart() {
        url();
        // Nulling the singletons makes the next getInstance() build them again from stored data.
        SharedPrefs.instance = null;
        UserSession.instance = null;
    }

    /** restart() with no user in the store; the API client's session cookie is left as it is. */
    public static void restartWithNoUser() {
        restart();
        // Removes every stored user, so a session rebuilt from the store finds no login.
        ObjectBoxStore.store.boxFor(UserInfo.class).removeAll();
    }

    /** The common reset: restart() logged out, with no stored user, an empty cookie jar and the API client afresh. */
    public static void reset() {
        restartWithNoUser();
        ServiceFactory.commonService = null;
        // Clearing the cached client and the cookie jar drops any session the server handed out
        // earlier.
        ServiceFactory.cookieJar.clear();
    }

    /** The app's API client pointed where nothing listens, as with the network down; ServiceFactory.commonService takes it. */
    public static CommonService offline() {
        // newBuilder keeps the app's Retrofit setup and changes only the base URL, to a loopback
        // port where nothing listens, so calls fail without reaching the server.
        return ServiceFactory.retrofit.newBuilder().baseUrl("http://127.0.0.1:9/").build().create(CommonService.class);
    }

    /** A load-more made with the network down (offline()); the app's API client is back afterwards. */
    public static void failLoadMore(RefreshLayout layout) {
        ServiceFactory.commonService = offline();
        // autoLoadMore returns whether a load started, so the assert fails if the layout would not
        // load more.
        assertTrue(layout.autoLoadMore());
        waitFor(() -> settled(layout));
        // The client is reset only after the layout settles, so the failing request has really
        // gone through the offline client.
        ServiceFactory.commonService = null;
    }

    /** A refresh made with the network down (offline()); the app's API client is back afterwards. */
    public static void failRefresh(RefreshLayout layout) {
        ServiceFactory.commonService = offline();
        layout.autoRefresh();
        waitFor(() -> settled(layout));
        ServiceFactory.commonService = null;
    }

    /** An API client whose every call answers the JSON, as a server with nothing to list; ServiceFactory.commonService takes it. */
    public static CommonService answering(String json) {
        // Every interface method answers an Observable of the JSON, parsed at call time, so a
        // malformed string fails only when a call is made.
        return (CommonService) Proxy.newProxyInstance(CommonService.class.getClassLoader(),
                new Class<?>[]{CommonService.class}, (proxy, method, args) -> Observable.just(new JSONObject(json)));
    }

    /** Marks the privacy consent given on an earlier run, so the home screen shows no consent dialog. */
    public static void consent() {
        // apply() updates the preferences in memory at once, so a home screen built right after
        // this already sees the timestamp.
        SharedPrefs.getInstance().preferences.edit().putLong("privacy_show_timestamp", 1L).apply();
    }

    /** A number no test has used yet, so its login is a first login. */
    public static String freshMobile() {
        // Eight zero-padded digits after 137; for example, 1230001 becomes 13701230001.
        return String.format("137%08d", NUMBERS.incrementAndGet());
    }

    /** SMS code and login through the app's API: the session is in the cookie jar only, UserSession untouched. */
    public static JSONObject signIn(String mobile) {
        // The SMS request comes first so the server has issued a code, which ApiServer.smsCodeFor
        // then reads back to log in.
        ServiceFactory.getCommonService().sendSMS(mobile, 1).blockingFirst();
        return ServiceFactory.getCommonService().login(2, mobile, ApiServer.smsCodeFor(mobile)).blockingFirst();
    }

    /** Logs in through the app's API as LoginActivity does (signIn, then UserSession); hands on the session's user. */
    public static UserInfo login(String mobile) {
        // The login answer is mapped onto UserInfo; setUserInfo also writes it to the store, as
        // ObjectBoxStoreTest shows.
        UserSession.getInstance().setUserInfo(JsonUtils.fromJsonObject(signIn(mobile), UserInfo.class));
        return UserSession.getInstance().userInfo;
    }

    /** Logs a new user in: login(freshMobile()). */
    public static UserInfo login() {
        return login(freshMobile());
    }

    /** Taps and runs what the tap posted (the bound listeners take one tap at a time); whether a listener took it. */
    public static boolean tap(View view) {
        // performClick returns true only when a click listener ran.
        boolean handled = view.performClick();
        // Idling runs what the click posted, such as ButterKnife turning clicks back on, so the
        // next tap is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /** The screen the activity started last, checked to be of the class. */
    public static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // screen; if nothing was started, the call fails on the null intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Whether the pull-to-refresh layout is at rest: no refresh or load-more running. */
    public static boolean settled(RefreshLayout layout) {
        return layout.getState().toString().equals("None");
    }

    /** Measures and lays the view out on a 1080 x 4000 px area, so that a list makes its rows. */
    public static void layOut(View view) {
        // EXACTLY specs force 1080 x 4000 whatever the view asks for, giving a list room to make
        // many rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The followed flag of the chamber as the server has it for the session. */
    public static int followed(int id) {
        return ServiceFactory.getCommonService().fetchCOCDetail(id).blockingFirst().optJSONObject("chamber").optInt("followed");
    }

    /** Opens search from the header bar of the home screen's News tab. */
    public static SearchActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.newsFragment.getView().findViewById(R.id.tv_search).performClick();
        // The click only records SearchActivity's intent; the screen is then built from that
        // intent so it gets whatever MainActivity put in it.
        return Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup().get();
    }

    /** Types the key and presses the keyboard's search key. */
    public static void search(SearchActivity activity, String key) {
        activity.cetSearch.setText(key);
        activity.cetSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The video page as a video row starts it (VideoViewBinder), once its detail has arrived; see closeVideos(). */
    public static ActivityController<PlayVideoActivity> openVideo(int videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("videoId", videoId);
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        videos.add(controller);
        PlayVideoActivity activity = controller.get();
        // Loaded: the player prepared or the cover shown, and the first comments (or the empty text) in.
        waitFor(() -> (activity.mcPlayerView.prepared || activity.ctlReply.getVisibility() == View.VISIBLE)
                && (activity.commentItems.size() > 0 || activity.statusLayout.getVisibility() == View.VISIBLE));
        return controller;
    }

    /** Ends the video pages a test left open, so that their players and event subscriptions end with them. */
    public static void closeVideos() {
        for (ActivityController<PlayVideoActivity> controller : videos) {
            // Pages a test has already destroyed are skipped; the rest go through pause, stop and
            // destroy in the order Android uses.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        videos.clear();
    }

    /** An API client whose calls never answer, as a slow server while a request is out; ServiceFactory.commonService takes it. */
    public static CommonService silent() {
        // Observable.never neither emits nor completes, so code waiting on a call stays in its
        // loading state for as long as the test needs.
        return (CommonService) Proxy.newProxyInstance(CommonService.class.getClassLoader(),
                new Class<?>[]{CommonService.class}, (proxy, method, args) -> Observable.never());
    }
}
