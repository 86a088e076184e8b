/*
 * Finds the agreement text view and the agree button in the inflated dialog view and stores them
 * in the dialog's fields. It fails with the field name if either id is missing or its view is not
 * a TextView.
 */
package com.ralvalor.worldzs.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.worldzs.R;

public class PrivacyAgreementDialog_ViewBinding implements Unbinder {

    public PrivacyAgreementDialog_ViewBinding(PrivacyAgreementDialog target, View source) {
        target.tvPrivacyContent = Utils.findRequiredViewAsType(source, R.id.tv_privacy_content, "field 'tvPrivacyContent'",
                TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'",
                TextView.class);
    }

    @Override
    public void unbind() {
    }
}
