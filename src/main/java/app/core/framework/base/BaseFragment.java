/*
 * Base fragment that publishes its own lifecycle as a BehaviorSubject of FragmentEvents for
 * RxLifecycle, and that starts its data load at most once per view. Each lifecycle callback pushes
 * its event, and bindToLifecycle and bindUntilEvent build transformers from that subject.
 * onResume, onHiddenChanged and setUserVisibleHint all call loadOnce, and onDestroyView clears the
 * flag again.
 */
package app.core.framework.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The base of the app's fragments: inflates getLayoutId(), hands the view to initView(View),
 * and calls loadData() once, the first time the fragment is visible (lazy loading). Requests are
 * bound to its lifecycle.
 */
public abstract class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {
    /**
     * A BehaviorSubject replays the latest event, so a stream bound late still learns the current
     * stage.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    public boolean dataLoaded;

    public abstract int getLayoutId();

    public void initView(View view) {
    }

    /**
     * Loads the fragment's data the first time it is shown.
     */
    public void loadData() {
    }

    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView runs here, before onViewCreated emits CREATE_VIEW. A stream bound with
        // bindToLifecycle inside initView therefore sees CREATE as the latest event and lasts
        // until DESTROY.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        loadOnce();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadOnce();
    }

    /**
     * Loads the data when the fragment is resumed and shown to the user, once.
     */
    public void loadOnce() {
        // Example in a pager that sets the user-visible hint: a neighbouring page is resumed with
        // the hint false, so it waits; swiping to it calls setUserVisibleHint(true) and it loads.
        // The hint can arrive before the fragment is resumed, and in that case onResume makes the
        // retry.
        if (!dataLoaded && isResumed() && !isHidden() && (getUserVisibleHint() || !isLazyLoad())) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onPause() {
        // Teardown events go out before the super call, so bound streams are disposed while the
        // fragment is still in its earlier state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Cleared together with the view so that the next view cycle loads again, for example a
        // pager page whose view was destroyed while off screen.
        dataLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Each stream ends at the event paired with the latest one. For example, a subscription
        // made after RESUME ends on PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(getContext(), activityClass));
    }

    public void showToast(String message) {
        // getContext() returns null once the fragment is detached, and then no toast is shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
