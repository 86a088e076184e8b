/*
 * Switches the status bar icons between dark and light by toggling one system UI flag.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * The status bar's icons: dark on light pages, light on dark ones.
 */
public class StatusBarUtils {
    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        View decorView = activity.getWindow().getDecorView();
        // Starting from the current flags keeps any other flags, such as fullscreen layout, as
        // they are.
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
