/*
 * Shows a privacy agreement that the back key and outside taps can't close, so the user must
 * choose one of its two buttons. Agreeing reports consent to the Mob SDK, stores true under
 * "policy" and closes the dialog; declining exits through the activity stack. Every dismissal
 * records the current time in seconds.
 */
package com.ralvalor.worldzs.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mob.MobSDK;
import com.ralvalor.worldzs.R;

import lib.core.framework.base.ActivityStack;
import app.modules.framework.storage.SharedPrefs;
import app.ui.spans.AgreementSpan;

public class PrivacyAgreementDialog extends DialogFragment {
    @BindView(R.id.tv_privacy_content)
    public TextView tvPrivacyContent;
    @BindView(R.id.tv_agree)
    public TextView tvAgree;

    public View rootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This dialog only carries the no-cancel settings; its content comes from onCreateView.
        Dialog dialog = new Dialog(requireContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_privacy_agreement, container, false);
        ButterKnife.bind(this, rootView);

        SpannableStringBuilder agreementSpan = new SpannableStringBuilder(tvPrivacyContent.getText());
        // Characters 14 to 19 and 21 to 26 of the layout text (end exclusive) each get their own
        // AgreementSpan; the text must be at least 27 characters long or setSpan throws.
        agreementSpan.setSpan(new AgreementSpan(true, getContext()), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new AgreementSpan(false, getContext()), 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacyContent.setText(agreementSpan);
        // LinkMovementMethod passes taps on the text to the clickable spans in it; without it,
        // spans would only change how the text looks.
        tvPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setOnClickListener(v -> {
            // Consent is reported before the flag is saved and the dialog is dismissed, so
            // onDismiss below also runs after agreeing.
            MobSDK.submitPolicyGrantResult(true, null);
            SharedPreferences.Editor editor = SharedPrefs.getInstance().preferences.edit();
            editor.putBoolean("policy", true);
            editor.apply();
            dismiss();
        });

        rootView.findViewById(R.id.tv_no_agree).setOnClickListener(v -> ActivityStack.getInstance().exit(true));
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SharedPrefs privacyPrefs = SharedPrefs.getInstance();
        // Milliseconds are cut down to whole seconds, e.g. 5,432 ms is stored as 5.
        long now = System.currentTimeMillis() / 1000;
        SharedPreferences.Editor editor = privacyPrefs.preferences.edit();
        editor.putLong("privacy_show_timestamp", now);
        editor.apply();
        super.onDismiss(dialog);
    }
}
