/*
 * Keeps brightness and volume as floats on their own scales and turns them into screen output. The
 * constructor reads the starting values from the window or the system setting and from the music
 * stream. updateProgress draws the icon and percentage, and applyBrightness writes brightness to
 * the window. Nothing in this class sets the stream volume.
 */
package app.core.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.worldzs.R;

/**
 * The brightness and volume overlay of the full-screen player. MCPlayerView gives it its overlay
 * views (setVoiceHelper) and changes brightness (0..maxBrightness) and volume (0..maxVolume*10, ten
 * steps per stream step) from vertical drags; this shows the value and applies brightness to the
 * activity's window.
 */
public class VoiceHelper {

    public final Activity activity;
    /**
     * layout, iconView and progressText stay null until they are assigned, and each method checks
     * them before use.
     */
    public View layout;
    public ImageView iconView;
    public TextView progressText;
    public AudioManager audioManager;
    /**
     * The value the current drag has reached, before it is stored as brightness or volume.
     */
    public float scrollValue;
    public float brightness;
    public float maxBrightness = 255;
    public float volume;
    public float maxVolume;

    public VoiceHelper(Activity activity) {
        this.activity = activity;
        // With no AudioManager, volume and maxVolume both stay 0, and a max of 0 shows 0%.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Stream volume 7 is stored as 70. maxVolume is not scaled, so the full range is 0 to
            // maxVolume*10, for example 0 to 150.
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10.0f;
        }
        // The window's own brightness when it has one, else the system setting.
        float windowBrightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative window value means the window sets no brightness of its own. A window value
        // of 0.5 gives 127.5 on the 0 to 255 scale, and a missing system setting gives 128.
        if (windowBrightness >= 0) {
            brightness = windowBrightness * maxBrightness;
        } else {
            brightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 128);
        }
    }

    public void hideOverlay() {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the brightness or volume icon and the value as a percentage of max.
     */
    public void updateProgress(float value, int max, boolean isVolume) {
        if (iconView != null) {
            if (isVolume) {
                iconView.setImageResource(value <= 0 ? R.drawable.ic_video_volume_off : R.drawable.ic_video_volume);
            } else {
                iconView.setImageResource(R.drawable.ic_video_brightness);
            }
        }
        if (progressText != null) {
            // Example: volume 70 with max 150 gives round(46.67) = 47, shown as "47%".
            int percent = max > 0 ? Math.round(value * 100 / max) : 0;
            progressText.setText(percent + "%");
        }
    }

    /**
     * Sets the window's brightness from brightness; the screen is never turned fully dark.
     */
    public void applyBrightness() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // A brightness of 0 gives 0.01 rather than 0, values above maxBrightness are capped at
        // 1.0, and 127.5 gives 0.5.
        params.screenBrightness = Math.max(0.01f, Math.min(1.0f, brightness / maxBrightness));
        activity.getWindow().setAttributes(params);
    }
}
