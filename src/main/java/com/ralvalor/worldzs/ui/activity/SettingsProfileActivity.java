package com.ralvalor.worldzs.ui.activity;

import a.s.y;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import d.b.a.d.e_2;
import app.util.media.ImagePicker;
import app.net.DisposableObserverBase;
import app.net.JsonUtils;
import app.core.session.UserSession;
import app.network.api.ServiceFactory;
import app.callbacks.SettingsProfileCallback;
import app.callbacks.AvatarUploadListener;

import h.b0;
import h.w;
import h.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsProfileActivity extends BaseTopActivity implements k.a.a.b_2 {

    public List<String> provinceNames = new ArrayList<>();
    public List<List<String>> cityNames = new ArrayList<>();
    public List<List<List<String>>> areaNames = new ArrayList<>();
    @BindView
    public SimpleDraweeView sdvUserAvatar;
    @BindView
    public CustomItemLayout itemNickname;
    @BindView
    public CustomItemLayout itemGender;
    @BindView
    public CustomItemLayout itemLocation;
    @BindView
    public CustomItemLayout itemOrganization;
    @BindView
    public CustomItemLayout itemEnterprise;
    @BindView
    public CustomItemLayout itemPosition;
    public ImagePicker imagePicker;
    public e_2 genderPicker;
    public List<String> genderOptions;
    public e_2 locationPicker;
    public UserInfo userInfo;

    @Override
    public void onRightClick() {
        launchActivity(MainActivity.class);
        finish();
    }

    public final void loadProfile() {
        try {
            String json = y.a(this, "BRCity.json");
            JSONArray array = new JSONArray(json);
            List<ProvinceBean> provinceBeanList = JsonUtils.fromJsonArray(array, ProvinceBean.class);

            for (int i = 0; i < provinceBeanList.size(); i++) {
                ProvinceBean provinceBean = provinceBeanList.get(i);
                provinceNames.add(provinceBean.getName());
                List<String> childNamesList = new ArrayList<>();
                List<List<String>> childChildNamesList = new ArrayList<>();
                int cityListSize = provinceBean.getCityList().size();
                for (int j = 0; j < cityListSize; j++) {
                    ProvinceBean.CityBean cityBean = provinceBean.getCityList().get(j);
                    childNamesList.add(cityBean.getName());
                    List<String> childChildNamesList1 = new ArrayList<>();
                    for (int k = 0; k < cityBean.getAreaList().size(); k++) {
                        ProvinceBean.AreaBean areaBean = cityBean.getAreaList().get(k);
                        childChildNamesList1.add(areaBean.getName());
                    }
                    childChildNamesList.add(childChildNamesList1);
                }
                cityNames.add(childNamesList);
                areaNames.add(childChildNamesList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        userInfo = UserSession.getInstance().userInfo;

        sdvUserAvatar.setImageURI(userInfo.getAvatar());
        itemNickname.setContent(userInfo.getNickname());
        itemGender.setContent(userInfo.getGender() == 1 ? "男" : "女");
        itemPosition.setContent(userInfo.getJob());
        itemEnterprise.setContent(userInfo.getCompany());
        itemLocation.setContent(userInfo.getLocation());
        itemOrganization.setContent(userInfo.getOrganization());

        imagePicker = new ImagePicker(this);
        imagePicker.callback = filePath -> {
            File imageFile = new File(filePath);
            b0 typeBody = b0.create(w.b("image/jpeg"), imageFile);
            x.b_2 imagePart = x.b_2.a("file", imageFile.getName(),
                typeBody);
            x.b_2 typePart = x.b_2.a("type", null,
                b0.create(null, "file"));

            ServiceFactory.getCommonService().uploadImage(typePart, imagePart)
                .b(e.b.o.a_2.c)
                .a(e.b.j.a.a_2.a())
                .a(a())
                .a(new SettingsProfileCallback(this));
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 69) {
                // result of the crop screen
                Uri output = UCrop.getOutput(data);
                if (output != null) {
                    imagePicker.deliverImage(output);
                }
            } else if (requestCode == 2002) {
                // photo taken with the camera
                imagePicker.startCrop(imagePicker.cameraUri);
            } else if (requestCode == 2003) {
                // image picked from the gallery
                if (imagePicker.cropEnabled) {
                    imagePicker.startCrop(data.getData());
                } else {
                    imagePicker.deliverImage(data.getData());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_profile);
        ButterKnife.a(this);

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

        loadProfile();
    }

    @OnClick
    public void onItemClick(View view) {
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
                    d.b.a.c.d_2 genderListener = (options1, options2, options3, v) -> {
                        itemGender.setContent(genderOptions.get(options1));

                        Map<String, String> map = new HashMap<>();
                        map.put("sex", String.valueOf(options1 + 1));
                        updateProfile2(map);
                    };
                    d.b.a.b.a_2 genderBuilder = new d.b.a.b.a_2(1);
                    genderBuilder.t = this;
                    genderBuilder.a = genderListener;
                    genderBuilder.h = userInfo.getGender() - 1;
                    genderPicker = new e_2<>(genderBuilder);
                    genderOptions = new ArrayList<>();
                    genderOptions.add("男");
                    genderOptions.add("女");
                    genderPicker.a(genderOptions, null, null);
                }
                genderPicker.d();
                break;
            case R.id.item_location:
                if (locationPicker == null) {
                    d.b.a.c.d_2 listener = (options1, options2, options3, v) -> {
                        String temp = provinceNames.get(options1) + cityNames.get(options1)
                            .get(options2) + areaNames.get(options1).get(options2).get(options3);
                        Map<String, String> map = new HashMap<>();
                        map.put("area", temp);
                        updateProfile2(map);
                    };
                    d.b.a.b.a_2 builder = new d.b.a.b.a_2(1);
                    builder.t = this;
                    builder.a = listener;
                    locationPicker = new e_2<>(builder);
                    locationPicker.a(provinceNames, cityNames, areaNames);
                }
                locationPicker.d();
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
        y.a(requestCode, permissions, grantResults, new Object[]{this});
    }

    @Override
    public void a(int requestCode, List<String> perms) {
    }

    @Override
    public void b(int requestCode, List<String> perms) {
        imagePicker.openCamera();
    }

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
                updateProfile2(map);
            }
        };
        dialogFragment.show(getSupportFragmentManager(), "editNickname");
    }

    public final void updateProfile2(final Map<String, String> params) {
        ServiceFactory.getCommonService().updateProfile(params)
            .b(e.b.o.a_2.c)
            .a(e.b.j.a.a_2.a())
            .a(a())
            .a(new DisposableObserverBase<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    UserInfo userInfo = JsonUtils.fromJsonObject(data, UserInfo.class);
                    userInfo.setToken(UserSession.getInstance().userInfo.getToken());
                    UserSession.getInstance().setUserInfo(userInfo);
                    EventBus.getDefault().post(new UserInfoChangedEvent());

                    params.clear();

                    loadProfile();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    SettingsProfileActivity.this.showMessage(e.getMessage());
                }
            });
    }
}
