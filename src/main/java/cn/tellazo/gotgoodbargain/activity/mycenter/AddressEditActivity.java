/*
 * Creates a new shipping address or edits an existing one, depending on whether the launching
 * intent carries an "id" extra. In edit mode, the stored address is fetched and fills both the
 * form and the province, city and district fields; the region picker can also overwrite those
 * three fields. Saving checks the receiver, the phone, all three region parts and the detail,
 * stopping at the first empty one with a toast. It then posts the form, with the id only in edit
 * mode. When the post succeeds, it returns RESULT_OK and goes back.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.picker.AddressPicker;
import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.AddressDetailBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class AddressEditActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.tv_titleBarText)
    TextView tv_titleBarText;
    @BindView(R.id.receiverInput)
    EditText receiverInput;
    @BindView(R.id.phoneInput)
    EditText phoneInput;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.addressDetailInput)
    EditText addressDetailInput;
    @BindView(R.id.setDefaultBtn)
    ImageView setDefaultBtn;

    /**
     * An empty or absent id means a new address, which decides the title, whether a load happens
     * and whether save sends an id.
     */
    private String addressId;
    /**
     * The three region names are kept separately from the address label because save reads these
     * fields, not the label's text.
     */
    private String provinceName;
    private String cityName;
    private String districtName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);
        tv_titleBarText.setText("新建地址");
        addressId = getIntent().getStringExtra("id");
        // Only edit mode starts a load; a new address begins with empty inputs and null region
        // fields.
        if (!TextUtils.isEmpty(addressId)) {
            tv_titleBarText.setText("编辑地址");
            loadAddress();
        }
    }

    @OnClick({R.id.iv_back, R.id.saveBtn, R.id.setDefaultBtn, R.id.addressSelectBtn})
    public void click(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                onBackPressed();
                break;
            // 设为默认地址
            case R.id.setDefaultBtn:
                // Toggles the button's selected state, which is the only record of the default
                // flag and is read when saving.
                setDefaultBtn.setSelected(!setDefaultBtn.isSelected());
                break;
            // 保存地址
            case R.id.saveBtn:
                saveAddress();
                break;
            // 选择地址
            case R.id.addressSelectBtn:
                showCityPicker();
                break;
        }
    }

    private void loadAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", addressId);
        HttpUtil.request(this, ApiConstants.ADDRESS_INFO_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                AddressDetailBean addressDetailBean = new Gson().fromJson(data, AddressDetailBean.class);
                fillAddress(addressDetailBean);
            }
        }, params);
    }

    private void fillAddress(AddressDetailBean addressDetailBean) {
        receiverInput.setText(addressDetailBean.name);
        phoneInput.setText(addressDetailBean.phone);
        provinceName = addressDetailBean.province;
        cityName = addressDetailBean.city;
        districtName = addressDetailBean.district;
        // Shows the region as space-separated names; for example, province A, city B and district
        // C become "A B C".
        address.setText(provinceName + " " + cityName + " " + districtName);
        addressDetailInput.setText(addressDetailBean.detail);
        // The default button is selected only when the server's is_default value is exactly "1".
        setDefaultBtn.setSelected(addressDetailBean.is_default.equals("1"));
    }

    private void saveAddress() {
        String receiver = receiverInput.getText().toString();
        if (TextUtils.isEmpty(receiver)) {
            ToastUtils.showToast("请输入收件人信息");
            return;
        }

        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入联系方式");
            return;
        }

        // All three region parts are required, and they can only come from a loaded address or the
        // picker.
        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(districtName)) {
            ToastUtils.showToast("请选择所在地区");
            return;
        }

        String addressDetail = addressDetailInput.getText().toString();
        if (TextUtils.isEmpty(addressDetail)) {
            ToastUtils.showToast("请输入地址详细信息");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // For a new address the id key is left out of the request entirely, rather than sent
        // empty.
        if (!TextUtils.isEmpty(addressId)) {
            params.put("id", addressId);
        }
        params.put("name", receiver);
        params.put("phone", phone);
        params.put("province", provinceName);
        params.put("city", cityName);
        params.put("district", districtName);
        params.put("detail", addressDetail);
        // Converts the default button's selected state into "1" or "0", the same encoding that
        // fillAddress reads.
        params.put("is_default", setDefaultBtn.isSelected() ? "1" : "0");
        HttpUtil.request(this, ApiConstants.ADDRESS_SAVE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The result is set before onBackPressed so that it is in place when the activity
                // finishes.
                setResult(Activity.RESULT_OK);
                onBackPressed();
            }
        }, params);
    }

    private void showCityPicker() {
        //初始化省级数据
        ArrayList<Province> provinceArrayList = new ArrayList<>();
        try {
            // Reads the bundled city.json asset into a string and parses it into a list of
            // provinces, each holding cities that hold counties.
            String jsonString = cn.addapp.pickers.util.ConvertUtils.toString(getAssets().open("city.json"));
            Type type = new TypeToken<ArrayList<Province>>() {
            }.getType();
            provinceArrayList = new Gson().fromJson(jsonString, type);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Logs every province, city and county name under the tag "aaa" by walking the three
        // levels of nesting.
        for (Province province : provinceArrayList) {
            LogUtils.e("aaa", "province = " + province.getAreaName());
            for (City city : province.getCities()) {
                LogUtils.e("aaa", "city = " + city.getAreaName());
                for (County county : city.getCounties()) {
                    LogUtils.e("aaa", "county = " + county.getAreaName());
                }
            }
        }

        AddressPicker picker = new AddressPicker(AddressEditActivity.this, provinceArrayList);
        // Keeps both the province and county columns visible, so the user picks all three levels
        // that save requires.
        picker.setHideCounty(false);
        picker.setHideProvince(false);
        picker.setTopLineColor(Color.parseColor("#33E5E5E5"));
        picker.setSubmitTextColor(Color.parseColor("#D70D18"));
        picker.setTextSize(16);
        picker.setTitleText("选择地址");
        // The cancel button is hidden, so the picker is closed by confirming a choice.
        picker.setCancelVisible(false);
        picker.setTopLineVisible(true);
        picker.setSelectedTextColor(Color.parseColor("#141414"));
        picker.setDividerColor(Color.parseColor("#E0E0E0"));
        // On confirm, the chosen names replace all three region fields together and the label is
        // rebuilt in the same "A B C" format.
        picker.setOnLinkageListener((province, city, county) -> {
            provinceName = province.getAreaName();
            cityName = city.getAreaName();
            districtName = county.getAreaName();
            address.setText(provinceName + " " + cityName + " " + districtName);
        });
        picker.show();
    }
}
