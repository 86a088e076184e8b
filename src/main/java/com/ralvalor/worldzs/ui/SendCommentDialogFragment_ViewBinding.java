package com.ralvalor.worldzs.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.worldzs.R;

/**
 * Assigns the input field and the confirm button. The ids must match the annotations in
 * SendCommentDialogFragment.
 */
public class SendCommentDialogFragment_ViewBinding implements Unbinder {

    public SendCommentDialogFragment_ViewBinding(SendCommentDialogFragment target, View source) {
        target.etNickname = c_2.b(source, R.id.et_nickname, "field 'etNickname'",
                EditText.class);
        target.btSure = c_2.b(source, R.id.bt_sure, "field 'btSure'",
                Button.class);
    }

    @Override
    public void unbind() {
    }
}
