package app.callbacks;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;

import com.ralvalor.worldzs.ui.activity.SettingsProfileActivity;
import com.ralvalor.worldzs.ui.widget.UploadImageDialog;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Upload listener for the profile screen: a photo from the camera or a picture from the album.
 */
public class AvatarUploadListener implements UploadImageDialog.OnImageUploadListener {

    public final SettingsProfileActivity activity;

    public AvatarUploadListener(SettingsProfileActivity activity){
        this.activity = activity;
    }

    /**
     * The camera opens at once when its permission is held; otherwise the permission is asked
     * for and the activity opens the camera once it is granted.
     */
    @Override
    public void onTakePhoto() {
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            activity.imagePicker.openCamera();
        } else {
            EasyPermissions.requestPermissions(activity, "拍照需要使用相机权限", 2002, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onChooseAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 2003);
    }
}
