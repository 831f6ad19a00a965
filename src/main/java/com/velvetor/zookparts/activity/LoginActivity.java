/*
 * Logs a user in with the typed account and password, and links to registration and password
 * recovery. A login response is either a ZpMessage, whose text is shown, or a token. On a token,
 * the credentials and token are saved in dbManager and the temporary token is cleared. A
 * LoginChangeEvent is then posted so subscribers such as HomeActivity reload, and the screen
 * closes.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpToken;
import com.velvetor.zookparts.event.LoginChangeEvent;
import com.velvetor.zookparts.server.ServerUtils;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText txt_account;
    private EditText txt_password;
    private TextView txt_login;
    private TextView txt_forget_pwd;
    private TextView txt_register;
    private TextView txt_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Views must be found before setListeners and setText use them.
        findViews();
        setListeners();
        txt_title.setText("登录");
    }

    private void findViews() {
        txt_account = (EditText) findViewById(R.id.txt_account);
        txt_password = (EditText) findViewById(R.id.txt_password);
        txt_login = (TextView) findViewById(R.id.txt_login);
        txt_forget_pwd = (TextView) findViewById(R.id.txt_forget_pwd);
        txt_title = (TextView) findViewById(R.id.title_text);
        txt_register = (TextView) findViewById(R.id.txt_register);
    }

    private void setListeners() {
        txt_login.setOnClickListener(LoginActivity.this);
        txt_forget_pwd.setOnClickListener(LoginActivity.this);
        findViewById(R.id.img_back).setOnClickListener(LoginActivity.this);
        txt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_login:
                // Both values are sent as typed, with no trimming and no check for empty input
                // here.
                final String account = txt_account.getText().toString();
                final String password = txt_password.getText().toString();
                addRequest(ServerUtils.login(account, password, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object o) {
                        // Any refusal text, including a token failure, is only shown as a toast;
                        // there is no redirect here.
                        if (o.getClass().equals(ZpMessage.class)) {
                            ZpMessage zpMessage = (ZpMessage) o;
                            showToast(zpMessage.getMessage());
                        } else {
                            // The account, password and token are all stored before the event is
                            // posted and the screen closes.
                            dbManager.setUser(account);
                            dbManager.setPwd(password);
                            dbManager.setToken(((ZpToken) o).getToken());
                            showToast("登录成功");
                            // The temporary token is set to an empty string once a real token is
                            // stored.
                            dbManager.setTemp_Token("");
                            EventBus.getDefault().post(new LoginChangeEvent());
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        showToast("登录失败");
                    }
                }));
                break;
            case R.id.txt_forget_pwd:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
        }
    }

}
