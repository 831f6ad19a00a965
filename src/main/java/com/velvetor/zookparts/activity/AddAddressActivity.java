/*
 * Form for creating a shipping address or, when the starting intent carries a non-zero "caid",
 * editing that existing address. In edit mode onCreate fetches the address and fills the text
 * fields. The region field is filled through a city picker, and save reads the chosen province,
 * city and county ZpCity objects back from view tags on txt_city. Save either checks and posts a
 * new address or sends the edited fields with caId. On success both paths post an AddressEvent so
 * listening screens can reload, then close the form.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpAddress;
import com.velvetor.zookparts.bean.ZpAddresss;
import com.velvetor.zookparts.bean.ZpCity;
import com.velvetor.zookparts.bean.ZpCityData;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.event.AddressEvent;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.SelectCityPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 新建地址类
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only in edit mode (caid != 0), and only once the fetch below has answered with the
     * address. The edit branch of save writes the typed values into it and sends nothing before.
     */
    private ZpAddress zpAddress;

    private TextView txt_save, txt_address, txt_mobile, txt_city, txt_tel, txt_name, txt_title;
    /**
     * Built with txt_city on each picker load; save reads the chosen ZpCity objects from
     * txt_city's tags, not from this holder.
     */
    private SelectCityPopupWindow.CityHolder cityHolder;
    /**
     * Copies of the form text, taken again on every save click.
     */
    private String name, address, mobile, tel;
    private String province;

    private  ImageView img_back;
    private String city;
    private String county;
    /**
     * Id of the address being edited, read from the "caid" intent extra; 0, also the value when
     * the extra is missing, selects create mode.
     */
    private int caid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address);
        caid=getIntent().getIntExtra("caid",0);
        txt_save = (TextView) findViewById(R.id.txt_save);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_mobile = (TextView) findViewById(R.id.txt_mobile);
        txt_city = (TextView) findViewById(R.id.txt_city);
        txt_tel = (TextView) findViewById(R.id.txt_tel);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_title= (TextView) findViewById(R.id.title_text);
        if(caid==0) {    //新建地址页
            txt_title.setText("新建收货地址");
        }else{
            txt_title.setText("修改收货地址");
            //修改地址页
            addRequest(ServerUtils.getConsigneeAddress(caid, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                    // A refused fetch (e.g. an expired login) leaves the form empty, as a failed
                    // one does.
                    if (response.getClass().equals(ZpMessage.class)) {
                        return;
                    }
                    zpAddress = ((ZpAddresss) response).getAddress();
                    txt_name.setText(zpAddress.getName());
                    txt_address.setText(zpAddress.getAddress());
                    txt_mobile.setText(zpAddress.getMobile());
                    txt_tel.setText(zpAddress.getTel());
                    // The three region names are joined with no separator, so names A, B and C
                    // show as "ABC". The region tags on txt_city are not set here, so an edit that
                    // skips the picker sends no province, city or county.
                    txt_city.setText(zpAddress.getProvince_name()+zpAddress.getCity_name()+zpAddress.getCounty_name());
                }
            }, new Response.ErrorListener() {
                // A failed fetch is ignored: zpAddress stays null and the save button does nothing
                // in edit mode.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }));
        }
        img_back= (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        txt_save.setOnClickListener(this);
        txt_city.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:    //返回按钮
                finish();
                break;
            case R.id.txt_city:     //选择城市
                showCityPicker();
                break;
            case R.id.txt_save:     //保存 按钮
                // Create mode checks the fields in form order; the first missing one shows a
                // prompt and leaves the switch through break, so nothing is sent.
                if(caid==0) {     //新建地址
                    name = txt_name.getText().toString();
                    address = txt_address.getText().toString();
                    mobile = txt_mobile.getText().toString();
                    tel = txt_tel.getText().toString();
                    Map<String, Object> map = new HashMap<>();
                    if (TextUtils.isEmpty(name)) {
                        showToast("请填写收货人");
                        break;
                    } else {
                        map.put("name", name);
                    }
                    // Only the third tag is checked, and the first and second tags are then read
                    // as set too. Ids are sent as strings, so id 12 becomes "12".
                    if (txt_city.getTag(R.id.tag_third) == null){
                        showToast("请填写所在地区");
                        break;
                    }else {
                        province=""+((ZpCity) txt_city.getTag(R.id.tag_first)).getId();
                        city = "" + ((ZpCity) txt_city.getTag(R.id.tag_second)).getId();
                        county =""+((ZpCity) txt_city.getTag(R.id.tag_third)).getId();
                        map.put("province", province);
                        map.put("city", city);
                        map.put("county",county);
                    }
                    if (TextUtils.isEmpty(address)){
                        showToast("请填写详细地址");
                        break;
                    }else {
                        map.put("address",address);
                    }
                    if (TextUtils.isEmpty(mobile)){
                        showToast("请填写手机号码");
                        break;
                    }else {
                        map.put("mobile",mobile);
                    }
                    // Tel is optional: an empty value leaves the key out of the map entirely.
                    if (!TextUtils.isEmpty(tel)){
                        map.put("tel",tel);
                    }
                    // The request carries the token held by dbManager.
                    map.put("token",dbManager.getToken());
                    // Only a form that passed every check above reaches this request.
                    addRequest(ServerUtils.addAddress(map, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            // A refused address (e.g. an expired login) shows the server's message
                            // and keeps the form.
                            if (response.getClass().equals(ZpMessage.class)) {
                                showToast(((ZpMessage) response).getMessage());
                                return;
                            }
                            // Posting before finish lets a subscriber such as
                            // AddressManageActivity fetch the address list again.
                            EventBus.getDefault().post(new AddressEvent());
                            showToast("添加成功");
                            finish();
                        }
                    }, new Response.ErrorListener() {
                        // A network failure shows nothing and leaves the form open for another
                        // try.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }));
                }else if (zpAddress != null) {      //修改地址
                    // Edit mode runs no empty checks, but waits for the address to arrive. All four
                    // text fields are sent exactly as typed, tel even when empty, and are mirrored
                    // into zpAddress.
                    Map<String, Object> map = new HashMap<>();
                    name = txt_name.getText().toString();
                    address = txt_address.getText().toString();
                    mobile = txt_mobile.getText().toString();
                    tel = txt_tel.getText().toString();
                    // The setters update the fetched object, while the map is what the server
                    // receives.
                    zpAddress.setName(name);
                    map.put("name", name);
                    zpAddress.setAddress(address);
                    map.put("address", address);
                    zpAddress.setMobile(mobile);
                    map.put("mobile", mobile);
                    zpAddress.setTel(tel);
                    map.put("tel", tel);
                    // Region ids are sent only when the picker set the tags during this visit;
                    // otherwise the three keys are absent.
                    if(txt_city.getTag(R.id.tag_third) != null) {
                        province = "" + ((ZpCity) txt_city.getTag(R.id.tag_first)).getId();
                        city = "" + ((ZpCity) txt_city.getTag(R.id.tag_second)).getId();
                        county = "" + ((ZpCity) txt_city.getTag(R.id.tag_third)).getId();
                        map.put("province", province);
                        map.put("city", city);
                        map.put("county", county);
                    }
                    map.put("token", dbManager.getToken());
                    // caId names the record to change; the key is spelled differently from the
                    // "caid" intent extra.
                    map.put("caId",caid);
                    addRequest(ServerUtils.modAddress(map, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            // A refused change (e.g. an emptied name) shows the server's message
                            // and keeps the form.
                            if ("0".equals(((ZpMessage) response).getStatus())) {
                                showToast(((ZpMessage) response).getMessage());
                                return;
                            }
                            EventBus.getDefault().post(new AddressEvent());
                            showToast("修改成功");
                            finish();
                        }
                    }, new Response.ErrorListener() {
                        // As in create mode, a network failure is silent and the form stays open.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }));
                }
                break;
        }
    }

    /**
     * 显示选择城市的pop
     */
    public void showCityPicker() {
        // The picker starts at the top level by asking for the entries with parent id 0, and the
        // popup opens only after that list arrives.
        Request request = ServerUtils.getCityByPid(0, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                cityHolder = SelectCityPopupWindow.getCityHolder(AddAddressActivity.this, txt_city, 3);
                cityHolder.initData(((ZpCityData) response).getZpCities());      //初始化省内容
                cityHolder.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no popup is created and the region field keeps its earlier value and
                // tags.
                showToast("获取地区列表失败！");
            }
        });
        addRequest(request);
    }
}
