/*
 * Lets a member review and change their finance and invoice details, then send them back to the
 * server. initView fills the form from a ZpFPValues passed in the intent, keeping the record's
 * region ids, invoice and taxpayer flags and five image paths in fields. Tapping an image slot
 * opens a camera-or-gallery chooser whose request code doubles as the slot number;
 * onActivityResult encodes the chosen picture, and upload replaces that slot's path with the
 * filename the server returns. Submitting builds one map from every input and those fields in
 * putMap and posts it, closing the screen once the server answers with an empty message.
 */
package com.velvetor.zookparts.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpCity;
import com.velvetor.zookparts.bean.ZpCityData;
import com.velvetor.zookparts.bean.ZpFPValues;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpUpLoad;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.FileUtils;
import com.velvetor.zookparts.utils.Imgbase64;
import com.velvetor.zookparts.utils.Utils;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.MarqueeTextView;
import com.velvetor.zookparts.view.SelectCityPopupWindow;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener and checked-change listener, so onClick and onCheckedChanged each
 * dispatch on the id of the view or group that fired.
 */
public class InvoiceChangeActivity extends BaseActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The request codes 101..105 also serve as the slot index in upload(), showLoadingDialog() and
     * hideLoadingDialog(). Camera and gallery use the same code, so onActivityResult tells them
     * apart only by whether data carries a Uri.
     */
    private static final int SELECT_IMAGE1 = 101;
    private static final int SELECT_IMAGE2 = 102;
    private static final int SELECT_IMAGE3 = 103;
    private static final int SELECT_IMAGE4 = 104;
    private static final int SELECT_IMAGE5 = 105;
    /**
     * The fields below have package access because InvoiceChangeActivity$$ViewBinder assigns them
     * directly; they are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.title_text)
    MarqueeTextView titleText;
    @Bind(R.id.image_action)
    ImageView imageAction;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.ev_contact_name)
    EditText evContactName;
    @Bind(R.id.ev_phone)
    EditText evPhone;
    @Bind(R.id.ev_legal_person)
    EditText evLegalPerson;
    @Bind(R.id.ev_legal_person_ip)
    EditText evLegalPersonIp;
    @Bind(R.id.ev_email)
    EditText evEmail;
    @Bind(R.id.txt_city_sing)
    TextView txtCitySing;
    @Bind(R.id.ll_city_sing)
    LinearLayout llCitySing;
    @Bind(R.id.et_singaddress)
    EditText etSingaddress;
    @Bind(R.id.rb_fp1)
    RadioButton rbFp1;
    @Bind(R.id.rb_fp2)
    RadioButton rbFp2;
    @Bind(R.id.rg_fp)
    RadioGroup rgFp;
    @Bind(R.id.ev_fp_name)
    EditText evFpName;
    @Bind(R.id.ll_is_ordinary_fp)
    LinearLayout llIsOrdinaryFp;
    @Bind(R.id.et_taxpayerip)
    EditText etTaxpayerip;
    @Bind(R.id.et_bank)
    EditText etBank;
    @Bind(R.id.et_bank_ip)
    EditText etBankIp;
    @Bind(R.id.et_financial_contacts)
    EditText etFinancialContacts;
    @Bind(R.id.et_financial_contacts_phone)
    EditText etFinancialContactsPhone;
    @Bind(R.id.rb_yes)
    RadioButton rbYes;
    @Bind(R.id.rb_no)
    RadioButton rbNo;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.iv_up_1)
    ImageView ivUp1;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;
    @Bind(R.id.ll_up_1)
    LinearLayout llUp1;
    @Bind(R.id.iv_up_2)
    ImageView ivUp2;
    @Bind(R.id.progressBar2)
    ProgressBar progressBar2;
    @Bind(R.id.ll_up_2)
    LinearLayout llUp2;
    @Bind(R.id.iv_up_3)
    ImageView ivUp3;
    @Bind(R.id.progressBar3)
    ProgressBar progressBar3;
    @Bind(R.id.ll_up_3)
    LinearLayout llUp3;
    @Bind(R.id.iv_up_4)
    ImageView ivUp4;
    @Bind(R.id.progressBar4)
    ProgressBar progressBar4;
    @Bind(R.id.ll_up_4)
    LinearLayout llUp4;
    @Bind(R.id.iv_up_5)
    ImageView ivUp5;
    @Bind(R.id.progressBar5)
    ProgressBar progressBar5;
    @Bind(R.id.ll_up_5)
    LinearLayout llUp5;
    @Bind(R.id.ll_is_s_fp)
    LinearLayout llIsSFp;
    @Bind(R.id.tv_enter)
    TextView tvEnter;
    @Bind(R.id.et_error)
    TextView etError;

    /**
     * Finance record handed in by the caller; initView reads it once to fill the form, and nothing
     * writes to it afterwards.
     */
    ZpFPValues zp;
    /**
     * One loading dialog shared by the region fetch and the submit request; image uploads show the
     * per-slot progress bars instead.
     */
    Dialog dialog;
    /**
     * Target file of the latest camera launch, written by getImageFromCamera2 and read in
     * onActivityResult when the result carries no Uri.
     */
    private File mTmpFile;
    private SelectCityPopupWindow.CityHolder cityHolder;
    /**
     * Server-side image paths for slots 101..105 in order; each starts empty, takes the record's
     * path in initView when that is non-null, is replaced by the filename from a successful
     * upload, and is sent as-is by putMap, so an untouched slot resends its current path.
     */
    String upload1 = "";
    String upload2 = "";
    String upload3 = "";
    String upload4 = "";
    String upload5 = "";
    /**
     * Status from the launching intent; 1 locks the submit button in initView, and any other
     * value, including the default 0, leaves it active.
     */
    int fpstatus;
    ZpUpLoad zpUpLoad;
    /**
     * Taxpayer and invoice-type flags, where 1L means taxpayer and ordinary invoice; loaded from
     * the record and overwritten from the radio buttons in putMap.
     */
    long is_taxpayer;
    long is_ordinaryfp;
    /**
     * Province, city and district ids from the record, which putMap falls back to while the city
     * TextView carries no picked ZpCity tags.
     */
    long txtCitySing_1 = 0;
    long txtCitySing_2 = 0;
    long txtCitySing_3 = 0;
    /**
     * Record id, sent back unchanged under the id key in putMap.
     */
    long fin_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_change);
        // Binding must follow setContentView, because every lookup in the view binder needs the
        // inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A missing extra gives 0, which the end of initView treats as editable.
        fpstatus = getIntent().getIntExtra("fpstatus", 0);
        dialog = LoadingDialog.createLoadingDialog(this, "");
        ((TextView) findViewById(R.id.title_text)).setText("财务及发票信息");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        // Both radio groups get their listener before initView checks their buttons further down,
        // so those setChecked calls already pass through onCheckedChanged.
        rgFp.setOnCheckedChangeListener(this);
        rg.setOnCheckedChangeListener(this);
        tvEnter.setOnClickListener(this);
        llCitySing.setOnClickListener(this);
        ivUp1.setOnClickListener(this);
        ivUp2.setOnClickListener(this);
        ivUp3.setOnClickListener(this);
        ivUp4.setOnClickListener(this);
        ivUp5.setOnClickListener(this);

        // Precondition: the caller puts a ZpFPValues under MineActivity.SER_KEY; every following
        // step reads zp.getFinance() without a check.
        zp = (ZpFPValues) getIntent().getSerializableExtra(MineActivity.SER_KEY);
        // The audit remark is shown only when has_audit is 0 and the remark is non-empty;
        // otherwise etError keeps whatever visibility the layout gives it.
        if (zp.getFinance().getHas_audit() == 0 && !"".equals(zp.getFinance().getRemark())
                && zp.getFinance().getRemark() != null) {
            etError.setVisibility(View.VISIBLE);
            etError.setText(zp.getFinance().getRemark());
        }

        // Only the readable region string goes into the TextView; its three ids are kept in the
        // txtCitySing_ fields for putMap.
        txtCitySing.setText(zp.getFinance().getCounty_Str());
        txtCitySing_1 = zp.getFinance().getRecipient_province();
        txtCitySing_2 = zp.getFinance().getRecipient_city();
        txtCitySing_3 = zp.getFinance().getRecipient_district();
        is_taxpayer = zp.getFinance().getIs_taxpayer();
        is_ordinaryfp = zp.getFinance().getInvoice_type();
        // Only 1L counts as a taxpayer: a record value of 0, or any other, checks rbNo and hides
        // the fifth upload slot.
        if (is_taxpayer == 1L) {
            rbYes.setChecked(true);
            llUp5.setVisibility(View.VISIBLE);
        } else {
            rbNo.setChecked(true);
            llUp5.setVisibility(View.GONE);
        }
        // invoice_type 1 shows the ordinary-invoice panel; any other value selects rbFp2 and shows
        // llIsSFp instead.
        if (is_ordinaryfp == 1L) {
            rbFp1.setChecked(true);
            llIsOrdinaryFp.setVisibility(View.VISIBLE);
            llIsSFp.setVisibility(View.GONE);
        } else {
            rbFp2.setChecked(true);
            llIsOrdinaryFp.setVisibility(View.GONE);
            llIsSFp.setVisibility(View.VISIBLE);
        }
        fin_id = zp.getFinance().getId();
        evContactName.setText(zp.getFinance().getName());
        evPhone.setText(zp.getFinance().getMobile());
        evLegalPerson.setText(zp.getFinance().getLegal_name());
        evLegalPersonIp.setText(zp.getFinance().getLegal_card());
        evEmail.setText(zp.getFinance().getRecipient_email());
        etSingaddress.setText(zp.getFinance().getRecipient_addr());
        evFpName.setText(zp.getFinance().getFp_title());
        etTaxpayerip.setText(zp.getFinance().getTaxpayer_num());
        etBank.setText(zp.getFinance().getKh_bank());
        etBankIp.setText(zp.getFinance().getKh_account());
        etFinancialContacts.setText(zp.getFinance().getCompany_name());
        etFinancialContactsPhone.setText(zp.getFinance().getCompany_tel());
        // Each preview URL is this website prefix followed directly by the stored path, with no
        // separator added here.
        String mianurl = zp.getWebsiteurl();
        // A null path leaves the slot's upload string empty and its image as the layout drew it.
        if (zp.getFinance().getLicenseno_img() != null) {
            upload1 = zp.getFinance().getLicenseno_img();
            Utils.shwoNetPicasso(ivUp1, mianurl + upload1, this);
        }
        if (zp.getFinance().getOrganizer_img() != null) {
            upload2 = zp.getFinance().getOrganizer_img();
            Utils.shwoNetPicasso(ivUp2, mianurl + upload2, this);
        }
        if (zp.getFinance().getTax_license_img() != null) {
            upload3 = zp.getFinance().getTax_license_img();
            Utils.shwoNetPicasso(ivUp3, mianurl + upload3, this);
        }
        if (zp.getFinance().getLegal_img() != null) {
            upload4 = zp.getFinance().getLegal_img();
            Utils.shwoNetPicasso(ivUp4, mianurl + upload4, this);
        }
        if (zp.getFinance().getTaxpayer_cert_img() != null) {
            upload5 = zp.getFinance().getTaxpayer_cert_img();
            Utils.shwoNetPicasso(ivUp5, mianurl + upload5, this);
        }

        // setOnClickListener marks a view clickable, so setClickable(false) has to come after the
        // listener was set earlier for the lock to hold.
        if (fpstatus == 1) {
            tvEnter.setClickable(false);
            tvEnter.setText("审核中");
            tvEnter.setBackgroundResource(R.drawable.background_round_gray);
        } else {
            tvEnter.setClickable(true);
            tvEnter.setText("提交变更");
            tvEnter.setBackgroundResource(R.drawable.background_round_red);
        }
    }

    /**
     * Fetches the region list for getCityByPid(0) and hands it to a picker created for tv; putMap
     * later reads ZpCity objects from the tag_first, tag_second and tag_third tags of tv.
     */
    private void showCityPicker(final TextView tv) {
        dialog.show();
        Request request = ServerUtils.getCityByPid(0, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                dialog.dismiss();
                // A new holder replaces cityHolder on every successful fetch, so each tap rebuilds
                // the picker from fresh data.
                cityHolder = SelectCityPopupWindow.getCityHolder(InvoiceChangeActivity.this, tv, 3);
                cityHolder.initData(((ZpCityData) response).getZpCities());
                cityHolder.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog closes and no picker appears, so the previously chosen
                // region stays in place.
                dialog.dismiss();
                showToast("获取地区列表失败！");
            }
        });
        addRequest(request);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // One listener serves both groups, so the group id picks the branch and the checked button
        // id picks the panel.
        switch (radioGroup.getId()) {
            case R.id.rg_fp:
                // A cleared group reports -1, which matches neither button, so the panels keep
                // their current visibility.
                if (i == rbFp1.getId()) {
                    llIsOrdinaryFp.setVisibility(View.VISIBLE);
                    llIsSFp.setVisibility(View.GONE);
                } else if (i == rbFp2.getId()) {
                    llIsOrdinaryFp.setVisibility(View.GONE);
                    llIsSFp.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rg:
                //是否为纳税人：是 时显示第5张证件（纳税人证明）的上传项
                if (i == rbYes.getId()) {
                    llUp5.setVisibility(View.VISIBLE);
                } else if (i == rbNo.getId()) {
                    llUp5.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Offers camera or gallery for one slot; index is one of the request codes 101..105 and goes
     * to startActivityForResult on both paths, so the result returns under that slot's code.
     */
    private void selectSystemimg(final int index) {
        String[] items = new String[]{"拍照", "相册中选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择图片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Item 0 is the camera; the other item, index 1, opens the gallery.
                if (i == 0) {
                    getImageFromCamera2(index);
                } else {
                    // ACTION_PICK on the external image store returns the picked picture as a
                    // content Uri in the result intent, which onActivityResult resolves to a path.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, index);
                }
            }
        });
        builder.create().show();
    }

    /**
     * 第二种方式启动相机
     */
    protected void getImageFromCamera2(int index) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity guards against devices without a camera app; in that case only a toast
        // is shown and no temp file is created.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // A new temp file replaces mTmpFile on each camera launch, so only the latest one is
            // remembered.
            mTmpFile = FileUtils.createTmpFile(this);
            // With EXTRA_OUTPUT the camera writes the picture into mTmpFile; onActivityResult
            // reads that file whenever the result has no data Uri.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            startActivityForResult(cameraIntent, index);
        } else {
            showToast("没有找到照相机");
        }
    }

    /**
     * Collects every input into the map that saveMemberFinance posts; it also refreshes
     * is_taxpayer and is_ordinaryfp from the radio buttons, so those fields match what was
     * submitted.
     */
    private Map<String, Object> putMap() throws NullPointerException {
        String contactName = evContactName.getText().toString();
        String mobile = evPhone.getText().toString();
        String legal_name = evLegalPerson.getText().toString();
        String legal_card = evLegalPersonIp.getText().toString();
        String recipient_addr = etSingaddress.getText().toString();
        String Email = evEmail.getText().toString();
        String taxpayer_num = etTaxpayerip.getText().toString();
        String Bank = etBank.getText().toString();
        String BankIp = etBankIp.getText().toString();
        String FinancialContacts = etFinancialContacts.getText().toString();
        String FinancialContactsPhone = etFinancialContactsPhone.getText().toString();
        String ev_fp_name = evFpName.getText().toString();
        // For example, rbYes checked gives 1L and rbNo checked gives 0L; with no button checked
        // the result is also 0L.
        is_taxpayer = (rbYes.isChecked()) == true ? 1L : 0L;
        is_ordinaryfp = (rbFp1.isChecked()) == true ? 1L : 0L;
        long province, city, district;
        // Casting a missing tag yields null and getId() then throws, so if any of the three tags
        // is absent all three ids fall back to the record's values together, never a mix of picked
        // and stored ids.
        try {
            province = ((ZpCity) txtCitySing.getTag(R.id.tag_first)).getId();
            city = ((ZpCity) txtCitySing.getTag(R.id.tag_second)).getId();
            district = ((ZpCity) txtCitySing.getTag(R.id.tag_third)).getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
            province = txtCitySing_1;
            city = txtCitySing_2;
            district = txtCitySing_3;
        }
        Map<String, Object> map = new HashMap<>();
        // The session token comes from the inherited dbManager; the long flags and region ids are
        // stored boxed as Long.
        map.put("token", dbManager.getToken());
        map.put("name", contactName);
        map.put("mobile", mobile);
        map.put("legal_name", legal_name);
        map.put("legal_card", legal_card);
        map.put("recipient_addr", recipient_addr);
        map.put("taxpayer_num", taxpayer_num);
        map.put("email", Email);
        map.put("kh_bank", Bank);
        map.put("kh_account", BankIp);
        map.put("company_name", FinancialContacts);
        map.put("company_tel", FinancialContactsPhone);
        map.put("is_taxpayer", is_taxpayer);
        map.put("fp_title", ev_fp_name);
        map.put("invoice_type", is_ordinaryfp);
        map.put("recipient_province", province);
        map.put("recipient_city", city);
        map.put("recipient_district", district);
        map.put("licenseno_img", upload1);
        map.put("organizer_img", upload2);
        map.put("tax_license_img", upload3);
        map.put("legal_img", upload4);
        map.put("taxpayer_cert_img", upload5);
        // id carries fin_id from the record so the request names the record being changed.
        map.put("id",fin_id);
        return map;
    }


    @Override
    public void onClick(View view) {
        // Clicks dispatch by view id to the city row, the five images, submit and back; the image
        // cases map slot n to request code 100 + n.
        switch (view.getId()) {
            case R.id.ll_city_sing:
                showCityPicker(txtCitySing);
                break;
            case R.id.iv_up_1:
                selectSystemimg(SELECT_IMAGE1);
                break;
            case R.id.iv_up_2:
                selectSystemimg(SELECT_IMAGE2);
                break;
            case R.id.iv_up_3:
                selectSystemimg(SELECT_IMAGE3);
                break;
            case R.id.iv_up_4:
                selectSystemimg(SELECT_IMAGE4);
                break;
            case R.id.iv_up_5:
                selectSystemimg(SELECT_IMAGE5);
                break;
            case R.id.tv_enter:
                // The dialog is shown before putMap runs, and both response paths dismiss it.
                dialog.show();
                Map<String, Object> map = putMap();
                addRequest(ServerUtils.saveMemberFinance(map, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        dialog.dismiss();
                        ZpMessage zpMessage = (ZpMessage) response;
                        // A null or empty message counts as success and closes the screen; any
                        // other text is shown as a toast, and the form stays open with its input.
                        if ("".equals(zpMessage.getMessage()) || zpMessage.getMessage() == null) {
                            showToast("操作成功");
                            finish();
                        } else {
                            showToast(zpMessage.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A request failure only closes the dialog; no message is shown and the
                        // form is kept for another try.
                        dialog.dismiss();
                    }
                }));
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String imagePath;
            // A null intent or one without a data Uri is taken as a camera result that was written
            // to mTmpFile through EXTRA_OUTPUT. A gallery pick arrives with a content Uri in data.
            if (data == null || data.getData() == null) {
                // Without a remembered temp file there is no picture to upload, so a toast is
                // shown and the method returns.
                if (mTmpFile == null) {
                    showToast("图片文件为空");
                    return;
                }
                imagePath = mTmpFile.getAbsolutePath();
            } else {
                Uri uri = data.getData();
                // Utils.getImagePath turns the gallery Uri into the path string that both the
                // encoder and the preview use.
                imagePath = Utils.getImagePath(uri, this);
            }
            // The cases differ only in the slot code, which upload needs to pick the progress bar,
            // upload field and preview; a request code outside 101..105 does nothing here.
            switch (requestCode) {
                case SELECT_IMAGE1:
                    // The picked picture shows once its upload succeeds, so the preview always
                    // matches the filename that uploadN holds.
                    upload(Imgbase64.bitmaptoString(imagePath), "", SELECT_IMAGE1, imagePath);
                    break;
                case SELECT_IMAGE2:
                    upload(Imgbase64.bitmaptoString(imagePath), "", SELECT_IMAGE2, imagePath);
                    break;
                case SELECT_IMAGE3:
                    upload(Imgbase64.bitmaptoString(imagePath), "", SELECT_IMAGE3, imagePath);
                    break;
                case SELECT_IMAGE4:
                    upload(Imgbase64.bitmaptoString(imagePath), "", SELECT_IMAGE4, imagePath);
                    break;
                case SELECT_IMAGE5:
                    upload(Imgbase64.bitmaptoString(imagePath), "", SELECT_IMAGE5, imagePath);
                    break;
            }
        }
    }

    /**
     * Posts one encoded image and updates the slot named by index: the progress bar shows at once
     * and is hidden again on every outcome.
     */
    private void upload(String fileContent, String flit_name,final int index, final String imagePath) {
        showLoadingDialog(index);
        Log.d("upload", "上传图片url1:" + fileContent);
        addRequest(ServerUtils.upload(getUploadmap(fileContent, flit_name), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The response class tells the outcomes apart: a ZpMessage means no filename came
                // back, and only status "0" also shows a toast; the slot's path and preview stay
                // unchanged.
                if (response.getClass().equals(ZpMessage.class)) {
                    if ("0".equals(((ZpMessage) response).getStatus())) {
                        showToast("上传失败");
                    }
                    hideLoadingDialog(index);
                } else {
                    // Any other response is cast to ZpUpLoad; its filename replaces the slot's
                    // upload field, which putMap sends on the next submit, and the preview loads
                    // the local file rather than the server copy.
                    zpUpLoad = (ZpUpLoad) response;
                    switch (index){
                        case SELECT_IMAGE1:
                            upload1 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp1, imagePath, InvoiceChangeActivity.this); break;
                        case SELECT_IMAGE2:
                            upload2 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp2, imagePath, InvoiceChangeActivity.this); break;
                        case SELECT_IMAGE3:
                            upload3 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp3, imagePath, InvoiceChangeActivity.this); break;
                        case SELECT_IMAGE4:
                            upload4 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp4, imagePath, InvoiceChangeActivity.this); break;
                        case SELECT_IMAGE5:
                            upload5 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp5, imagePath, InvoiceChangeActivity.this); break;
                    }
                    hideLoadingDialog(index);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the slot's previous path and preview in place.
                showToast("上传失败");
                hideLoadingDialog(index);
            }
        }));
    }

    /**
     * fileContent carries the string produced by Imgbase64.bitmaptoString. file_name is
     * the same constant for every upload, so slots are told apart only by the filename the server
     * returns.
     */
    private Map<String, Object> getUploadmap(String fileContent, String filt_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("file_name", "dfd.jpg");
        map.put("file_content", fileContent);
        return map;
    }

    /**
     * Shows the progress bar of the slot whose request code is index; any other value changes
     * nothing.
     */
    private void showLoadingDialog(int index) {
        switch (index) {
            case SELECT_IMAGE1:
                progressBar1.setVisibility(View.VISIBLE);
                break;
            case SELECT_IMAGE2:
                progressBar2.setVisibility(View.VISIBLE);
                break;
            case SELECT_IMAGE3:
                progressBar3.setVisibility(View.VISIBLE);
                break;
            case SELECT_IMAGE4:
                progressBar4.setVisibility(View.VISIBLE);
                break;
            case SELECT_IMAGE5:
                progressBar5.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides the bar with INVISIBLE rather than GONE, so it keeps its layout space and the slot
     * does not shift when an upload ends.
     */
    private void hideLoadingDialog(int index) {
        switch (index) {
            case SELECT_IMAGE1:
                progressBar1.setVisibility(View.INVISIBLE);
                break;
            case SELECT_IMAGE2:
                progressBar2.setVisibility(View.INVISIBLE);
                break;
            case SELECT_IMAGE3:
                progressBar3.setVisibility(View.INVISIBLE);
                break;
            case SELECT_IMAGE4:
                progressBar4.setVisibility(View.INVISIBLE);
                break;
            case SELECT_IMAGE5:
                progressBar5.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
