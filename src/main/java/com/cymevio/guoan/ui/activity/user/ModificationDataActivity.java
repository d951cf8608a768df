/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, city, bound
 * phone and signature. On every resume it first checks the token, then fetches the profile and
 * copies it into public static fields and onto the screen. Each row opens another screen or
 * dialog; gender and the avatar return results through onActivityResult. An avatar change takes
 * several steps: a camera or gallery pick, a 150-pixel square crop, saving a PNG under external
 * storage, uploading it, and then saving the returned key as the portrait together with the static
 * profile id. City names come from parsing a bundled province XML asset, matched by code.
 */
package com.cymevio.guoan.ui.activity.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.net.ImageLoading;
import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.DateUtils;
import com.galvino.library.util.PreferencesUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.WheelModel.CityModel;
import com.cymevio.guoan.entity.WheelModel.DistrictModel;
import com.cymevio.guoan.entity.WheelModel.ProvinceModel;
import com.cymevio.guoan.entity.WheelModel.service.XmlParserHandler;
import com.cymevio.guoan.entity.issue.AvatarEntity;
import com.cymevio.guoan.entity.user.ModificationDataEntity;
import com.cymevio.guoan.entity.user.UserInfoCount;
import com.cymevio.guoan.entity.user.UserInfoPhone;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.ui.util.ChooseAddressDialog;
import com.cymevio.guoan.ui.util.ChooseBirthdayDialog;
import com.cymevio.guoan.ui.util.ChooseGenderDialog;
import com.cymevio.guoan.util.CommonDialog;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModificationDataActivity extends BaseActivity {

    @Bind(R.id.fragment_user_title_sliding_lLay)
    LinearLayout fragment_user_title_sliding_lLay;
    @Bind(R.id.common_left_lLay)
    LinearLayout common_left_lLay;
    @Bind(R.id.activity_modification_data_icon_lLay)
    RelativeLayout activity_modification_data_icon_lLay;
    @Bind(R.id.activity_modification_data_icon)
    ImageView activity_modification_data_icon;
    @Bind(R.id.activity_modification_data_username_lLay)
    LinearLayout activity_modification_data_username_lLay;
    @Bind(R.id.activity_modification_data_username)
    TextView activity_modification_data_username;
    @Bind(R.id.activity_modification_data_sex_lLay)
    LinearLayout activity_modification_data_sex_lLay;
    @Bind(R.id.activity_modification_data_sex)
    TextView activity_modification_data_sex;
    @Bind(R.id.activity_modification_data_birthday_lLay)
    LinearLayout activity_modification_data_birthday_lLay;
    @Bind(R.id.activity_modification_data_birthday)
    TextView activity_modification_data_birthday;
    @Bind(R.id.activity_modification_data_city_lLay)
    LinearLayout activity_modification_data_city_lLay;
    @Bind(R.id.activity_modification_data_username_right)
    ImageView activity_modification_data_username_right;
    @Bind(R.id.activity_modification_data_city)
    TextView activity_modification_data_city;
    @Bind(R.id.activity_modification_data_bind_phone_lLay)
    LinearLayout activity_modification_data_bind_phone_lLay;
    @Bind(R.id.activity_modification_data_bind_phone)
    TextView activity_modification_data_bind_phone;
    @Bind(R.id.activity_modification_data_habit_lLay)
    LinearLayout activity_modification_data_habit_lLay;
    @Bind(R.id.activity_modification_data_habit)
    TextView activity_modification_data_habit;

    @OnClick(R.id.activity_modification_data_bind_phone_lLay) //绑定手机
    void PhoneIntent() {
        // UpdataPhone is static and is filled by setMainUI, so the screen chosen here reflects the
        // last profile load. Before any load it is null, and the bind screen opens.
        if (CheckUtil.isEmpty(UpdataPhone)) {
            startActivity(new Intent(this, BindPhoneActivity.class));
        } else {
            startActivity(new Intent(this, ChangeBindActivity.class));
        }
    }

    @OnClick(R.id.activity_modification_data_username_lLay) //昵称修改
    void NameIntent() {
        startActivity(new Intent(this, ModificationNameActivity.class));
    }

    @OnClick(R.id.activity_modification_data_sex_lLay)
    protected void SexIntent() {
        Intent intent = new Intent(this, ChooseGenderDialog.class);
        // The request code is matched in onActivityResult.
        startActivityForResult(intent, ChooseGenderDialog.INTENT_CODE);
    }

    @OnClick(R.id.activity_modification_data_birthday_lLay)
    void BirthdayIntent() {
        Intent intent = new Intent(this, ChooseBirthdayDialog.class);
        // Result handling for this request code reads the returned extras but does not yet change
        // the view.
        startActivityForResult(intent, ChooseBirthdayDialog.INTENT_CODE);
    }

    @OnClick(R.id.activity_modification_data_city_lLay)
    void CityIntent() {
        Intent intent = new Intent(this, ChooseAddressDialog.class);
        // Same request-code scheme as the birthday picker; ChooseAddressDialog.INTENT_CODE must
        // differ from the photo request codes 1, 2 and 3, or the switch in onActivityResult would
        // take the wrong case.
        startActivityForResult(intent, ChooseAddressDialog.INTENT_CODE);
    }

    @OnClick(R.id.activity_modification_data_habit_lLay)
    protected void HabitIntent() {
        Intent intent = new Intent(this, ModificationHabitActivity.class);
        // Sends the signature as currently shown on screen under "intent_entity". If nothing was
        // loaded yet, this is whatever text the layout starts with.
        intent.putExtra("intent_entity", activity_modification_data_habit.getText().toString());
        startActivity(intent);
    }

    public final static int PICTURE = 101;
    public final static int GET_IMAGE_VIA_CAMERA = 100;

    /** 请求相册 */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /** 请求CAMERA */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    /** 请求缩放 */
    private static final int PHOTO_REQUEST_CUT = 3;

    /**
     * These static fields hold the last profile loaded by setMainUI. Because they are static, they
     * are shared by every instance and outlive this activity. uploadAvatar sends UpdataId as the
     * profile id, so an avatar upload before the first load sends a null id.
     */
    public static String UpdataId;
    public static String UpdataName;
    public static String UpdataSex;
    public static String UpdataBirthday;
    public static String UpdataProvinceId;
    public static String UpdataCityId;
    public static String UpdataIdnum;
    public static String UpdataExtra;
    public static String UpdataPortrait;
    public static String UpdataSignature;
    public static String UpdataNickName;
    public static String UpdataPhone;

    /**
     * The file name is fixed once when the activity instance is created. This lets the camera
     * write to a path and the crop step read the same path back after the camera returns.
     */
    File tempFile = new File(Environment.getExternalStorageDirectory(),
            getPhotoFileName());

    @OnClick(R.id.activity_modification_data_icon_lLay) //修改头像
    protected void DialogOpen() {
        // The shared dialog offers two choices. Each starts a different activity for result, and
        // both lead to the crop step.
        CommonDialog.getInstance().CommonPhotograph(this, new CommonDialog.PhotoGraphListener() {
            @Override
            public void CameraClick() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT asks the camera to write the full photo to tempFile; in that case
                // the result Intent is not used, which is why the TAKEPHOTO branch reads tempFile
                // instead.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempFile));
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
            }

            @Override
            public void AlbumClick() {
                // ACTION_PICK on the external images collection returns the chosen image's content
                // Uri in the result Intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public String localTempImgDir = "guoan";
    public String localTempImgFileName = "guoan-android";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_data);

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The shared title bar's sliding section is hidden on this screen, and the back area is
        // shown and set to close the activity.
        fragment_user_title_sliding_lLay.setVisibility(View.GONE);
        common_left_lLay.setVisibility(View.VISIBLE);

        common_left_lLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the picked Uri goes straight to the crop activity. A null Intent
                // means there is nothing to crop, so it is skipped.
                case PHOTO_REQUEST_GALLERY:
                    if (data != null)
                        startPhotoZoom(data.getData(), 150);
                    break;
                case PHOTO_REQUEST_TAKEPHOTO:
                    // Camera result: the image is in tempFile, not in data, so the crop starts
                    // from that file's Uri.
                    startPhotoZoom(Uri.fromFile(tempFile), 150);
                    break;
                case PHOTO_REQUEST_CUT:
                    // Crop result: the cropped bitmap arrives in the extras because startPhotoZoom
                    // asked for return-data.
                    if (data != null)
                        setPicToView(data);
                    break;

                case ChooseGenderDialog.INTENT_CODE:
                    // The gender dialog returns its label text, not a code, and an empty value
                    // leaves the current text unchanged.
                    String sex = data.getExtras().getString("intent_entity");
                    if (!CheckUtil.isEmpty(sex)) {
                        activity_modification_data_sex.setText(sex);
                    }
                    break;

                case ChooseBirthdayDialog.INTENT_CODE:
                    String birthday = data.getExtras().getString("intent_entity");
                    break;

                case ChooseAddressDialog.INTENT_CODE:
                    String cityId = data.getExtras().getString("intent_entity");
                    break;
            }
        }
    }

    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            // The crop activity puts the bitmap under the key "data". A missing key gives null
            // here.
            Bitmap photo = bundle.getParcelable("data");
            savePic(photo);
        }
    }

    public void savePic(Bitmap bitmap) {
        FileOutputStream fos = null;
        String path = null;
        try {
            // All saved avatars go into a folder named club at the root of external storage.
            // mkdirs creates the folder the first time.
            String localFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/club/"; //获得根目录

            //创建文件夹
            File dir = new File(localFile);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // SystemDate gives a 14-digit yyyyMMddHHmmss stamp, so two saves within the same
            // second produce the same file name.
            path = dir.getAbsolutePath() + "/" + SystemDate() + ".png";//拍照保存的图片路径,先弄上一个当前。

            File file = new File(path);

            try {
                // createNewFile returning false only means the file already existed. The stream
                // below still opens and overwrites it.
                if (!file.createNewFile()) {
                    System.out.println("File already exists");
                }
            } catch (IOException ex) {
                System.out.println(ex);
            }

            fos = new FileOutputStream(file);

            if (null != fos) {
                // PNG is lossless, so the quality value 90 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The bitmap is recycled before the upload starts; from here on only the file on disk is
        // used.
        bitmap.recycle();
        uploadAvatar(path); //上传服务器
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Uses the camera app's crop action with size as both output width and height. The caller
        // passes 150, so the result is a 150 by 150 square.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // return-data true asks for the cropped bitmap to be returned inside the result Intent
        // rather than written to a file; setPicToView depends on this.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Turns a Uri into a file-system path. A null Uri returns null, a Uri with no scheme or the
     * file scheme returns its path part, a content Uri is looked up in the MediaStore DATA column,
     * and any other scheme returns null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is requested. If the query returns no cursor, no rows, or lacks
            // the column, data stays null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.DATA },
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the name, signature or phone screens reloads the
        // profile. The token check runs on the io scheduler, its result is delivered on the main
        // thread, and bindToLifecycle ends the subscription with the activity's lifecycle.
        RestClient.getInstance().getUserService()
                .checkToken(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(baseEntity -> {
                    // errCode 0 means the token is accepted. Only then is the profile fetched; any
                    // other code goes to the login screen.
                    if (baseEntity.errCode == 0) {
                        RestClient.getInstance().getUserInfoService().postUserInfo(new JsonObject(), new Callback<UserInfoPhone>() {
                            @Override
                            public void success(UserInfoPhone userInfoPhone, Response response) {
                                // The profile call can still report 1001, which is handled like a
                                // rejected token: a toast, then the login screen.
                                if (userInfoPhone.errCode == 1001) {
                                    ToastUtil.toast("请重新登录");
                                    Intent intent = new Intent(ModificationDataActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    setMainUI(userInfoPhone);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.d("error==", error + "");
                            }
                        });
                    } else {
                        ToastUtil.toast("请重新登录");
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }, throwable -> {
                    // An error in the token check itself, such as no network, only logs and shows
                    // a network-error toast. The screen keeps whatever it showed before.
                    Logger.d(Log.getStackTraceString(throwable));
                    Toast.makeText(ModificationDataActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * 获取用户资料
     *
     * @param userId
     */
    private void getData(UserInfoPhone userInfoPhone, String userId) {
        RestClient.getInstance().getUserInfoService().getUserInfo(userId, new Callback<UserInfoCount>() {
            @Override
            public void success(UserInfoCount userInfoCount, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 设置ui
     *
     * @param userInfoPhone
     */
    private void setMainUI(UserInfoPhone userInfoPhone) {
        // A non-empty preference stored under the union user id locks the nickname: the arrow is
        // hidden and the row is made non-clickable. Otherwise both are restored, because this runs
        // on every resume.
        if (!CheckUtil.isEmpty(PreferencesUtil.getPreferences(UserManager.getInstance().getUnionUserId(), ""))) {
            activity_modification_data_username_right.setVisibility(View.GONE);
            activity_modification_data_username_lLay.setClickable(false);
        } else {
            activity_modification_data_username_right.setVisibility(View.VISIBLE);
            activity_modification_data_username_lLay.setClickable(true);
        }
        // Without a tag nothing changes, and the static fields keep values from an earlier load.
        if (!CheckUtil.isEmpty(userInfoPhone.tag)) {
            UpdataId = userInfoPhone.tag.id;
            UpdataName = userInfoPhone.tag.name;
            // Appending "" turns the numeric fields into strings. A null boxed value becomes the
            // text "null", not an empty string.
            UpdataSex = userInfoPhone.tag.sex + "";
            UpdataBirthday = userInfoPhone.tag.birthday + "";
            UpdataProvinceId = userInfoPhone.tag.provinceid + "";
            UpdataCityId = userInfoPhone.tag.cityid + "";
            UpdataIdnum = userInfoPhone.tag.idnum;
            UpdataExtra = userInfoPhone.tag.extra;
            UpdataPortrait = userInfoPhone.tag.portrait;
            UpdataSignature = userInfoPhone.tag.signature;
            UpdataNickName = userInfoPhone.tag.nickName;
            UpdataPhone = userInfoPhone.tag.phoneNumber;

            activity_modification_data_username.setText(userInfoPhone.tag.nickName);

            if (!CheckUtil.isEmpty(userInfoPhone.tag.sex)) {
                // Gender codes map as 0 to "保密", 1 to "男" and 2 to "女". Any other value leaves the
                // label as it was.
                switch (userInfoPhone.tag.sex) {
                    case 0:
                        activity_modification_data_sex.setText("保密");
                        break;
                    case 1:
                        activity_modification_data_sex.setText("男");
                        break;
                    case 2:
                        activity_modification_data_sex.setText("女");
                        break;
                }
            }

            if (!CheckUtil.isEmpty(userInfoPhone.tag.portrait)) {
                // The last argument and the drawable are passed to the library loader; the
                // drawable is the default user icon shown on this screen.
                ImageLoading.getInstance().downLoadImage(activity_modification_data_icon, userInfoPhone.tag.portrait, R.drawable.fragment_user_icon, true);
            }

            if (!CheckUtil.isEmpty(userInfoPhone.tag.birthday)) {
                activity_modification_data_birthday.setText(DateUtils.getDateStr(userInfoPhone.tag.birthday, DateUtils.FORMATOR_YMD_1));
            }

            // The district is not checked here. If it matches nothing, the label has only province
            // and city.
            if (!CheckUtil.isEmpty(userInfoPhone.tag.provinceid) && !CheckUtil.isEmpty(userInfoPhone.tag.cityid)) {
                activity_modification_data_city.setText(initProvinceDatas("" + userInfoPhone.tag.provinceid, "" + userInfoPhone.tag.cityid, "" + userInfoPhone.tag.districtid));
            }

            if (!CheckUtil.isEmpty(userInfoPhone.tag.phoneNumber)) {
                // Keeps the first three and the last four digits of an 11-digit number. For
                // example, 13812345678 becomes "138**** 5678", with a space after the stars.
                String phone = userInfoPhone.tag.phoneNumber.substring(0, 3) + "**** " + userInfoPhone.tag.phoneNumber.substring(7, 11);
                activity_modification_data_bind_phone.setText(phone);
            }

            if (!CheckUtil.isEmpty(userInfoPhone.tag.signature)) {
                activity_modification_data_habit.setText(userInfoPhone.tag.signature);
            }
        }
    }

    /**
     * Returns a label made from the names that match the given codes, or an empty string if no
     * province matches. The whole asset is parsed again on each call.
     */
    private String initProvinceDatas(String provinceId, String cityId, String districtid) {

        String proStr = "";
        String cityStr = "";
        String disStr = "";

        AssetManager asset = this.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");

            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();
            // 逐个遍历
            for (int i = 0; i < provinceList.size(); i++) {
                // Each province, city and district is checked against the given codes with no
                // early exit, so if a code appears more than once the last match wins. Cities and
                // districts are searched across all provinces, not only the matched one.
                if (provinceId.equals(provinceList.get(i).getPrcode())) {
                    proStr = provinceList.get(i).getName();
                }

                List<CityModel> cityList = provinceList.get(i).getCityList();
                // cityArray is sized for each province but never filled or read.
                String[] cityArray = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {

                    List<DistrictModel> districtModels = cityList.get(j).getDistrictList();
                    for (int d = 0; d < districtModels.size(); d++) {
                        if (districtid.equals(districtModels.get(d).getZipcode())) {
                            disStr = districtModels.get(d).getName();
                        }
                    }

                    // City codes are compared against ctcode, and district codes against zipcode.
                    if (cityId.equals(cityList.get(j).getCtcode())) {
                        cityStr = cityList.get(j).getName();
                    }
                }

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Joining rules: with no city the result is the province alone; with a city but no
        // district it is "province-city"; with both it is "province-city-district". For example,
        // codes matching A, B and C give "A-B-C".
        if (!CheckUtil.isEmpty(cityStr)) {
            if (CheckUtil.isEmpty(disStr)) {
                proStr += "-" + cityStr;
            } else {
                proStr += "-" + cityStr + "-" + disStr;
            }
        }

        return proStr;


    }

    /**
     * Sends the saved file as multipart form data while a non-cancelable progress dialog is shown.
     * Both callbacks dismiss the dialog first, so it cannot stay on screen after the request ends.
     */
    public void uploadAvatar(String path) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("上传头像...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        File avatarFile = new File(path);
        TypedFile typedFile = new TypedFile("multipart/form-data", avatarFile);
        RestClient.getInstance().issueImage().uploadAvatar(typedFile, new Callback<AvatarEntity>() {
            @Override
            public void success(AvatarEntity avatarEntity, Response response) {
                progressDialog.dismiss();
                // A null response or an empty key ends the flow here without any message to the
                // user.
                if (!CheckUtil.isEmpty(avatarEntity)) {
                    if (!CheckUtil.isEmpty(avatarEntity.key)) {
                        final JsonObject jsonObject = new JsonObject();
                        // The update sends only id and portrait. id comes from the static UpdataId
                        // set by the last profile load.
                        jsonObject.addProperty("id", UpdataId);
                        jsonObject.addProperty("portrait", avatarEntity.key);
                        saveUserInfo(jsonObject, avatarEntity.key);
                    }
                }


            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                Log.d("ddd=", error + "");
                // Only a failure whose text is exactly this timeout message shows a toast; every
                // other failure is only logged.
                if ((error + "").equals("retrofit.RetrofitError: timeout")) {
                    Toast.makeText(ModificationDataActivity.this, "网络超时", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * image is the upload key. On success it is passed to the image loader as the new avatar, so
     * the screen updates without another profile fetch.
     */
    public void saveUserInfo(JsonObject jsonObject, final String image) {

        RestClient.getInstance().putUserInfoService().putUserInfo(jsonObject, new Callback<ModificationDataEntity>() {
            @Override
            public void success(ModificationDataEntity modificationDataEntity, Response response) {
                if (!CheckUtil.isEmpty(modificationDataEntity)) {
                    // When success is false, the server's message is shown as a toast and the old
                    // avatar stays.
                    if (modificationDataEntity.success) {
                        ImageLoading.getInstance().downLoadImage(activity_modification_data_icon, image, R.drawable.fragment_user_icon, true);
                    } else {
                        ToastUtil.toast(modificationDataEntity.message);
                    }

                }
            }


            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private String SystemDate() {
        SimpleDateFormat formatter;
        // Produces a 14-digit stamp from the current local time, used by savePic as the PNG file
        // name.
        formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 使用当前系统时间作为照片的名称
     *
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, so names look like IMG_ followed by eight date digits,
        // an underscore, six time digits and ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

}
