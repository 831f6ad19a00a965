/*
 * Member certification form with two address blocks: the member's profile (real name, address,
 * licence number, email, region) and a consignee (address, name, mobile, region). If the host
 * intent carries flag 1, the saved info is loaded and filled in, and the audit remark is shown.
 * Each region is picked with a three-level SelectCityPopupWindow bound to its TextView. On submit,
 * the typed text and the province, city and district ids of both regions are read into fields. Ids
 * come from the loaded data when it exists, and otherwise from the ZpCity tags on the region
 * views.
 */
package com.velvetor.zookparts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpAddress;
import com.velvetor.zookparts.bean.ZpCity;
import com.velvetor.zookparts.bean.ZpCityData;
import com.velvetor.zookparts.bean.ZpInfo;
import com.velvetor.zookparts.bean.ZpProfile;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.SelectCityPopupWindow;

/**
 * 认证会员
 */
public class CertifyMemberFragment extends BaseFragment implements View.OnClickListener {

    private TextView txt_city1, txt_city2, txt_submit;
    private EditText txt_realname, txt_address1, txt_licenceno, txt_email;
    private EditText txt_address2, txt_consignee, txt_consignee_mobile;
    private String realname, address1, licenceno, email, address2, consignee, consignee_mobile;
    private String province1, city1, district1;
    private String province2, city2, district2;

    /**
     * Replaced with a new holder every time its picker opens.
     */
    private SelectCityPopupWindow.CityHolder cityHolder1, cityHolder2;

    private ZpInfo hptInfo;
    private ZpProfile profile;
    /**
     * Both stay null unless flag 1 loads saved info. Submit uses null to decide between loaded ids
     * and picker tags.
     */
    private ZpAddress consignees;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.complete_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        findViews(view);
        setListens();
        // Defaults to 0 when the intent has no "flag" extra. Then nothing is loaded and both
        // regions must be picked.
        int flag = getActivity().getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            // The temp token is parsed as an int, so a non-numeric token throws
            // NumberFormatException before any request is sent.
            addRequest(ServerUtils.getInfo(Integer.parseInt(dbManager.getTemp_Token()), new Response.Listener<Object>() {
                @Override
                public void onResponse(Object obj) {
                    hptInfo = (ZpInfo) obj;
                    consignees = hptInfo.getConsignees();
                    profile = hptInfo.getProfile();
                    // The reply is cast to ZpInfo without a check. The profile's audit remark is
                    // shown before the form is filled.
                    showToast(profile.getAudit_remark());
                    setData();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }));
        }
    }

    private void setData() {
        txt_city1.setText(profile.getAreaname());
        txt_realname.setText(profile.getRealname());
        txt_address1.setText(profile.getAddress());
        txt_licenceno.setText(profile.getLicenceno());
        txt_email.setText(profile.getEmail());

        // The consignee block is read from the getConsignees object, whose province, city and
        // county ids submit uses later.
        txt_city2.setText(consignees.getAreaname());
        txt_address2.setText(consignees.getAddress());
        txt_consignee.setText(consignees.getName());
        txt_consignee_mobile.setText(consignees.getMobile());

    }

    private void findViews(View view) {
        txt_city1 = (TextView) view.findViewById(R.id.txt_city1);
        txt_city2 = (TextView) view.findViewById(R.id.txt_city2);
        txt_submit = (TextView) view.findViewById(R.id.txt_submit);

        txt_realname = (EditText) view.findViewById(R.id.txt_realname);
        txt_address1 = (EditText) view.findViewById(R.id.txt_address1);
        txt_licenceno = (EditText) view.findViewById(R.id.txt_licenceno);
        txt_email = (EditText) view.findViewById(R.id.txt_email);

        txt_address2 = (EditText) view.findViewById(R.id.txt_address2);
        txt_consignee = (EditText) view.findViewById(R.id.txt_consignee);
        txt_consignee_mobile = (EditText) view.findViewById(R.id.txt_consignee_mobile);
    }

    private void setListens() {
        txt_city1.setOnClickListener(this);
        txt_city2.setOnClickListener(this);
        txt_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_city1:
                showCityPicker1();
                break;
            case R.id.txt_city2:
                showCityPicker2();
                break;
            case R.id.txt_submit:
                realname = txt_realname.getText().toString();
                address1 = txt_address1.getText().toString();
                licenceno = txt_licenceno.getText().toString();
                email = txt_email.getText().toString();

                address2 = txt_address2.getText().toString();
                consignee = txt_consignee.getText().toString();
                consignee_mobile = txt_consignee_mobile.getText().toString();
                // Submit stops here if a region has neither loaded data nor a tag_third tag. For
                // example, with flag 0, picking only the first region shows the toast. Only the
                // third-level tag is tested, and the first and second tags are read unchecked
                // below.
                if ((profile == null && txt_city1.getTag(R.id.tag_third) == null)
                        || (consignees == null && txt_city2.getTag(R.id.tag_third) == null)) {
                    showToast("请填写所在地区");
                    break;
                }
                // Loaded profile ids win over the picker: once info is loaded, choosing a new
                // region here does not change the submitted ids.
                if (profile == null) {
                    // Each id becomes a string by concatenating it with an empty string.
                    province1 = "" + ((ZpCity) txt_city1.getTag(R.id.tag_first)).getId();
                    city1 = "" + ((ZpCity) txt_city1.getTag(R.id.tag_second)).getId();
                    district1 = "" + ((ZpCity) txt_city1.getTag(R.id.tag_third)).getId();
                } else {
                    province1 = profile.getProvinceid() + "";
                    city1 = profile.getCityid() + "";
                    district1 = profile.getDistrictid() + "";
                }
                if (consignees == null) {
                    province2 = "" + ((ZpCity) txt_city2.getTag(R.id.tag_first)).getId();
                    city2 = "" + ((ZpCity) txt_city2.getTag(R.id.tag_second)).getId();
                    district2 = "" + ((ZpCity) txt_city2.getTag(R.id.tag_third)).getId();
                } else {
                    // The consignee's county value fills the district slot.
                    province2 = consignees.getProvince() + "";
                    city2 = consignees.getCity() + "";
                    district2 = consignees.getCounty() + "";
                }
                break;
        }
    }

    public void showCityPicker1() {
        // Each open sends a new request for parent id 0 (the top level). The reply builds a fresh
        // three-level holder bound to txt_city1 and shows it.
        Request request = ServerUtils.getCityByPid(0, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                cityHolder1 = SelectCityPopupWindow.getCityHolder(getActivity(), txt_city1, 3);
                ZpCityData data = (ZpCityData) obj;
                cityHolder1.initData(data.getZpCities());
                cityHolder1.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // If the request fails, the picker is not shown and any previous region choice on
                // the view stays unchanged.
                Toast.makeText(getActivity(), "获取地区列表失败！", Toast.LENGTH_SHORT).show();
            }
        });
        addRequest(request);
    }

    public void showCityPicker2() {
        // Same as showCityPicker1 but bound to txt_city2 and kept in cityHolder2.
        Request request = ServerUtils.getCityByPid(0, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                cityHolder2 = SelectCityPopupWindow.getCityHolder(getActivity(), txt_city2, 3);
                ZpCityData data = (ZpCityData) obj;
                cityHolder2.initData(data.getZpCities());
                cityHolder2.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "获取地区列表失败！", Toast.LENGTH_SHORT).show();
            }
        });
        addRequest(request);
    }
}
