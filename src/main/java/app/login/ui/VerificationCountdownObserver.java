/*
 * Drives the verification-code button of a LoginInputEditLayout from an Rx stream of Long ticks:
 * each tick shows the remaining seconds, and completion re-enables the button and restores its
 * obtain-code label.
 */
package app.login.ui;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.widget.LoginInputEditLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

/**
 * 验证码倒计时
 */
public class VerificationCountdownObserver implements Observer<Object> {

    public final LoginInputEditLayout layout;

    public VerificationCountdownObserver(LoginInputEditLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stores the subscription in the layout's countdown field, where the layout can reach it
        // to dispose the countdown.
        layout.countdown = d;
    }

    @Override
    public void onNext(Object tick) {
        Long elapsed = (Long) tick;
        // Counts down from 59: tick 0 shows "59 s" and tick 30 shows "29 s"; a tick that is not a
        // Long fails the cast.
        layout.tvVerification.setText(String.format(Locale.getDefault(), "%d s", 59 - elapsed.intValue()));
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        layout.tvVerification.setEnabled(true);
        layout.tvVerification.setText(R.string.obtain_verification_code);
    }
}
