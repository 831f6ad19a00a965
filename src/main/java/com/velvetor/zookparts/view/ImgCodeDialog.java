/*
 * Asks for an image verification code. It shows a picture decoded from the base64 text in a
 * ZpMobileCode, takes the typed code, and on ok passes both to OnOkListener. Tapping the picture
 * sends a new request through ServerUtils and Volley with the same mobile number and code type.
 * The reply replaces zpMobileCode, and the picture too when the reply asks for an image code. Ok
 * does not close the dialog: the listener gets the field, the image view and the dialog, and
 * decides whether to dismiss or retry.
 */
package com.velvetor.zookparts.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.bean.ZpMobileCode;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.Imgbase64;

public class ImgCodeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnOkListener onOkListener;
    /**
     * Public and swapped for each refresh reply, whatever that reply's flag is.
     */
    public ZpMobileCode zpMobileCode;
    /**
     * mobile and code_type are kept only so loadImgCode can repeat the request.
     */
    private String mobile;
    private long code_type;
    private ImageView iv_img;
    private EditText et_code;

    public ImgCodeDialog(Context context, ZpMobileCode zpMobileCode, String mobile, long code_type, OnOkListener onOkListener) {
        super(context, R.style.CustomDialog);
        this.zpMobileCode = zpMobileCode;
        this.onOkListener = onOkListener;
        this.mobile = mobile;
        this.code_type = code_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.imgcode_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (DBManager.getInstance().getScreenWidth() * 0.8);
        Button btnOk = (Button) findViewById(R.id.ok);
        Button btnCancel = (Button) findViewById(R.id.cancel);
        iv_img = (ImageView) findViewById(R.id.iv);
        et_code = (EditText) findViewById(R.id.et);
        iv_img.setImageBitmap(Imgbase64.stringtoBitmap(zpMobileCode.getPic()));
        iv_img.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.title)).setText("请输入图形验证码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // An empty field does nothing: there is no callback and no message, and the dialog
                // stays open.
                if(!TextUtils.isEmpty(et_code.getText())) {
                    // Passes the current zpMobileCode, so after a refresh the listener gets the
                    // reply's object and not the one given to the constructor.
                    onOkListener.onOkPressed(zpMobileCode, et_code.getText().toString(), et_code, iv_img, this);
                }
                break;
            case R.id.iv:
                loadImgCode();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    private void loadImgCode() {
        // The reply arrives later on the Volley listener; until then the old picture and
        // zpMobileCode stay in place.
        ZpApplication.addRequest(ServerUtils.getRegisterCode(mobile, code_type, "", 0, "", new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Replaced before the flag check, so a reply with another flag still becomes the
                // code passed on ok, while the old picture stays on screen.
                zpMobileCode = (ZpMobileCode) response;
                if(zpMobileCode.getFlag() == 2){//需要输入图形验证码
                    iv_img.setImageBitmap(Imgbase64.stringtoBitmap(zpMobileCode.getPic()));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }));
    }

    public interface OnOkListener{
        public void onOkPressed(ZpMobileCode zpMobileCode, String code, EditText et, ImageView iv, ImgCodeDialog imgCodeDialog);
    }
}
