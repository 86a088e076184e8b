/*
 * Builds its view in onCreateView from maxBytes and initialText, so both must be set before the
 * dialog is shown. ByteLengthFilter is installed on the text field and cuts typed or pasted text
 * to fit. The confirm button passes the trimmed text to listener.
 */
package com.ralvalor.worldzs.ui.widget;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralvalor.worldzs.R;

import java.nio.charset.StandardCharsets;

/**
 * A dialog with one text field for editing a profile value. The text is limited to maxBytes
 * (UTF-8) and handed to the listener on confirm; empty text keeps the dialog open.
 */
public class EditTextDialogFragment extends DialogFragment {

    /**
     * Read only when the view is created, so changing it afterwards does not affect the installed
     * filter.
     */
    public int maxBytes = 30;
    public String initialText;
    public OnTextConfirmListener listener;

    public EditText etContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_text, container, false);
        etContent = view.findViewById(R.id.et_dialog_content);
        etContent.setFilters(new InputFilter[]{new ByteLengthFilter(maxBytes)});
        if (initialText != null) {
            etContent.setText(initialText);
            // Puts the cursor after the preset text.
            etContent.setSelection(etContent.getText().length());
        }
        Button btCancel = view.findViewById(R.id.bt_dialog_cancel);
        btCancel.setOnClickListener(v -> dismiss());
        Button btSure = view.findViewById(R.id.bt_dialog_sure);
        btSure.setOnClickListener(v -> {
            // The listener gets the trimmed text even when it is empty; only non-empty text closes
            // the dialog.
            String text = etContent.getText().toString().trim();
            if (listener != null) {
                listener.onConfirm(text);
            }
            if (!text.isEmpty()) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * 输入回调
     */
    public interface OnTextConfirmListener {
        void onConfirm(String text);
    }

    /**
     * Keeps the text within a number of UTF-8 bytes, cutting the inserted text short.
     */
    public static class ByteLengthFilter implements InputFilter {
        public final int maxBytes;

        public ByteLengthFilter(int maxBytes) {
            this.maxBytes = maxBytes;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Bytes of the existing text outside the replaced span dstart to dend, which the edit
            // keeps.
            int kept = bytes(dest.subSequence(0, dstart)) + bytes(dest.subSequence(dend, dest.length()));
            int room = maxBytes - kept;
            int i = start;
            while (i < end) {
                // A high surrogate whose low half lies inside the range counts as one code point,
                // so a 4-byte character is never split.
                int next = Character.isHighSurrogate(source.charAt(i)) && i + 1 < end ? i + 2 : i + 1;
                int size = bytes(source.subSequence(i, next));
                // For example, maxBytes 30 with 27 bytes kept leaves room 3, so typing two 3-byte
                // Chinese characters keeps the first and drops the second.
                if (size > room) {
                    break;
                }
                room -= size;
                i = next;
            }
            // null tells Android to accept the source unchanged; otherwise the cut prefix replaces
            // it, and that prefix may be empty.
            return i == end ? null : source.subSequence(start, i);
        }

        public static int bytes(CharSequence text) {
            return text.toString().getBytes(StandardCharsets.UTF_8).length;
        }
    }
}
