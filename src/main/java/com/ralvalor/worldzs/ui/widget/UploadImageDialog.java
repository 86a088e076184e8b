/*
 * Shows the two image sources as a bottom sheet spanning the width. Each option closes the dialog
 * and then calls listener; cancel only closes.
 */
package com.ralvalor.worldzs.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.ralvalor.worldzs.R;

/**
 * A bottom dialog that offers to take a photo or to pick one from the album.
 */
public class UploadImageDialog extends Dialog {

    /**
     * Set before a tap; while it is null, the options just close the dialog.
     */
    public OnImageUploadListener listener;

    public UploadImageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because a window feature must be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upload_image);
        // Null-checked because getWindow may return null.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            // Dismissed before the callback, so the listener runs with this dialog already
            // closing.
            dismiss();
            if (listener != null) {
                listener.onTakePhoto();
            }
        });
        findViewById(R.id.tv_choose_album).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onChooseAlbum();
            }
        });
        findViewById(R.id.tv_upload_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * 图片来源选择回调
     */
    public interface OnImageUploadListener {
        void onTakePhoto();

        void onChooseAlbum();
    }
}
