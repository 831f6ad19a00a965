/*
 * Change-password screen: the user types the old password and the new one twice, and OK checks
 * them locally before sending both through ServerUtils.changePassword. A loading dialog covers the
 * request and either listener dismisses it. The response's message decides the outcome: a
 * non-empty message is shown as a refusal. No message means success; the new password is then
 * saved in dbManager and a success dialog closes the screen once confirmed.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.ChangePasswordSucessDialog;
import com.velvetor.zookparts.view.LoadingDialog;

/**
 * 修改密码的Activity
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    //原密码
    private EditText old_password;
    //新密码
    private EditText new_password;
    //验证新密码
    private EditText new_password_confirm;
    //标题栏上的返回按钮
    private ImageView img_back;
    //加载Dialog
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        // Created once and reused across attempts; each listener dismisses it only if it is still
        // showing.
        dialog=LoadingDialog.createLoadingDialog(this, "密码修改中");
        //为标题栏设置内容
        TextView title_text= (TextView) findViewById(R.id.title_text);
        title_text.setText("修改密码");
        old_password= (EditText) findViewById(R.id.old_password);
        new_password= (EditText) findViewById(R.id.new_password);
        new_password_confirm= (EditText) findViewById(R.id.new_password_confirm);
        findViewById(R.id.ok).setOnClickListener(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE); //返回图标显示
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: //返回
                finish();
                break;
            case R.id.ok: //确定
                // Checks stop at the first failure: empty old password, empty new password, then
                // mismatch. An empty confirmation is caught by the mismatch check, since the new
                // password is known to be non-empty by then.
                if (TextUtils.isEmpty(old_password.getText().toString())) {
                    showToast("请输入原密码");
                } else if (TextUtils.isEmpty(new_password.getText().toString())) {
                    showToast("请输入新密码");
                } else if (!new_password.getText().toString().equals(new_password_confirm.getText().toString())) {
                    showToast("两次新密码不一致，请核对");
                } else {
                    dialog.show();
                    //发送网络请求
                    addRequest(ServerUtils.changePassword(old_password.getText().toString(), new_password.getText().toString(), new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            if (dialog.isShowing()){
                                dialog.dismiss();
                            }
                            ZpMessage zpMessage= (ZpMessage) response;
                            // A null or empty message means success; any text, e.g. a server
                            // reason, is shown and the fields are kept for another try.
                            if (!"".equals(zpMessage.getMessage()) && zpMessage.getMessage()!=null){
                                showToast(zpMessage.getMessage());
                            }else {
                                // LoadingActivity renews the login with the saved password.
                                dbManager.setPwd(new_password.getText().toString());
                                //弹窗
                                ChangePasswordSucessDialog successDialog=new ChangePasswordSucessDialog(ChangePasswordActivity.this, "修改密码成功", new ChangePasswordSucessDialog.OnOkListener() {
                                    @Override
                                    public void onOkPressed() {
                                        // finish runs only when the user confirms the success
                                        // dialog, not when it appears.
                                        finish();
                                    }
                                });
                                successDialog.show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (dialog.isShowing()){
                                dialog.dismiss();
                            }
                            // A network or server error gives a generic failure toast and keeps
                            // the typed passwords.
                            showToast("密码修改失败");
                        }
                    }));
                }
                break;
        }
    }
}
