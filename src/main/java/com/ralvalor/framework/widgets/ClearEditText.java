/*
 * Text field that shows a clear icon at its end and empties itself when that icon is tapped. The
 * field registers itself as its own touch, focus and text listener. So the public touch and focus
 * setters only store outside listeners, which run after the field's own handling. The icon's
 * visible flag is both what is drawn and the switch that onTouch reads to decide whether a tap
 * hits it.
 */
package com.ralvalor.framework.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.ralvalor.framework.R;

import common.util.DisplayUtils;

public class ClearEditText
        extends AppCompatEditText
        implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    public Drawable               clearIcon;
    public OnTouchListener        touchListener;
    public OnFocusChangeListener  focusListener;
    public ClearListener          clearListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Replaces only the end (right) compound drawable and keeps left, top and bottom. The
     * drawable's own visible flag is set as well because onTouch tests it.
     */
    private void setClearIconVisible(boolean visible) {
        this.clearIcon.setVisible(visible, false);
        Drawable[] compoundDrawables = this.getCompoundDrawables();
        Drawable   drawableEnd       = visible ? this.clearIcon : null;
        this.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], drawableEnd, compoundDrawables[3]);
    }

    /**
     * The icon is loaded and bounded before setClearIconVisible reads it. The super setters are
     * used because this class's overrides would only store the listener, not attach it. Bounds
     * form a square sized by the intrinsic height. Ten dp is added on top of the existing right
     * padding.
     */
    public final void initView(Context context) {
        this.clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear_edit);
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicHeight(), this.clearIcon.getIntrinsicHeight());
        this.setClearIconVisible(false);
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);

        this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight() + DisplayUtils.dp(10f), this.getPaddingBottom());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On gaining focus the icon needs non-empty text and an enabled field. Losing focus always
        // hides it.
        if (hasFocus) {
            this.setClearIconVisible(this.getText().length() > 0 && this.isEnabled());
        } else {
            this.setClearIconVisible(false);
        }

        if (this.focusListener != null) {
            this.focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    /**
     * Updates the icon only while focused, so text set on an unfocused field leaves the icon
     * hidden.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.isFocused()) {
            this.setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }

    /**
     * A touch right of width minus right padding minus icon width hits the icon. Every action
     * there is consumed, and clearing happens only on ACTION_UP. Example: width 400, padding 40
     * and icon 48 make any x above 312 a hit. Other touches go to the outside listener, or return
     * false when none is set.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        if (this.clearIcon.isVisible()
                && x > (this.getWidth() - this.getPaddingRight() - this.clearIcon.getIntrinsicWidth())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.setError(null);
                this.setText("");
                if (this.clearListener != null) {
                    this.clearListener.onClear();
                }
            }

            return true;
        }

        return this.touchListener != null && this.touchListener.onTouch(v, event);
    }

    public void setOnClearListener(ClearListener listener) {
        this.clearListener = listener;
    }

    /**
     * Stores the listener instead of registering it, because this view must stay its own focus
     * listener; onFocusChange forwards to it.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }

    public interface ClearListener {
        void onClear();
    }
}
