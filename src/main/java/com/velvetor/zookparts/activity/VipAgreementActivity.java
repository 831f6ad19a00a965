/*
 * Shows the certification agreement, fetched from the server, and lets the user accept or decline
 * it. onCreate inflates the layout, binds the views and calls initView. initView sets up the title
 * bar and queues the userAuthContent request. The yes and no rows get their click listener only
 * when that request succeeds. Until the text has loaded, and for good if the request fails with
 * just a toast, the back arrow is the only working control. Accepting passes the ZpAuthInfo extra
 * from the launching intent on to VIPCertificationActivity under MineActivity.SER_KEY.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpAuthContent;
import com.velvetor.zookparts.bean.ZpAuthInfo;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.MarqueeTextView;

public class VipAgreementActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.title_text)
    MarqueeTextView titleText;
    @Bind(R.id.image_action)
    ImageView imageAction;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.ll_yes)
    LinearLayout llYes;
    @Bind(R.id.ll_no)
    LinearLayout llNo;
    @Bind(R.id.lay_bottom)
    LinearLayout layBottom;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_agreement);
        // Must come after setContentView, since binding looks the views up in the inflated layout,
        // and before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("申请认证");
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);
        // Lets the TextView scroll long agreement text itself, without a surrounding ScrollView.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        addRequest(ServerUtils.userAuthContent(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                ZpAuthContent zp = (ZpAuthContent) response;
                // auth_pro carries HTML markup; Html.fromHtml turns it into styled text instead of
                // showing the raw tags.
                tvContent.setText(Html.fromHtml(zp.getAuth_pro()));
                llYes.setOnClickListener(VipAgreementActivity.this);
                llNo.setOnClickListener(VipAgreementActivity.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("认证说明获取失败");
            }
        }));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no://不同意
                finish();
                break;
            case R.id.ll_yes://同意
                Intent mIntent = new Intent(this, VIPCertificationActivity.class);
                Bundle mBundle = new Bundle();
                // The extra is forwarded unchanged. getSerializableExtra returns null when the
                // launching intent lacks it, and that null is what gets passed on.
                mBundle.putSerializable(MineActivity.SER_KEY, (ZpAuthInfo) getIntent().getSerializableExtra(MineActivity.SER_KEY));
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                // Closing here means pressing back on the certification screen skips this
                // agreement page.
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
