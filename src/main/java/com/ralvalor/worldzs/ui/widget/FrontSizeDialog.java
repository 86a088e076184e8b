/*
 * Shows the two font sizes as a bottom sheet. onCreate reads fontSize from SharedPrefs to mark the
 * current choice, and each option calls choose, which reports the size and dismisses the dialog.
 * dialogClickListener must be set before a tap for the choice to reach anyone.
 */
package com.ralvalor.worldzs.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralvalor.worldzs.R;

import app.modules.framework.storage.SharedPrefs;

/**
 * The font size choice of the Mine tab: standard (1) or big (2), shown as a sheet at the bottom.
 * The stored size is shown selected. A choice goes to dialogClickListener, which stores it; the
 * dialog then closes.
 */
public class FrontSizeDialog extends Dialog {

    public static final int FONT_SIZE_STANDARD = 1;
    public static final int FONT_SIZE_BIG = 2;

    public FrontSizeCallback dialogClickListener;

    public TextView tvFontStandard;
    public TextView tvFontBig;

    public FrontSizeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_front_size_layout);
        Window window = getWindow();
        if (window != null) {
            // Replaces the default dialog background with a transparent one and stretches the
            // window to full width at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvFontStandard = findViewById(R.id.tv_font_standard);
        tvFontBig = findViewById(R.id.tv_font_big);

        // A missing key reads as standard.
        int fontSize = SharedPrefs.getInstance().preferences.getInt("fontSize", FONT_SIZE_STANDARD);
        tvFontStandard.setSelected(fontSize == FONT_SIZE_STANDARD);
        // Any stored value other than 1 marks big, so exactly one option is always selected.
        tvFontBig.setSelected(fontSize != FONT_SIZE_STANDARD);

        tvFontStandard.setOnClickListener(v -> choose(FONT_SIZE_STANDARD));
        tvFontBig.setOnClickListener(v -> choose(FONT_SIZE_BIG));
        // Cancel only closes; the listener is not called.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void choose(int fontSize) {
        if (dialogClickListener != null) {
            dialogClickListener.onFontSizeSelected(fontSize);
        }
        // Closes even without a listener, so a tap on either size always ends the dialog.
        dismiss();
    }

    /**
     * Receives the chosen size: 1 standard, 2 big.
     */
    public interface FrontSizeCallback {
        void onFontSizeSelected(int fontSize);
    }
}
