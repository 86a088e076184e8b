package app.callbacks;

import com.ralvalor.worldzs.ui.activity.SettingsProfileActivity;
import com.ralvalor.worldzs.ui.widget.UploadImageDialog;

/**
 * Upload listener for the profile screen. It overrides nothing and only keeps the activity.
 */
public class AvatarUploadListener implements UploadImageDialog.OnImageUploadListener {

    public final SettingsProfileActivity activity;

    public AvatarUploadListener(SettingsProfileActivity activity){
        this.activity = activity;
    }
}
