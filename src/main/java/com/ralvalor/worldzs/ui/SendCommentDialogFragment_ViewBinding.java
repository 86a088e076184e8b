/*
 * Finds the comment input field and the submit button in the inflated layout and stores them in
 * the fragment's fields. It fails with the field name if either id is missing or has another view
 * type.
 */
package com.ralvalor.worldzs.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class SendCommentDialogFragment_ViewBinding implements Unbinder {

    public SendCommentDialogFragment_ViewBinding(SendCommentDialogFragment target, View source) {
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'",
                EditText.class);
        target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'",
                Button.class);
    }

    @Override
    public void unbind() {
    }
}
