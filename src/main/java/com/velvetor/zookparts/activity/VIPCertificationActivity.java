/*
 * Runs a certification form with text fields, two region pickers, a yes/no taxpayer choice and
 * five image slots. onCreate binds the views and reads a ZpAuthInfo from the intent; any status
 * other than 0 prefills the form and keeps the region, finance, salesman and ca ids for
 * resubmission. Each image slot is filled from the camera or the gallery: onActivityResult encodes
 * the picture as base64, and upload stores the server's filename in that slot's uploadN string.
 * Tapping tv_enter makes putMap collect the fields, region ids, filenames and kept ids into one
 * map, which ServerUtils.vipCertification sends. Leaving with a non-empty company name first asks
 * for confirmation.
 */
package com.velvetor.zookparts.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.velvetor.zookparts.bean.Finance;
import com.velvetor.zookparts.bean.ZpAuthInfo;
import com.velvetor.zookparts.bean.ZpCity;
import com.velvetor.zookparts.bean.ZpCityData;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpUpLoad;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.FileUtils;
import com.velvetor.zookparts.utils.Imgbase64;
import com.velvetor.zookparts.utils.Utils;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.MarqueeTextView;
import com.velvetor.zookparts.view.SelectCityPopupWindow;
import com.velvetor.zookparts.view.SettingDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VIPCertificationActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final int REQUEST_IMAGE = 2;
    /**
     * The numbers 101 to 105 serve as both the startActivityForResult request code and the slot
     * key. The same value picks the ImageView, the uploadN string and the progress bar in upload,
     * showLoadingDialog and hideLoadingDialog.
     */
    private static final int SELECT_IMAGE1 = 101;
    private static final int SELECT_IMAGE2 = 102;
    private static final int SELECT_IMAGE3 = 103;
    private static final int SELECT_IMAGE4 = 104;
    private static final int SELECT_IMAGE5 = 105;
    private static final String INDEX = "index";
    /**
     * getImageFromCamera2 sets this just before launching the camera. onActivityResult reads it
     * when a result comes back without a data Uri. It only ever holds the most recent camera file.
     */
    private File mTmpFile;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.title_text)
    MarqueeTextView titleText;
    @Bind(R.id.image_action)
    ImageView imageAction;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.ev_company_name)
    EditText evCompanyName;
    @Bind(R.id.ev_vipname)
    EditText evVipname;
    @Bind(R.id.ev_nameip)
    EditText evNameip;
    @Bind(R.id.ev_businessip)
    EditText evBusinessip;
    @Bind(R.id.ev_taxip)
    EditText evTaxip;
    @Bind(R.id.ev_institutions)
    EditText evInstitutions;
    @Bind(R.id.ev_email)
    EditText evEmail;
    @Bind(R.id.ev_business_contacts)
    EditText evBusinessContacts;
    @Bind(R.id.ev_business_contacts_phone)
    EditText evBusinessContactsPhone;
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
    @Bind(R.id.tv_enter)
    TextView tvEnter;
    @Bind(R.id.et_singaddress)
    EditText etSingaddress;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.rb_yes)
    RadioButton rbYes;
    @Bind(R.id.rb_no)
    RadioButton rbNo;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.txt_city_sing)
    TextView txtCitySing;
    @Bind(R.id.ll_city_sing)
    LinearLayout llCitySing;
    @Bind(R.id.txt_city)
    TextView txtCity;
    @Bind(R.id.ll_city)
    LinearLayout llCity;

    /**
     * Holds the popup for the last successful region fetch. showCityPicker replaces it on every
     * fetch.
     */
    private SelectCityPopupWindow.CityHolder cityHolder;
    /**
     * Holds the last successful upload response. Each success overwrites it, whatever the slot.
     */
    ZpUpLoad zpUpLoad;
    @Bind(R.id.iv_up_1)
    ImageView ivUp1;
    @Bind(R.id.ll_up_1)
    LinearLayout llUp1;
    @Bind(R.id.iv_up_2)
    ImageView ivUp2;
    @Bind(R.id.ll_up_2)
    LinearLayout llUp2;
    @Bind(R.id.ll_up_3)
    LinearLayout llUp3;
    @Bind(R.id.iv_up_3)
    ImageView ivUp3;
    @Bind(R.id.iv_up_4)
    ImageView ivUp4;
    @Bind(R.id.ll_up_4)
    LinearLayout llUp4;
    @Bind(R.id.iv_up_5)
    ImageView ivUp5;
    @Bind(R.id.ll_up_5)
    LinearLayout llUp5;
    /**
     * A single loading dialog, created in initView and shared by the submit request and the
     * region-list request.
     */
    Dialog dialog;
    /**
     * Server filenames of the five images in slot order. putMap sends them as licenseno_img,
     * organizer_img, tax_license_img, legal_img and taxpayer_cert_img. Each one stays "" until it
     * is prefilled or an upload to that slot succeeds.
     */
    String upload1 = "";
    String upload2 = "";
    String upload3 = "";
    String upload4 = "";
    String upload5 = "";
    /**
     * Fallback province, city and district ids for the first region picker, taken from the
     * profile. putMap uses them when txtCitySing has no ZpCity tags. They stay 0 when the status
     * is 0.
     */
    long txtCitySing_1=  0;
    long txtCitySing_2=  0;
    long txtCitySing_3=  0;
    /**
     * The same kind of fallback ids for the second picker, taken from the consignee record.
     */
    long txtCity_1 = 0;
    long txtCity_2 = 0;
    long txtCity_3 = 0;
    ZpAuthInfo zp;
    /**
     * These ids are copied from the prefilled record and sent back unchanged by putMap. All three
     * are 0 for a status-0 application.
     */
    long fin_id;
    long saleman_id;
    long ca_id;
    /**
     * initView loads this from the finance record, and putMap recomputes it from rbYes as 1 or 0.
     */
    long is_taxpayer;

    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;
    @Bind(R.id.progressBar2)
    ProgressBar progressBar2;
    @Bind(R.id.progressBar3)
    ProgressBar progressBar3;
    @Bind(R.id.progressBar4)
    ProgressBar progressBar4;
    @Bind(R.id.progressBar5)
    ProgressBar progressBar5;
    @Bind(R.id.et_error)
    TextView etError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the content view.
        setContentView(R.layout.activity_vipcertification);
        ButterKnife.bind(this);
        // This runs after binding because initView uses the bound fields right away.
        initView();
    }

    private void initView() {
        dialog = LoadingDialog.createLoadingDialog(this, "");
        titleText.setText("申请认证");
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);
        tvEnter.setOnClickListener(this);
        // The listener is registered before prefilling, so the setChecked calls below also trigger
        // onCheckedChanged.
        rg.setOnCheckedChangeListener(this);
        llCitySing.setOnClickListener(this);
        llCity.setOnClickListener(this);

        ivUp1.setOnClickListener(this);
        ivUp2.setOnClickListener(this);
        ivUp3.setOnClickListener(this);
        ivUp4.setOnClickListener(this);
        ivUp5.setOnClickListener(this);

        // Reads the record that MineActivity passes under SER_KEY. Every branch below reads its
        // status and sub-records.
        zp = (ZpAuthInfo) getIntent().getSerializableExtra(MineActivity.SER_KEY);
        // Status 0 leaves every field empty and every id at 0. Any other status prefills the form.
        // Status 2 also shows the profile's audit_remark in etError.
        if (zp.getAuthstatus() != 0) {
            if (zp.getAuthstatus() == 2){
                etError.setVisibility(View.VISIBLE);
                etError.setText(zp.getProfile().getAudit_remark());
            }
            // An application without a finance record fills the finance fields as from an empty one.
            if (zp.getFinance() == null) {
                zp.setFinance(new Finance());
            }
            // The fields draw on four records. Company, licence, tax and organizer numbers plus
            // the first address and email come from the profile. Legal and bank data come from
            // finance, the second address from the consignee, and the business contact from the
            // salesman.
            evCompanyName.setText(zp.getProfile().getRealname());
            evVipname.setText(zp.getFinance().getLegal_name());
            evNameip.setText(zp.getFinance().getLegal_card());
            evBusinessip.setText(zp.getProfile().getLicenceno());
            evTaxip.setText(zp.getProfile().getTaxcode());
            evInstitutions.setText(zp.getProfile().getOrganizerno());
            etSingaddress.setText(zp.getProfile().getAddress());
            evEmail.setText(zp.getProfile().getEmail());
            etAddress.setText(zp.getConsignee().getAddress());
            evBusinessContacts.setText(zp.getSalesman().getName());
            evBusinessContactsPhone.setText(zp.getSalesman().getMobile());
            etTaxpayerip.setText(zp.getFinance().getTaxpayer_num());
            etBank.setText(zp.getFinance().getKh_bank());
            etBankIp.setText(zp.getFinance().getKh_account());
            etFinancialContacts.setText(zp.getFinance().getName());
            etFinancialContactsPhone.setText(zp.getFinance().getMobile());
            // Both region lines show only the PCC text. The numeric ids are kept separately below,
            // because putMap cannot read them back from the text.
            txtCitySing.setText(zp.getProfile().getPCC());
            txtCity.setText(zp.getConsignee().getPCC());
            txtCitySing_1 = zp.getProfile().getProvinceid();
            txtCitySing_2 = zp.getProfile().getCityid();
            txtCitySing_3 = zp.getProfile().getDistrictid();
            txtCity_1 = zp.getConsignee().getProvince();
            txtCity_2 = zp.getConsignee().getCity();
            txtCity_3 = zp.getConsignee().getCounty();
            // These ids go back to the server with the submission, so it can match the existing
            // records.
            fin_id=zp.getFinance().getId();
            saleman_id=zp.getSalesman().getId();
            ca_id=zp.getCa_id();
            is_taxpayer = zp.getFinance().getIs_taxpayer();
            // A value of 1 checks rbYes and shows slot 5. Any other value, 0 included, checks rbNo
            // and hides slot 5.
            if (is_taxpayer==1){
                rbYes.setChecked(true);
                llUp5.setVisibility(View.VISIBLE);
            }else {
                rbNo.setChecked(true);
                llUp5.setVisibility(View.GONE);
            }
            if (zp.getFinance() != null){
                // Each image name that is not null is kept in its uploadN string, so resubmitting
                // without picking again sends the old name. The preview URL is websiteurl and the
                // name joined with no separator, so W plus N gives WN.
                String mianurl = zp.getWebsiteurl();
                if (zp.getFinance().getLicenseno_img() != null) {
                    upload1 = zp.getFinance().getLicenseno_img();
                    Utils.shwoNetPicasso(ivUp1,mianurl+upload1, this);
                }
                if (zp.getFinance().getOrganizer_img() != null) {
                    upload2 = zp.getFinance().getOrganizer_img();
                    Utils.shwoNetPicasso(ivUp2,mianurl+upload2, this);
                }
                if (zp.getFinance().getTax_license_img() != null) {
                    upload3 = zp.getFinance().getTax_license_img();
                    Utils.shwoNetPicasso(ivUp3,mianurl+upload3, this);
                }
                if (zp.getFinance().getLegal_imgs() != null) {
                    upload4 = zp.getFinance().getLegal_imgs();
                    Utils.shwoNetPicasso(ivUp4,mianurl+upload4, this);
                }
                if (zp.getFinance().getTaxpayer_cert_img() != null) {
                    upload5 = zp.getFinance().getTaxpayer_cert_img();
                    Utils.shwoNetPicasso(ivUp5,mianurl+upload5, this);
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The listener is registered in initView for back,
        // submit, both region rows and the five image views.
        switch (v.getId()) {
            case R.id.img_back:
                // Only the company name is checked. If it has text, a confirmation dialog appears;
                // otherwise the activity closes at once, whatever the other fields hold.
                if (!TextUtils.isEmpty(evCompanyName.getText())) {
                    showIsClenDialog();
                } else {
                    finish();
                }
                break;
            case R.id.ll_city_sing:
                showCityPicker(txtCitySing);
                break;
            case R.id.ll_city:
                showCityPicker(txtCity);
                break;
            case R.id.tv_enter:
                // The dialog is shown before putMap builds the request, and stays up until one of
                // the callbacks below dismisses it.
                dialog.show();
                Map<String, Object> map = putMap();
                addRequest(ServerUtils.vipCertification(map, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        dialog.dismiss();
                        ZpMessage zpMessage = (ZpMessage) response;
                        // A non-empty message means the server refused: it is shown and the form
                        // stays open. A null or "" message counts as success, so a toast appears
                        // and the activity closes. For example, message "x" shows x and keeps the
                        // form.
                        if (!"".equals(zpMessage.getMessage()) && zpMessage.getMessage() != null) {
                            showToast(zpMessage.getMessage());
                        } else {
                            showToast("操作成功");
                            finish();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only dismisses the dialog. No toast appears, and the
                        // form keeps its contents for another try.
                        dialog.dismiss();
                    }
                }));
                break;
            case R.id.iv_up_1:
                // Each image view passes its own slot code. That code comes back as the request
                // code in onActivityResult.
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


        }
    }

    /**
     * Offers two choices. Choice 0 opens the camera through getImageFromCamera2; any other choice
     * opens the gallery with ACTION_PICK on external images. Both use index as the request code.
     */
    private void selectSystemimg(final int index) {
        String[] items = {
                "拍照",
                "相册中选择"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择图片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    getImageFromCamera2(index);
                } else {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, index);
                }
            }
        });
        builder.create().show();
    }

    protected void getImageFromCamera2(int index) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE. In that case a
        // toast appears and mTmpFile keeps its previous value.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            mTmpFile = FileUtils.createTmpFile(this);
            // The file Uri passed as EXTRA_OUTPUT tells the camera app where to write the photo.
            // onActivityResult then reads mTmpFile when no data Uri is returned.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            startActivityForResult(cameraIntent, index);
        } else {
            showToast("没有找到照相机");
        }
    }

    /**
     * fileContent holds the base64 image content. On success the returned filename
     * replaces uploadN for the slot and imagePath shows in its preview. On a ZpMessage or an
     * error, the slot keeps its old name and picture.
     * Every path hides the slot's progress bar.
     */
    private void upload(final String fileContent, final String flit_name, final int index, final String imagePath) {
        // The slot's bar becomes visible before the request is queued, and every callback path
        // below hides it again.
        showLoadingDialog(index);
        Log.d("upload", "上传图片url1:" + fileContent);
        // addRequest queues the request. The callbacks below run later, when the response or the
        // error arrives.
        addRequest(ServerUtils.upload(getUploadmap(fileContent, flit_name), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The response class decides the outcome. A ZpMessage means no file was stored:
                // status "0" shows a failure toast, while any other status only hides the bar.
                // Anything else is cast to ZpUpLoad.
                if (response.getClass().equals(ZpMessage.class)) {
                    if ("0".equals(((ZpMessage) response).getStatus())) {
                        showToast("上传失败");
                    }
                    hideLoadingDialog(index);
                } else {
                    zpUpLoad = (ZpUpLoad) response;
                    // Only the slot named by index gets the new filename and the local preview. An
                    // index outside 101 to 105 changes nothing.
                    switch (index) {
                        case SELECT_IMAGE1:
                            upload1 = zpUpLoad.getFilename();
                            // The preview uses the local imagePath, not the server URL, so it
                            // shows the picture that was just encoded.
                            Utils.shwoPicasso(ivUp1, imagePath, VIPCertificationActivity.this);
                            break;
                        case SELECT_IMAGE2:
                            upload2 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp2, imagePath, VIPCertificationActivity.this);
                            break;
                        case SELECT_IMAGE3:
                            upload3 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp3, imagePath, VIPCertificationActivity.this);
                            break;
                        case SELECT_IMAGE4:
                            upload4 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp4, imagePath, VIPCertificationActivity.this);
                            break;
                        case SELECT_IMAGE5:
                            upload5 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp5, imagePath, VIPCertificationActivity.this);
                            break;
                        default:
                            break;
                    }
                    Log.d("233333", "图片:" + zpUpLoad.getWebsite() + zpUpLoad.getFilename());
                    hideLoadingDialog(index);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the slot keeps its previous filename and picture, so an earlier
                // successful upload is still the one sent on submit.
                showToast("上传失败");
                hideLoadingDialog(index);
            }
        }));
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog(int index) {

        // Any index outside 101 to 105 leaves every bar unchanged.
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
     * 关闭加载对话框
     */
    private void hideLoadingDialog(int index) {
        // INVISIBLE keeps the bar's space in the layout, so the slot does not shift when the bar
        // hides.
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

    private Map<String, Object> getUploadmap(String fileContent, String filt_name) {
        Map<String, Object> map = new HashMap<>();
        // Every upload sends the same file_name. What identifies the image afterwards is the
        // filename the server returns.
        map.put("file_name", "dfd.jpg");
        map.put("file_content", fileContent);
        return map;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so the slot keeps its filename and preview.
        if (resultCode == RESULT_OK) {
            final String imagePath;
            // No data Uri means a camera capture written to mTmpFile. A gallery pick returns its
            // content Uri in data.
            if (data == null || data.getData() == null) {
                // A result without a Uri and without a camera file cannot be uploaded. A toast
                // appears and the method returns.
                if (mTmpFile == null) {
                    showToast("图片文件为空");
                    return;
                }
                imagePath = mTmpFile.getAbsolutePath();
            } else {
                Uri uri = data.getData();
                // A gallery pick turns its content Uri into a file path through
                // Utils.getImagePath, and that path is then encoded.
                imagePath = Utils.getImagePath(uri, this);
            }
            // The request code picks the slot. Codes outside 101 to 105 read the image path but
            // upload nothing.
            switch (requestCode) {
                case SELECT_IMAGE1:
                    // The preview shows the local file and the slot's filename changes only
                    // once the upload succeeds.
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
     * Reads every form field as text. The region ids come from the ZpCity tags that the region
     * picker leaves on each TextView, falling back to the prefilled ids.
     */
    private Map<String, Object> putMap() throws NullPointerException {
        String companyName = evCompanyName.getText().toString();
        String Vipname = evVipname.getText().toString();
        String Nameip = evNameip.getText().toString();
        String Businessip = evBusinessip.getText().toString();
        String Taxip = evTaxip.getText().toString();
        String Institutions = evInstitutions.getText().toString();
        String Singaddress = etSingaddress.getText().toString();
        String Email = evEmail.getText().toString();
        String Address = etAddress.getText().toString();
        String BusinessContacts = evBusinessContacts.getText().toString();
        String BusinessContactsPhone = evBusinessContactsPhone.getText().toString();
        String Taxpayerip = etTaxpayerip.getText().toString();
        String Bank = etBank.getText().toString();
        String BankIp = etBankIp.getText().toString();
        String FinancialContacts = etFinancialContacts.getText().toString();
        String FinancialContactsPhone = etFinancialContactsPhone.getText().toString();
        // The radio state overrides the value loaded from the finance record, so the current
        // choice is always the one sent.
        is_taxpayer = rbYes.isChecked() ? 1 : 0;
        long province1;
        long city1;
        long district1;
        try {
            // All three tags must be present. Suppose tag_first is set and tag_second is null:
            // province1 is assigned, then the cast of null makes getId throw, and the catch resets
            // all three to the fallback ids.
            province1 = ((ZpCity) txtCitySing.getTag(R.id.tag_first)).getId();
            city1 = ((ZpCity) txtCitySing.getTag(R.id.tag_second)).getId();
            district1 = ((ZpCity) txtCitySing.getTag(R.id.tag_third)).getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
            province1 = txtCitySing_1;
            city1 = txtCitySing_2;
            district1 = txtCitySing_3;
        }
        long province2;
        long city2;
        long district2;
        try {
            province2 = ((ZpCity) txtCity.getTag(R.id.tag_first)).getId();
            city2 = ((ZpCity) txtCity.getTag(R.id.tag_second)).getId();
            district2 = ((ZpCity) txtCity.getTag(R.id.tag_third)).getId();
        } catch (NullPointerException e) {
            // Same fallback for the second region, without printing the stack trace.
            province2 = txtCity_1;
            city2 = txtCity_2;
            district2 = txtCity_3;
        }
        Map<String, Object> map = new HashMap<>();
        // The session token comes from dbManager and travels with the form data.
        map.put("token", dbManager.getToken());
        map.put("realname", companyName);
        map.put("legal_name", Vipname);
        map.put("legal_card", Nameip);
        map.put("licenceno", Businessip);
        map.put("taxcode", Taxip);
        map.put("organizerno", Institutions);
        map.put("address1", Singaddress);
        map.put("address2", Address);
        map.put("email", Email);
        map.put("consignee", BusinessContacts);
        map.put("consignee_mobile", BusinessContactsPhone);
        map.put("taxpayer_num", Taxpayerip);
        map.put("kh_bank", Bank);
        map.put("kh_account", BankIp);
        map.put("finance_name", FinancialContacts);
        map.put("finance_mobile", FinancialContactsPhone);
        map.put("is_taxpayer", is_taxpayer);
        map.put("province1", province1);
        map.put("district1", district1);
        map.put("city1", city1);
        map.put("province2", province2);
        map.put("district2", district2);
        map.put("city2", city2);
        // A slot that was never uploaded or prefilled sends "". A hidden slot 5 still sends
        // whatever upload5 holds.
        map.put("licenseno_img", upload1);
        map.put("organizer_img", upload2);
        map.put("tax_license_img", upload3);
        map.put("legal_img", upload4);
        map.put("taxpayer_cert_img", upload5);
        // Prefilled record ids go back as they were loaded, and are 0 for a new application.
        map.put("fin_id",fin_id);
        map.put("salesman_id",saleman_id);
        map.put("ca_id",ca_id);
        return map;
    }

    private void showCityPicker(final TextView tv) {
        // The loading dialog covers the fetch of the region list with pid 0. Both callbacks
        // dismiss it.
        dialog.show();
        Request request = ServerUtils.getCityByPid(0,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        dialog.dismiss();
                        // A new popup is created for the TextView that was passed in, filled with
                        // the fetched list and shown. On this path, the ZpCity tags that putMap
                        // reads are left on that TextView.
                        cityHolder = SelectCityPopupWindow.getCityHolder(VIPCertificationActivity.this, tv, 3);
                        cityHolder.initData(((ZpCityData) response).getZpCities());
                        cityHolder.show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // A failed fetch shows a toast, and the region line keeps its current text and
                // tags.
                showToast("获取地区列表失败！");
            }
        });
        addRequest(request);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Slot 5 is visible only while rbYes is checked. Hiding it leaves upload5 as it is.
        if (checkedId == rbYes.getId()) {
            llUp5.setVisibility(View.VISIBLE);
        } else if (checkedId == rbNo.getId()) {
            llUp5.setVisibility(View.GONE);
        }
    }

    private void showIsClenDialog() {

        // Confirming closes the activity. Otherwise the dialog closes and the form stays.
        new SettingDialog(this, "认证资料未提交，确认要离开吗？", new SettingDialog.OnOkListener() {
            @Override
            public void onOkPressed() {
                VIPCertificationActivity.this.finish();
            }
        }).show();
    }

    /**
     * Back behaves like img_back. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The company-name test matches the one in onClick for img_back.
            if (!TextUtils.isEmpty(evCompanyName.getText())) {
                showIsClenDialog();
            } else {
                finish();
            }
            // Returning true consumes the key, so the system does not also close the activity
            // before the dialog is answered.
            return true;
        }
        // Every other key goes to the superclass unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
