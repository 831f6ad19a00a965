/*
 * Shows the screen confirming that the certification application succeeded. The back arrow and the
 * enter text do the same thing: both only finish this activity, returning to whatever screen lies
 * below it.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.view.MarqueeTextView;

public class VipSuccessActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.title_text)
    MarqueeTextView titleText;
    @Bind(R.id.image_action)
    ImageView imageAction;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.tv_enter)
    TextView tvEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_success);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The title is set in code rather than in the layout, because the title bar layout is shared
     * with other screens.
     */
    private void initView() {
        titleText.setText("申请认证成功");
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
