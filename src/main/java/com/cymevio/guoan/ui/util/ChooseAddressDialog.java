/*
 * Shows a province, city and district picker as three linked wheels filled from the
 * province_data.xml asset, then saves the chosen codes to the user profile and hands a text
 * address back to the caller. initWidget parses the asset into parallel name and code tables
 * before building any wheel. onChanged then passes each change downward: a province change
 * rebuilds the city wheel, which in turn rebuilds the district wheel. The mCurrent fields hold the
 * live selection that DoneIntent reads, and saveUserInfo returns the result and finishes only from
 * the request's success callback.
 */
package com.cymevio.guoan.ui.util;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.WheelModel.CityModel;
import com.cymevio.guoan.entity.WheelModel.DistrictModel;
import com.cymevio.guoan.entity.WheelModel.ProvinceModel;
import com.cymevio.guoan.entity.WheelModel.service.XmlParserHandler;
import com.cymevio.guoan.entity.user.ModificationDataEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.user.ModificationDataActivity;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.wheel.OnWheelChangedListener;
import com.cymevio.guoan.util.wheel.WheelView;
import com.cymevio.guoan.util.wheel.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 省市区选择
 */
public class ChooseAddressDialog extends BaseActivity implements OnWheelChangedListener {

    @Bind(R.id.wvProvince)
    WheelView provinceWV;
    @Bind(R.id.wvCity)
    WheelView cityWV;
    @Bind(R.id.wvDistrict)
    WheelView districtWV;
    @Bind(R.id.tvClose)
    TextView tvClose;
    @Bind(R.id.tvDone)
    TextView tvDone;

    @OnClick(R.id.tvClose)
    void CloseIntent(){
        finish();
    }

    /**
     * Builds the display string by joining each name to its code, e.g. names P, C, D with codes 1,
     * 2, 3 give "P1-C2-D3". Only this string, not the JSON, goes back to the caller.
     */
    @OnClick(R.id.tvDone)
    void DoneIntent(){
        String address = mCurrentProvinceName + mCurrentProvinceId + "-" + mCurrentCityName + mCurrentCityId + "-" + mCurrentDistrictName + mCurrentZipCode;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", ModificationDataActivity.UpdataId);
        jsonObject.addProperty("provinceid", mCurrentProvinceId);
        jsonObject.addProperty("cityid", mCurrentCityId);
        // The district's zipcode from the asset is what goes out as districtid.
        jsonObject.addProperty("districtid", mCurrentZipCode);
        saveUserInfo(jsonObject,address);
    }

    public static final int INTENT_CODE = 502;
    /**
     * Extra key under which saveUserInfo returns the address string in the result intent.
     */
    public static final String INTENT_ENTITY = "intent_entity";

    /**
     * Province names and codes are parallel arrays in asset order, so one province wheel index
     * reads the same slot from both.
     */
    protected String[] mProvinceDatas;
    protected String[] mProvinceDataId;
    /**
     * City names are keyed by province name and city codes by province code. For one province both
     * arrays are in the same order, so a city wheel index picks a matching name and code.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    protected Map<String, String[]> mCitisDatasId = new HashMap<String, String[]>();
    /**
     * District names and district codes are both keyed by city id, so two cities with one name
     * keep their own district lists.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /**
     * Maps district name to zipcode across all provinces, so when two districts share a name, the
     * one parsed last keeps its code.
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
    /**
     * District codes keyed by city code, in the same order as the name array stored for that city
     * in mDistrictDatasMap.
     */
    protected Map<String, String[]> mZipcodeDatasCode = new HashMap<String, String[]>();

    /**
     * The live selection. Each name and its code must come from the same province and city,
     * because onChanged and updateDistricts look up names by name and codes by code.
     */
    protected String mCurrentProvinceName;
    protected String mCurrentProvinceId;
    protected String mCurrentCityName;
    protected String mCurrentCityId;
    /**
     * District fields start as empty strings; updateDistricts overwrites them with the first
     * district or with empty strings.
     */
    protected String mCurrentDistrictName ="";
    protected String mCurrentZipCode ="";

    /**
     * Constructs the activity object directly; nothing here starts it or gives it a layout.
     */
    public static ChooseAddressDialog newInstance() {
        return new ChooseAddressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_choose_address);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // All three wheels report to onChanged, which tells them apart by object identity.
        provinceWV.addChangingListener(this);
        cityWV.addChangingListener(this);
        districtWV.addChangingListener(this);

        // 省
        initProvinceDatas();
        // initProvinceDatas must have filled mProvinceDatas before this adapter is built; the
        // wheel shows one row per parsed province.
        provinceWV.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        });
        // This sets the first city and, through updateDistricts, the first district, so Done has
        // values even if no wheel is touched.
        updateCities();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWV) {
            updateCities();
        } else if (wheel == cityWV) {
            String[] cities = mCitisDatasMap.get(mCurrentProvinceName);
            String[] citieId=mCitisDatasId.get(mCurrentProvinceId);
            if (cities != null) {
                mCurrentCityName = cities[newValue];
                mCurrentCityId = citieId[newValue];
            } else {
                mCurrentCityName = "";
                mCurrentCityId = "";
            }
            updateDistricts();
        } else {
            String[] districts = mDistrictDatasMap.get(mCurrentCityId);
            String[] districtCode=mZipcodeDatasCode.get(mCurrentCityId);
            if (districts != null) {
                mCurrentDistrictName = districts[newValue];
                mCurrentZipCode = districtCode[newValue];
            } else {
                mCurrentDistrictName = "";
                mCurrentZipCode = "";
            }
        }
    }

    /**
     * 更新城市
     */
    private void updateCities() {
        // Makes the province at the wheel position current and refills the city wheel from its
        // lists. A province with no cities gets a single blank entry so the wheel is never empty.
        // The city wheel is reset to index 0 and the first city made current before
        // updateDistricts runs, because updateDistricts reads the city wheel position.
        int pCurrent = provinceWV.getCurrentItem();
        mCurrentProvinceName = mProvinceDatas[pCurrent];
        mCurrentProvinceId = mProvinceDataId[pCurrent];

        String[] cities = mCitisDatasMap.get(mCurrentProvinceName);
        String[] cityId=mCitisDatasId.get(mCurrentProvinceId);
        if (cities == null) {
            cities = new String[]{""};
            cityId = new String[]{""};
        }
        cityWV.setViewAdapter(new ArrayWheelAdapter<String>(this, cities) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        });
        cityWV.setCurrentItem(0);
        if (CheckUtil.isEmpty(cities)) {
            mCurrentCityName = "";
            mCurrentCityId = "";
        } else {
            mCurrentCityName = cities[0];
            mCurrentCityId = cityId[0];
        }
        updateDistricts();
    }

    /**
     * 更新地区
     */
    private void updateDistricts() {
        // Refills the district wheel for the current city. cCurrent is the city wheel position,
        // which updateCities has already reset to 0 when it calls this.
        int cCurrent = cityWV.getCurrentItem();
        String[] districts;
        String[] districtCode;
        // When the whole province-to-city table is empty but a province name is set, there is
        // nothing to list. The wheel gets one blank row and is hidden; INVISIBLE keeps its space
        // in the layout.
        if (CheckUtil.isEmpty(mCitisDatasMap) && !CheckUtil.isEmpty(mCurrentProvinceName)) {
            districts = new String[]{""};
            districtCode = new String[]{""};
            mCurrentDistrictName="";
            mCurrentZipCode="";
            districtWV.setVisibility(View.INVISIBLE);
        } else if (!CheckUtil.isEmpty(mCitisDatasMap.get(mCurrentProvinceName))) {
            // Re-reads the city from the wheel position so the current name and code match what
            // the city wheel shows.
            mCurrentCityName = mCitisDatasMap.get(mCurrentProvinceName)[cCurrent];
            mCurrentCityId = mCitisDatasId.get(mCurrentProvinceId)[cCurrent];
            districts = mDistrictDatasMap.get(mCurrentCityId);
            districtCode = mZipcodeDatasCode.get(mCurrentCityId);
            if (districts == null) {
                districts = new String[]{""};
                districtCode = new String[]{""};
            }
            districtWV.setVisibility(View.VISIBLE);
            if (CheckUtil.isEmpty(districts)) {
                mCurrentDistrictName = "";
                mCurrentZipCode = "";
            } else {
                mCurrentDistrictName = districts[0];
                mCurrentZipCode = districtCode[0];
            }
        } else {
            // The current province has no city list, so the district wheel gets a blank row, is
            // hidden, and the district selection is cleared.
            districts = new String[]{""};
            districtCode = new String[]{""};
            districtWV.setVisibility(View.INVISIBLE);
            mCurrentDistrictName="";
            mCurrentZipCode="";
        }
        districtWV.setViewAdapter(new ArrayWheelAdapter<String>(this, districts) {
            @Override
            protected void configureTextView(TextView view) {
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        });
        // The wheel always restarts at its first row, and the selection is set to match that row.
        districtWV.setCurrentItem(0);
        if (CheckUtil.isEmpty(districts)) {
            mCurrentDistrictName = "";
            mCurrentZipCode = "";
        } else {
            mCurrentDistrictName = districts[0];
            mCurrentZipCode = districtCode[0];
        }
    }

    /**
     * Parses the asset with a SAX parser and XmlParserHandler, then flattens the province, city
     * and district models into the arrays and maps above. Any exception or error is caught and
     * only its stack trace printed, so parsing stops where it failed and fields filled before that
     * point keep their values.
     */
    protected void initProvinceDatas() {
        AssetManager asset = getAssets();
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

            // 初始化默认选中的省、市、区
            if (provinceList != null && !provinceList.isEmpty()) {
                // Seeds the selection with the first province, its first city and that city's
                // first district, read straight from the models.
                mCurrentProvinceName = provinceList.get(0).getName();
                mCurrentProvinceId = provinceList.get(0).getPrcode();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    mCurrentCityId = cityList.get(0).getCtcode();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    mCurrentDistrictName = districtList.get(0).getName();
                    mCurrentZipCode = districtList.get(0).getZipcode();
                }
            }

            // One pass per province fills the province arrays and that province's city arrays. For
            // each city it also fills the district name and code arrays, all in the asset's order.
            mProvinceDatas = new String[provinceList.size()];
            mProvinceDataId = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                mProvinceDataId[i]=provinceList.get(i).getPrcode();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                String[] cityIds = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    cityIds[j] = cityList.get(j).getCtcode();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    String[] distrinctCodeArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        // 区/县对于的邮编，保存到mZipcodeDatasMap
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtList.get(k).getName();
                        distrinctCodeArray[k] = districtList.get(k).getZipcode();
                    }
                    // 市-区/县的数据，保存到mDistrictDatasMap
                    mDistrictDatasMap.put(cityIds[j], distrinctNameArray);
                    mZipcodeDatasCode.put(cityIds[j], distrinctCodeArray);
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
                mCitisDatasId.put(provinceList.get(i).getPrcode(), cityIds);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
    /**
     * Sends the JSON through the user-info service. On the success callback it shows the server
     * message when there is one, then returns the address under INTENT_ENTITY with RESULT_OK and
     * closes, whatever the entity's success field says. On failure it only logs, and the picker
     * stays open so Done can be tapped again.
     */
    public void saveUserInfo(JsonObject jsonObject, final String address){

        RestClient.getInstance()
                .putUserInfoService()
                .putUserInfo(jsonObject, new Callback<ModificationDataEntity>() {
                    @Override
                    public void success(ModificationDataEntity modificationDataEntity, Response response) {
                        if (!CheckUtil.isEmpty(modificationDataEntity)) {
                                if (!CheckUtil.isEmpty(modificationDataEntity.message)) {
                                        ToastUtil.toast(modificationDataEntity.message);
                                    }
                            }
                        //返回地址到编辑页
                        Intent intent=new Intent();
                        intent.putExtra(INTENT_ENTITY,address);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error==", error + "");
                    }
                });
    }

}
