/*
 * Splash screen that shows either a cached local ad or a plain wait, then opens MainActivity. A
 * banner stored in ObjectBox with a local cover path is shown with a skip button and a 4-tick
 * countdown; without one, the countdown is 3 ticks. The countdown's Disposable is the shared
 * state: skip, ad click and onDestroy dispose it, so its completion cannot open MainActivity
 * again. Alongside this, the base configuration is fetched and handed to LauncherCallback.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.BannerBean;

import app.callbacks.LauncherCallback;
import app.network.api.ServiceFactory;
import app.storage.store.ObjectBoxStore;
import common.util.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.civ_ad)
    public CustomImageView civAd;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_jump)
    public TextView tvJump;

    /**
     * Countdown subscription, set in onSubscribe; null until startCountdown runs.
     */
    public Disposable disposable;
    /**
     * When true at countdown completion, MainActivity is also given the banner's jumpType and
     * value.
     */
    public boolean adClicked = false;

    @Override
    public boolean isFullScreenAllowed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launch that only brings an existing task to the front closes the splash at once,
        // before any layout, countdown or request.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);

        ServiceFactory.getCommonService();
        // 查询是否有缓存的banner
        BannerBean bannerBean = ObjectBoxStore.store.boxFor(BannerBean.class).query().build().findFirst();
        // An empty adUrl selects the no-ad branch below.
        String adUrl = "";
        if (bannerBean != null && !TextUtils.isEmpty(bannerBean.getCoverUrl())) {
            // 网络图片，先不处理，直接按没缓存处理
            if (!bannerBean.getCoverUrl().contains("http"))
                adUrl = bannerBean.getCoverUrl();
        }

        // 有缓存的Banner时显示广告
        if (!TextUtils.isEmpty(adUrl)) {
            // 根据屏幕比例调整显示参数
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) civAd.getLayoutParams();
            // Height over width decides the layout. Example: 1920/1080 ≈ 1.78 is at most 2, so the
            // ad fills the screen and the logo hides. 2340/1080 ≈ 2.17 is taller, so the ad keeps
            // a 9:16 box and the logo stays visible.
            float screenRatio = (float) DisplayUtils.screenHeight() / DisplayUtils.screenWidth();
            if (screenRatio <= 2) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                civAd.setLayoutParams(layoutParams);
                // The cached cover is a local path, so it is loaded as a file URI.
                civAd.setImageURI("file://" + adUrl);
                ivLogo.setVisibility(View.GONE);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                layoutParams.dimensionRatio = "9:16";
                civAd.setLayoutParams(layoutParams);
                civAd.setImageURI("file://" + adUrl);
                ivLogo.setVisibility(View.VISIBLE);
            }
            // 显示跳过按钮
            tvJump.setVisibility(View.VISIBLE);
            tvJump.setOnClickListener(v -> {
                // Disposing first stops onComplete from opening MainActivity a second time after
                // this tap.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                openActivity(MainActivity.class);
                finish();
            });
            // 点击
            civAd.setOnClickListener(v -> {
                // adClicked is set only while the countdown subscription is present and not yet
                // disposed.
                if (disposable != null && !disposable.isDisposed()) {
                    adClicked = true;
                    disposable.dispose();

                }
                // Re-reads the first stored banner so that MainActivity receives its jump type and
                // value with the launch.
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                BannerBean ad = ObjectBoxStore.store.boxFor(BannerBean.class).query().build().findFirst();
                intent.putExtra("jumpType", ad.getType());
                intent.putExtra("value", ad.getValue());
                startActivity(intent);
                finish();
            });
            // With an ad, the wait is one tick longer than without.
            startCountdown(4);
        } else {
            startCountdown(3);
        }

        // 获取基础配置信息
        ServiceFactory.getCommonService().fetchBaseConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new LauncherCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash (back) ends the countdown, so it opens no home screen afterwards.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 启动倒计时
     * @param ticks 计时的次数，每秒一次
     */
    public final void startCountdown(int ticks) {
        // interval(0, 1s) emits at once and then every second, and take(ticks) completes on the
        // last emission. So 4 ticks finish about 3 seconds after subscribing, and 3 ticks about 2
        // seconds.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(ticks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that skip, ad click and onDestroy can cancel the countdown
                        // before it completes.
                        disposable = d;
                        Log.d("interval", "onSubscribe");
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d("interval", "onComplete ");
                        // Completion is the default exit: it opens MainActivity and closes the
                        // splash, unless skip, ad click or onDestroy disposed the countdown first.
                        Intent intent = new Intent();
                        intent.setClass(LauncherActivity.this, MainActivity.class);
                        if (adClicked) {
                            BannerBean ad = ObjectBoxStore.store.boxFor(BannerBean.class).query().build().findFirst();
                            intent.putExtra("jumpType", ad.getType());
                            intent.putExtra("value", ad.getValue());
                        }
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
