/*
 * Runs as a JUnit test but serves as a launcher. It resolves the package's launch intent and
 * builds that activity with Robolectric. It pumps the main looper until the activity starts
 * another screen or launcher.seconds runs out, prints every visible non-empty text in the window,
 * then repeats with the started intent. At most three screens are shown, and a screen that starts
 * nothing ends the chain.
 */
package com.ralvalor.worldzs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: the manifest's Application, then its
 * MAIN/LAUNCHER activity, then each screen that the app itself starts, and prints what each
 * screen shows. It does the host's part only. Run it as the README says, with
 * -Dworldzs.api.url pointing at the API server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher.seconds system property bounds the time each screen gets, 8 s unless set.
        long seconds = Long.getLong("launcher.seconds", 8);
        for (int screen = 0; intent != null && screen < 3; screen++) {
            // The class is loaded by name from the intent's component so any activity can be
            // built; asSubclass throws ClassCastException if the class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            Intent next = null;
            // Idling runs posted work, and the real 50 ms sleep lets answers from network threads
            // arrive and post to the looper. With 8 s that is at most about 160 rounds.
            for (long end = System.currentTimeMillis() + seconds * 1000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(50);
            }
            // The screen is printed whether it started another one or timed out.
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView(), "");
            intent = next;
        }
    }

    /**
     * A depth-first walk. A view that is not VISIBLE ends its whole subtree, and every text is
     * printed at the same indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView also covers buttons and edit fields, so their labels and typed text are printed
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
