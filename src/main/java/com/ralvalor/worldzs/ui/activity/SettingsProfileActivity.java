/*
 * Shows and edits the logged-in user's profile. loadProfile reads a province, city and area tree
 * from a bundled JSON asset into three parallel lists, copies the session UserInfo into the rows,
 * and sets up an ImagePicker whose callback uploads the chosen image. Tapping a row opens an edit
 * dialog or a picker. Each choice becomes a one-key map sent through updateProfile. When that
 * succeeds, the session UserInfo is replaced, a UserInfoChangedEvent is posted and loadProfile
 * runs again, so the rows show the server's values. Camera, gallery and crop results come back
 * through onActivityResult into the same ImagePicker.
 */
package com.ralvalor.worldzs.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.UCrop;
import com.ralvalor.framework.widgets.CustomItemLayout;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.bean.UserInfo;
import com.ralvalor.worldzs.bean.location.ProvinceBean;
import com.ralvalor.worldzs.common.base.BaseTopActivity;
import com.ralvalor.worldzs.event.UserInfoChangedEvent;
import com.ralvalor.worldzs.ui.widget.EditTextDialogFragment;
import com.ralvalor.worldzs.ui.widget.UploadImageDialog;

import common.util.AppUtils;
import app.util.media.ImagePicker;
import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.core.session.UserSession;
import app.network.api.ServiceFactory;
import app.callbacks.SettingsProfileCallback;
import app.callbacks.AvatarUploadListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingsProfileActivity extends BaseTopActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Parallel lists for the three-level location picker: cityNames.get(p) holds the cities of
     * provinceNames.get(p), and areaNames.get(p).get(c) holds the areas of that city. One index
     * triple from the picker therefore names exactly one entry at each level.
     */
    public List<String> provinceNames = new ArrayList<>();
    public List<List<String>> cityNames = new ArrayList<>();
    public List<List<List<String>>> areaNames = new ArrayList<>();
    @BindView(R.id.sdv_user_avatar)
    public SimpleDraweeView sdvUserAvatar;
    @BindView(R.id.item_nickname)
    public CustomItemLayout itemNickname;
    @BindView(R.id.item_gender)
    public CustomItemLayout itemGender;
    @BindView(R.id.item_location)
    public CustomItemLayout itemLocation;
    @BindView(R.id.item_organization)
    public CustomItemLayout itemOrganization;
    @BindView(R.id.item_enterprise)
    public CustomItemLayout itemEnterprise;
    @BindView(R.id.item_position)
    public CustomItemLayout itemPosition;
    /**
     * A new instance replaces this on every loadProfile, and onActivityResult and
     * onPermissionsGranted use it, so it must not be touched before onCreate has loaded the
     * profile.
     */
    public ImagePicker imagePicker;
    /**
     * Built on the first tap in onItemClick and then reused for the activity's life; genderOptions
     * is filled at the same moment.
     */
    public OptionsPickerView genderPicker;
    public List<String> genderOptions;
    public OptionsPickerView locationPicker;
    /**
     * Snapshot of the session UserInfo taken in loadProfile; the edit dialogs and the gender
     * picker take their starting values from it.
     */
    public UserInfo userInfo;

    /**
     * Static wrapper around the instance showToast, for code that holds only a reference to this
     * activity.
     */
    public static void showToast(SettingsProfileActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Handles the right title button, which onCreate labels as a skip in showJump mode: it opens
     * MainActivity and finishes this screen so it leaves the back stack.
     */
    @Override
    public void onRightClick() {
        openActivity(MainActivity.class);
        finish();
    }

    /**
     * Runs from onCreate and again after every successful profile update, so everything it sets
     * must tolerate being rebuilt.
     */
    public final void loadProfile() {
        try {
            // Filled afresh on every load, so the pickers get no repeated entries.
            provinceNames.clear();
            cityNames.clear();
            areaNames.clear();
            String json = AppUtils.readAsset(this, "BRCity.json");
            // If the asset is not a valid JSON array, the JSONException is caught below and the
            // lists stay as far as they were filled, which is empty when parsing fails at the
            // start; the profile rows are filled either way.
            JSONArray array = new JSONArray(json);
            List<ProvinceBean> provinceBeanList = JsonUtils.fromJsonArray(array, ProvinceBean.class);

            for (int i = 0; i < provinceBeanList.size(); i++) {
                ProvinceBean provinceBean = provinceBeanList.get(i);
                provinceNames.add(provinceBean.getName());
                List<String> cityNamesOfProvince = new ArrayList<>();
                List<List<String>> areaNamesOfProvince = new ArrayList<>();
                // Each province adds exactly one entry to cityNames and one to areaNames, even
                // when it has no cities, which keeps all three lists index-aligned with
                // provinceNames.
                int cityListSize = provinceBean.getCityList().size();
                for (int j = 0; j < cityListSize; j++) {
                    ProvinceBean.CityBean cityBean = provinceBean.getCityList().get(j);
                    cityNamesOfProvince.add(cityBean.getName());
                    List<String> areaNamesOfCity = new ArrayList<>();
                    for (int k = 0; k < cityBean.getAreaList().size(); k++) {
                        ProvinceBean.AreaBean areaBean = cityBean.getAreaList().get(k);
                        areaNamesOfCity.add(areaBean.getName());
                    }
                    areaNamesOfProvince.add(areaNamesOfCity);
                }
                cityNames.add(cityNamesOfProvince);
                areaNames.add(areaNamesOfProvince);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        userInfo = UserSession.getInstance().userInfo;

        sdvUserAvatar.setImageURI(userInfo.getAvatar());
        itemNickname.setContent(userInfo.getNickname());
        // Gender 1 shows the first label and any other value shows the second; the gender picker
        // uses the same order and sends index + 1 as the sex value.
        itemGender.setContent(userInfo.getGender() == 1 ? "男" : "女");
        itemPosition.setContent(userInfo.getJob());
        itemEnterprise.setContent(userInfo.getCompany());
        itemLocation.setContent(userInfo.getLocation());
        itemOrganization.setContent(userInfo.getOrganization());

        imagePicker = new ImagePicker(this);
        // The callback gets a local file path. The file is sent as a multipart part named file,
        // declared image/jpeg whatever its real format, together with a part named type whose text
        // value is file. SettingsProfileCallback handles the response.
        imagePicker.callback = filePath -> {
            File imageFile = new File(filePath);
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file", imageFile.getName(),
                imageBody);
            MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null,
                RequestBody.create(null, "file"));

            ServiceFactory.getCommonService().uploadImage(typePart, imagePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SettingsProfileCallback(this));
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                // result of the crop screen
                Uri output = UCrop.getOutput(data);
                if (output != null) {
                    imagePicker.resolvePath(output);
                }
            } else if (requestCode == 2002) {
                // photo taken with the camera
                imagePicker.startCrop(imagePicker.imageUri);
            } else if (requestCode == 2003) {
                // image picked from the gallery
                if (imagePicker.cropEnabled) {
                    imagePicker.startCrop(data.getData());
                } else {
                    imagePicker.resolvePath(data.getData());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_profile);
        ButterKnife.bind(this);

        // With showJump true the screen works as a skippable step: the back icon is hidden and the
        // right title button, labelled jump, leaves through onRightClick.
        boolean showJump = getIntent().getBooleanExtra("showJump", false);
        if (showJump) {
            setPageTitle(R.string.settings_data);
            if (rightView != null) {
                rightView.setText(R.string.jump);
            }
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        } else {
            setPageTitle(R.string.base_info);
        }

        // Must come after ButterKnife.bind, because loadProfile writes into the bound rows.
        loadProfile();
    }

    @OnClick({R.id.ctl_edit_avatar, R.id.item_nickname, R.id.item_gender, R.id.item_location, R.id.item_organization,
            R.id.item_enterprise, R.id.item_position})
    public void onItemClick(View view) {
        // Each text row goes through showEditDialog with the server parameter it updates:
        // nickname, org, company or job. The avatar opens an UploadImageDialog whose listener is
        // an AvatarUploadListener.
        switch (view.getId()) {
            case R.id.ctl_edit_avatar:
                UploadImageDialog uploadImageDialog = new UploadImageDialog(this);
                uploadImageDialog.listener = new AvatarUploadListener(this);
                uploadImageDialog.show();
                break;
            case R.id.item_nickname:
                showEditDialog(userInfo.getNickname(), "nickname");
                break;
            case R.id.item_gender:
                if (genderPicker == null) {
                    // options1 is 0 or 1 and the server receives options1 + 1, so choosing the
                    // second label sends sex=2. The row text changes at once, before the server
                    // replies.
                    OnOptionsSelectListener genderListener = (options1, options2, options3, v) -> {
                        itemGender.setContent(genderOptions.get(options1));

                        Map<String, String> map = new HashMap<>();
                        map.put("sex", String.valueOf(options1 + 1));
                        updateProfile(map);
                    };
                    PickerOptions genderBuilder = new PickerOptions(1);
                    genderBuilder.context = this;
                    genderBuilder.optionsSelectListener = genderListener;
                    // The initial selection is gender - 1, so gender 1 selects index 0. It is read
                    // only when the picker is first built.
                    genderBuilder.option1 = userInfo.getGender() - 1;
                    genderPicker = new OptionsPickerView<>(genderBuilder);
                    genderOptions = new ArrayList<>();
                    genderOptions.add("男");
                    genderOptions.add("女");
                    genderPicker.setPicker(genderOptions, null, null);
                }
                genderPicker.show();
                break;
            case R.id.item_location:
                if (locationPicker == null) {
                    OnOptionsSelectListener locationListener = (options1, options2, options3, v) -> {
                        // The stored area is the three names joined with no separator; picking (2,
                        // 0, 5) sends provinceNames[2] + cityNames[2][0] + areaNames[2][0][5].
                        String area = provinceNames.get(options1) + cityNames.get(options1)
                            .get(options2) + areaNames.get(options1).get(options2).get(options3);
                        Map<String, String> map = new HashMap<>();
                        map.put("area", area);
                        updateProfile(map);
                    };
                    PickerOptions builder = new PickerOptions(1);
                    builder.context = this;
                    builder.optionsSelectListener = locationListener;
                    locationPicker = new OptionsPickerView<>(builder);
                    // Takes the three lists built by loadProfile, which rely on the index
                    // alignment described at their declaration.
                    locationPicker.setPicker(provinceNames, cityNames, areaNames);
                }
                locationPicker.show();
                break;
            case R.id.item_organization:
                showEditDialog(userInfo.getOrganization(), "org");
                break;
            case R.id.item_enterprise:
                showEditDialog(userInfo.getCompany(), "company");
                break;
            case R.id.item_position:
                showEditDialog(userInfo.getJob(), "job");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions makes it call onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new Object[]{this});
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        imagePicker.openCamera();
    }

    /**
     * Opens a text dialog prefilled with initialValue and capped at 30 bytes; a non-empty result
     * is sent as the single entry field to text. Empty text only shows a toast saying the content
     * cannot be empty, and nothing is sent. Every field uses the same fragment tag.
     */
    public final void showEditDialog(String initialValue, String field) {
        EditTextDialogFragment dialogFragment = new EditTextDialogFragment();
        dialogFragment.maxBytes = 30;
        dialogFragment.initialText = initialValue;
        dialogFragment.listener = newText -> {
            if (TextUtils.isEmpty(newText)) {
                Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> map = new HashMap<>();
                map.put(field, newText);
                updateProfile(map);
            }
        };
        dialogFragment.show(getSupportFragmentManager(), "editNickname");
    }

    /**
     * The keys in params must be the server parameter names used in onItemClick and
     * showEditDialog. The request runs on the IO scheduler and its result is observed on the main
     * thread.
     */
    public final void updateProfile(final Map<String, String> params) {
        ServiceFactory.getCommonService().updateProfile(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new DisposableObserverBase<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    // The response becomes the new session UserInfo, but its token is copied from
                    // the current session user, so the session token is kept whatever the response
                    // holds.
                    UserInfo userInfo = JsonUtils.fromJsonObject(data, UserInfo.class);
                    userInfo.setToken(UserSession.getInstance().userInfo.getToken());
                    UserSession.getInstance().setUserInfo(userInfo);
                    // Other screens can refresh from this event; the loadProfile call below
                    // refreshes this one.
                    EventBus.getDefault().post(new UserInfoChangedEvent());

                    params.clear();

                    // Re-reads the session, so the rows and the userInfo field now show the
                    // server's values rather than what was typed.
                    loadProfile();
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the rows keep what they showed, except the gender row, which its
                    // picker listener had already changed.
                    e.printStackTrace();
                    SettingsProfileActivity.this.showToast(e.getMessage());
                }
            });
    }
}
