/*
 * Clickable text span that opens WebViewActivity with sharing hidden. isUserAgreement picks
 * between the user agreement page and the privacy page, each with a title from string resources.
 * The span text is drawn in the accent color.
 */
package app.ui.spans;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.common.base.WebViewActivity;

/**
 * 协议Span
 */

public class AgreementSpan extends ClickableSpan {
    public boolean isUserAgreement = true;
    public Context context;

    /**
     * The context is kept for the span's lifetime. It is used both to start the page and to
     * resolve the link color.
     */
    public AgreementSpan(boolean isUserAgreement, Context context) {
        this.isUserAgreement = isUserAgreement;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("showShare", false);
        // true loads the agreement page with the user_rule title, and false loads the privacy page
        // with the privacy_rule title.
        if (isUserAgreement) {
            intent.putExtra("url", "https://app.example/h5" + "/agreement/index.html");
            intent.putExtra("title", context.getString(R.string.user_rule));
        } else {
            intent.putExtra("url", "https://app.example/h5" + "/agreement/privacy.html" + " ");
            intent.putExtra("title", context.getString(R.string.privacy_rule));
        }
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link styling first, and only the color is overridden
        // afterwards.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }
}
