package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.fragment.AccountSettingFragment;
import com.velvetor.zookparts.fragment.CertifyMemberFragment;

/**
 * 注册. Hosts AccountSettingFragment, or CertifyMemberFragment when the "flag" extra is 1 (the
 * fragment reads the same extra from this activity's intent). AccountSettingFragment closes this
 * activity itself after a successful registration.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_text);
        // Only the first creation adds the fragment; after a restore the fragment manager has it
        // back already.
        if (getIntent().getIntExtra("flag", 0) == 1) {
            title.setText("认证会员");
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.register_content, new CertifyMemberFragment()).commit();
            }
        } else {
            title.setText("注册");
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.register_content, new AccountSettingFragment()).commit();
            }
        }
    }
}
