/*
 * Clickable text span that opens COCDetailActivity, passing chamberId as the id extra. The text is
 * drawn in the accent color without an underline.
 */
package app.ui.spans;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.ui.activity.COCDetailActivity;

/**
 * 攻略规则Span
 */

public class CocDetailSpan  extends ClickableSpan {
    public Context context;
    public int chamberId;

    /**
     * Unlike AgreementSpan, the id comes before the context in the argument list.
     */
    public CocDetailSpan(int chamberId, Context context) {
        this.context = context;
        this.chamberId = chamberId;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClass(context, COCDetailActivity.class);
        intent.putExtra("id", chamberId);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // This must run after super, because the default link style turns the underline on.
        ds.setUnderlineText(false);
    }
}
