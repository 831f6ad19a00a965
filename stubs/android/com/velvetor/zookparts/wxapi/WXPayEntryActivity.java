// Billing stand-in written for this project: it takes the place of the payment SDK's screen that the manifest names
// .wxapi.WXPayEntryActivity. It takes no money and never answers "success": the user can only back out ("cancel"),
// and a charge it cannot read is answered "fail". The order stays unpaid either way.
package com.velvetor.zookparts.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the charge JSON from the extra {@link #EXTRA_CHARGE} and shows its order number, channel and amount (in fen)
 * with a cancel button. Answers RESULT_OK with "pay_result" "cancel" when the user cancels or backs out, or "fail"
 * with "error_msg" and "extra_msg" when the extra is not a charge.
 */
public class WXPayEntryActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject charge;
        try {
            charge = new JSONObject(String.valueOf(getIntent().getStringExtra(EXTRA_CHARGE)));
            if (!"charge".equals(charge.optString("object")) || !charge.has("amount") || !charge.has("orderNo")) {
                answer("fail", "invalid_charge", "不是支付凭据：" + getIntent().getStringExtra(EXTRA_CHARGE));
                return;
            }
        } catch (JSONException e) {
            answer("fail", "invalid_charge", "不是支付凭据：" + getIntent().getStringExtra(EXTRA_CHARGE));
            return;
        }
        String channel = charge.optString("channel");
        if (!"wx".equals(channel) && !"alipay".equals(channel)) {
            answer("fail", "invalid_channel", "不支持的支付渠道：" + channel);
            return;
        }

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setGravity(Gravity.CENTER_HORIZONTAL);
        screen.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        screen.setPadding(padding, padding, padding, padding);
        screen.addView(text("收银台（演示，不收款）", 18));
        screen.addView(text("订单号：" + charge.optString("orderNo"), 15));
        screen.addView(text("支付方式：" + ("wx".equals(channel) ? "微信支付" : "支付宝支付"), 15));
        screen.addView(text(String.format("支付金额：￥%.2f", charge.optLong("amount") / 100.0), 20));
        Button cancel = new Button(this);
        cancel.setText("取消支付");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("cancel", "user_cancelled", "用户取消了支付");
            }
        });
        screen.addView(cancel);
        setContentView(screen);
    }

    @Override
    public void onBackPressed() {
        answer("cancel", "user_cancelled", "用户取消了支付");
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setPadding(0, 0, 0, (int) (12 * getResources().getDisplayMetrics().density));
        return view;
    }

    private void answer(String result, String errorMsg, String extraMsg) {
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result).putExtra("error_msg", errorMsg)
                .putExtra("extra_msg", extraMsg));
        finish();
    }
}
