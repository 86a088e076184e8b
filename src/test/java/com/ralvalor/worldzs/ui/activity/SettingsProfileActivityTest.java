/*
 * Tests SettingsProfileActivity for a logged-in user against the test server. It covers the
 * first-login skip button, the nickname dialog, the gender and location pickers, and the avatar
 * from gallery or camera through the uCrop screen to the upload. Each change is checked on the
 * row, in UserSession's userInfo and in a fresh answer read by serverUser. The avatar tests hand
 * back activity results by hand through Robolectric's shadow in the same order the real screens
 * would: picker, its result, crop activity, crop result, then the upload.
 */
package com.ralvalor.worldzs.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.TestServer;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.ui.widget.EditTextDialogFragment;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import app.core.session.UserSession;
import app.net.JsonUtils;
import app.network.api.ServiceFactory;

import static com.ralvalor.worldzs.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsProfileActivityTest {

    @Before
    public void setUp() {
        reset();
        login();
    }

    /** Opened as LoginActivity opens it on a first login, or as the Mine tab does. */
    private static SettingsProfileActivity open(boolean firstLogin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsProfileActivity.class);
        // Only the showJump extra tells the screen to open in first-login mode.
        return Robolectric.buildActivity(SettingsProfileActivity.class, firstLogin ? intent.putExtra("showJump", true) : intent).setup().get();
    }

    private static UserInfo serverUser() {
        // Asks the server directly and blocks for the answer, so tests see what was saved there
        // and not only what the screen shows.
        return JsonUtils.fromJsonObject(ServiceFactory.getCommonService().fetchUserInfo().blockingFirst(), UserInfo.class);
    }

    @Test
    public void firstLoginModeHasASkipButtonToHome() {
        SettingsProfileActivity profile = open(true);
        assertEquals(profile.getString(R.string.settings_data), profile.titleView.getText().toString());
        // In first-login mode there is no back arrow and the right text is the skip label; tapping
        // it starts MainActivity and finishes this page.
        assertEquals(View.GONE, profile.findViewById(R.id.iv_back).getVisibility());
        assertEquals(profile.getString(R.string.jump), profile.rightView.getText().toString());
        tap(profile.rightView);
        started(profile, MainActivity.class);
        assertTrue(profile.isFinishing());
        assertEquals(View.VISIBLE, open(false).findViewById(R.id.iv_back).getVisibility());
    }

    @Test
    public void textRowsEditThroughTheDialogWithinItsLimit() {
        SettingsProfileActivity profile = open(false);
        tap(profile.itemNickname);
        EditTextDialogFragment dialog = (EditTextDialogFragment) profile.getSupportFragmentManager().findFragmentByTag("editNickname");
        assertEquals(UserSession.getInstance().userInfo.getNickname(), dialog.etContent.getText().toString());
        // Blank text is refused: a toast shows and the dialog stays added.
        dialog.etContent.setText("  ");
        tap(dialog.getView().findViewById(R.id.bt_dialog_sure));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        // Eleven three-byte characters: the field keeps the ten that fit in 30 bytes.
        dialog.etContent.setText("浙江商会会员浙江商会会");
        tap(dialog.getView().findViewById(R.id.bt_dialog_sure));
        // The save is asynchronous, so the test waits for the row before checking the session and
        // the server.
        TestServer.waitFor(() -> "浙江商会会员浙江商会".equals(profile.itemNickname.contentView.getText().toString()));
        assertEquals("浙江商会会员浙江商会", UserSession.getInstance().userInfo.getNickname());
        assertEquals("浙江商会会员浙江商会", serverUser().getNickname());
    }

    private static void confirm(OptionsPickerView<?> picker) {
        // The picker's button bar is the first child of the view two levels above wheel1, and its
        // last child is the confirm button; this walk follows the picker library's own layout.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) picker.wheel1.getParent().getParent()).getChildAt(0);
        tap(buttons.getChildAt(buttons.getChildCount() - 1));
    }

    @Test
    public void genderAndLocationPickersUpdateTheProfile() {
        SettingsProfileActivity profile = open(false);
        int provinces = profile.provinceNames.size();
        tap(profile.itemGender);
        // Wheel value 1, the second option, is saved as gender 2.
        profile.genderPicker.wheel1.setValue(1);
        confirm(profile.genderPicker);
        TestServer.waitFor(() -> UserSession.getInstance().userInfo.getGender() == 2);
        assertEquals("女", profile.itemGender.contentView.getText().toString());
        // The save reloads the profile; the location lists stay as they were.
        assertEquals(provinces, profile.provinceNames.size());
        assertEquals(provinces, profile.cityNames.size());

        tap(profile.itemLocation);
        // Opening and dismissing the picker once makes it exist before its options are set;
        // opening it again shows options 2, 1, 2.
        profile.locationPicker.dismiss();
        profile.locationPicker.setSelectOptions(2, 1, 2);
        tap(profile.itemLocation);
        confirm(profile.locationPicker);
        TestServer.waitFor(() -> "浙江省宁波市鄞州区".equals(profile.itemLocation.contentView.getText().toString()));
        // The location save must keep the gender set earlier.
        UserInfo saved = serverUser();
        assertEquals("浙江省宁波市鄞州区", saved.getLocation());
        assertEquals(2, saved.getGender());
    }

    /** A 40x20 JPEG, as the camera or the gallery gives. */
    private static void writePhoto(File file) throws Exception {
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** Runs the crop screen the picker started, hands its result back and checks the upload. */
    private static void cropAndUpload(SettingsProfileActivity profile) throws Exception {
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // The crop intent is run as a real UCropActivity, which must end with RESULT_OK; its
        // result intent is then returned to the profile as the answer to the crop request.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // The upload answers with the image's address, which the profile update then saves.
        TestServer.waitFor(() -> !serverUser().getAvatar().isEmpty());
        String avatar = serverUser().getAvatar();
        assertEquals(avatar, UserSession.getInstance().userInfo.getAvatar());
        // The crop is written to CropImage.jpg in the cache dir; cutting the 40x20 photo square
        // gives 20x20.
        byte[] cropped = Files.readAllBytes(new File(profile.getCacheDir(), "CropImage.jpg").toPath());
        BufferedImage square = ImageIO.read(new ByteArrayInputStream(cropped));
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());
        // The bytes served at the avatar address must equal the cropped file, which shows the crop
        // was uploaded and not the picked photo.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        SettingsProfileActivity profile = open(false);
        tap(profile.findViewById(R.id.ctl_edit_avatar));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_album));
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The gallery choice starts ACTION_PICK; the test answers it with a file Uri of a photo it
        // wrote itself.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(profile.getCacheDir(), "picked.jpg");
        writePhoto(photo);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        cropAndUpload(profile);
    }

    @Test
    public void avatarFromTheCameraAsksForThePermissionFirst() throws Exception {
        SettingsProfileActivity profile = open(false);
        tap(profile.findViewById(R.id.ctl_edit_avatar));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        // Only the system's permission request is started until the grant.
        assertEquals(Manifest.permission.CAMERA, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        // The first entry is taken off, and nothing else may follow it before the grant.
        shadowOf(profile).getNextStartedActivityForResult();
        assertNull(shadowOf(profile).getNextStartedActivityForResult());

        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting alone changes nothing until the callback runs; it is called by hand with code
        // 2002, which must match the screen's own request for the camera to start.
        profile.onRequestPermissionsResult(2002, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(profile.imagePicker.imageUri, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A camera given EXTRA_OUTPUT writes to that place and returns no data, so the test writes
        // the photo as anchor_cover.jpg in external storage and answers with a null intent.
        writePhoto(new File(Environment.getExternalStorageDirectory(), "anchor_cover.jpg"));
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropAndUpload(profile);
    }

    @Test
    public void anImageTheMediaStoreNoLongerHasUploadsNothing() {
        SettingsProfileActivity profile = open(false);
        // A media store that has no row for the picked image.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(projection); }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // With cropping off, a resolved path would go straight to the callback; the callback fails
        // the test, so passing shows nothing was handed on.
        profile.imagePicker.cropEnabled = false;
        profile.imagePicker.callback = path -> fail(path);
        // The result is delivered directly with code 2003 and a content Uri under the media
        // authority.
        profile.onActivityResult(2003, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
    }
}
