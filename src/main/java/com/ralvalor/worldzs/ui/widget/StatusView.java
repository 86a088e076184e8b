/*
 * Builds its progress bar, status image and message text in code, stacked and centred. Each show
 * method first hides all three through resetStatus, then shows its own views and makes the whole
 * view visible. hideLoading hides the whole view.
 */
package com.ralvalor.worldzs.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvalor.worldzs.R;

/**
 * The state of a list or page laid over it: loading, empty (with a message) or a network error.
 */
public class StatusView extends LinearLayout {
    public final ProgressBar progressBar;
    public final ImageView ivStatus;
    public final TextView tvError;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable, so taps on the overlay are consumed and do not reach the list underneath.
        setClickable(true);
        progressBar = new ProgressBar(context);
        ivStatus = new ImageView(context);
        tvError = new TextView(context);
        tvError.setGravity(Gravity.CENTER);
        tvError.setTextColor(getResources().getColor(R.color.text_color_secondary));
        addView(progressBar);
        addView(ivStatus);
        addView(tvError);
        // The three start hidden; the view's own visibility is left to the layout.
        resetStatus();
    }

    /**
     * Hides every state's views, leaving this view as it is.
     */
    public void resetStatus() {
        progressBar.setVisibility(GONE);
        ivStatus.setVisibility(GONE);
        tvError.setVisibility(GONE);
    }

    public void showLoading() {
        resetStatus();
        progressBar.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
        // Leaves the image and text as they were; the next show call resets them.
        setVisibility(GONE);
    }

    public void showEmpty(String message) {
        show(R.drawable.ic_empty, message);
    }

    public void showNetworkError() {
        show(R.drawable.ic_network_error, getResources().getString(R.string.network_error));
    }

    /**
     * Uses the same image as the network error, with the load_error text.
     */
    public void showError() {
        show(R.drawable.ic_network_error, getResources().getString(R.string.load_error));
    }

    /**
     * image is a drawable resource id for ivStatus.
     */
    public void show(int image, String message) {
        resetStatus();
        ivStatus.setImageResource(image);
        ivStatus.setVisibility(VISIBLE);
        tvError.setText(message);
        tvError.setVisibility(VISIBLE);
        setVisibility(View.VISIBLE);
    }
}
