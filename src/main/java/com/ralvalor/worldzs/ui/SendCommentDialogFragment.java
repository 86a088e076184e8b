/*
 * Collects one line of comment text in a small dialog and hands it to a listener set by the
 * caller, together with the id of the comment being answered. The caller sets comment and listener
 * before the dialog is shown; with no comment the id passed is 0. The dialog opens with the soft
 * keyboard visible and hides the keyboard shortly after it closes.
 */
package com.ralvalor.worldzs.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.comment.bean.CommentBean;

import lib.core.framework.dialog.AppDialog;

import common.util.DisplayUtils;

import java.util.Locale;

public class SendCommentDialogFragment extends DialogFragment {

    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.bt_sure)
    public Button btSure;

    /**
     * The comment being answered, or null for a new top-level comment; read in onCreateView and
     * again on submit.
     */
    public CommentBean comment;

    /**
     * May stay null, in which case submitting only closes the dialog.
     */
    public OnCommentSubmitListener listener;

    public interface OnCommentSubmitListener {
        void onSubmit(String content, int commentId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppDialog dialog = new AppDialog(getActivity());
        if (dialog.getWindow() != null) {
            // ADJUST_PAN moves the window above the keyboard instead of resizing it, and
            // STATE_VISIBLE opens the keyboard when the dialog shows.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.dialogHeight = DisplayUtils.dp(106.0F);
        dialog.setCanceledOnTouchOutside(true);
        // The listener reads etNickname only when the dialog closes, by which time onCreateView
        // has bound it.
        dialog.setOnDismissListener(dialogInterface -> {
            // Hides the keyboard 200 ms after the dialog closes, using whatever view then has
            // focus in the activity.
            // Nothing is done when the screen has gone meanwhile or no view there has focus.
            etNickname.postDelayed(() -> {
                if (getActivity() == null || getActivity().getCurrentFocus() == null) {
                    return;
                }
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }, 200);
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_nickname, container, false);
        ButterKnife.bind(this, view);
        btSure.setOnClickListener(v -> {
            //提交，返回评论内容
            if (listener != null) {
                if (comment != null) {
                    // Replying to a comment whose getId is 42 calls onSubmit(text, 42).
                    listener.onSubmit(etNickname.getText().toString(), comment.getId());
                } else {
                    listener.onSubmit(etNickname.getText().toString(), 0);
                }
            }
            // The dialog closes on submit even with no listener set, and empty text is passed on
            // unchecked.
            dismiss();
        });
        if (comment != null) {
            // The "@name" hint appears only for a comment with a non-zero reply id; any other
            // comment keeps the layout's hint.
            if (comment.getReplyId() != 0) {
                etNickname.setHint(String.format(Locale.getDefault(), "@%s", comment.getUserName()));
            }
        }

        etNickname.setFocusable(true);
        etNickname.setFocusableInTouchMode(true);
        // Focus is requested so the visible-keyboard mode has a field to type into.
        etNickname.requestFocus();
        return view;
    }
}
