/*
 * Gives each screen its own lifecycle stream: every lifecycle callback pushes its event into a
 * BehaviorSubject. The RxLifecycle transformers read that subject to end subscriptions at the
 * right moment. Subclasses change window behaviour by overriding the boolean and colour hooks,
 * which onCreate reads once.
 */
package com.ralvalor.framework.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The base of every screen: an AppCompat activity that binds requests to its lifecycle, with the
 * window hooks its subclasses override and the helpers they share.
 */
public class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * A BehaviorSubject replays the latest event, so a stream bound after onResume still knows the
     * screen is resumed.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * The content is laid out behind a transparent status bar.
     */
    public boolean isFullScreenAllowed() {
        return false;
    }

    /**
     * The screen draws its own title bar below the status bar.
     */
    public boolean isTitleBarEnabled() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // The status bar colour is applied only in fullscreen mode; otherwise getStatusBarColor is
        // not read.
        if (isFullScreenAllowed()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // In onPause, onStop and onDestroy the event is sent before super, so bound streams end
        // before the activity pauses, stops or is destroyed.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() keeps callers from casting the result back to the subject and sending events.
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Ends a request when the screen reaches the matching end of its lifecycle.
     */
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Example: a stream bound during onResume ends at PAUSE, and one bound during onCreate
        // ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void setScreenOrientation(int orientation) {
        // Takes one of the ActivityInfo.SCREEN_ORIENTATION_* values.
        setRequestedOrientation(orientation);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
