/*
 * Helps an Activity get an image: openCamera starts the camera writing to a file whose Uri is kept
 * in imageUri, startCrop opens a UCrop screen on a given Uri, and resolvePath turns a Uri into a
 * file path passed to the optional PathCallback. Results come back through the activity's
 * onActivityResult, so the caller links these steps.
 */
package app.util.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;
import com.ralvalor.framework.R;

import java.io.File;
import java.io.IOException;

public class ImagePicker {

    // 裁剪比例
    public int aspectX = 16;
    /**
     * Passed to UCrop as the crop aspect ratio; the default 16:16 is square.
     */
    public int aspectY = 16;

    public Context context;
    public Activity activity;

    public boolean cropEnabled = true; //是否裁剪

    public PathCallback callback;
    public Uri imageUri;

    public ImagePicker(Activity activity) {
        super();
        this.activity = activity;
        this.context = activity;
    }

    /**
     * 路径回调
     */
    public interface PathCallback {
        void onPathResolved(String path);
    }

    /**
     * 获取真实地址
     */
    public final void resolvePath(Uri uri) {
        String imagePath = "";
        // A Uri without an authority, such as a file Uri, already carries its path; others are
        // looked up in the MediaStore DATA column.
        if (TextUtils.isEmpty(uri.getAuthority())) {
            imagePath = uri.getPath();
        } else {
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                // A null cursor returns without calling the callback.
                return;
            }
            try {
                // An empty cursor ends here the same way.
                if (!cursor.moveToFirst()) {
                    return;
                }
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            } finally {
                cursor.close();
            }
        }
        if (callback != null) {
            callback.onPathResolved(imagePath);
        }
    }

    /**
     * 启动图片裁剪
     */
    public final void startCrop(Uri uri) {
        // The crop always writes to the same cache file, so each crop replaces the previous one,
        // and UCrop delivers its result to the activity's onActivityResult.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(activity.getCacheDir(), "CropImage.jpg")));
        uCrop.withAspectRatio(aspectX, aspectY);
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(true);
        uCrop.withOptions(options);
        uCrop.start(activity);
    }

    public void openCamera() {
        // 拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 a file Uri cannot be handed to another app, so a FileProvider content Uri is
        // used; its authority must match a provider declared as packageName + ".fileProvider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //步骤一：创建存储照片的文件
            String path = Environment.getExternalStorageDirectory() + "/anchor_cover.jpg";
            File file = new File(path);
            try {
                // The old file is removed and an empty one created; if that fails the camera is
                // not started.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            //步骤二：Android 7.0及以上获取文件 Uri
            imageUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileProvider", file);
            //步骤三：授予读权限并设置输出Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The caller's onActivityResult must match request code 2002 and then read the picture
            // from imageUri.
            activity.startActivityForResult(intent, 2002);
        } else {
            // Older versions pass a plain file Uri, to cover.jpg rather than anchor_cover.jpg.
            imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "cover.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, 2002);
        }
    }

}
