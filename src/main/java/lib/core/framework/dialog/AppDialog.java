/*
 * Sets up a dialog with no title. Each time it starts, its window sits on the bottom edge with a
 * transparent background and no decor padding, so content spans the full width. The height is read
 * from dialogHeight at that moment, so set the field before show().
 */
package lib.core.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that sits at the bottom of the screen, as wide as the screen. A dialogHeight above 0
 * (px) fixes its height; otherwise it wraps its content.
 */
public class AppDialog extends Dialog {
    public int dialogHeight;

    public AppDialog(Context context) {
        this(context, 0);
    }

    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
        // This is done in the constructor because Android lets a window feature be requested only
        // before any content view is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without this, the decor view keeps the padding it took from its old background, and
        // MATCH_PARENT would stop short of the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // For example, a dialogHeight of 600 gives a window 600 px tall, while 0 or a negative
        // value falls back to wrapping the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                dialogHeight > 0 ? dialogHeight : WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
