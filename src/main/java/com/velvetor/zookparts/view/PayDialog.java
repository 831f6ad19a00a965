/*
 * Offers two payment choices. Tapping one calls the matching OnOkListener method, onWXPressed or
 * onAlipayPressed, and then closes the dialog. The width is 80% of the screen width held by
 * DBManager, and a tap outside closes the dialog with no callback.
 */
package com.velvetor.zookparts.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.dao.DBManager;

/**
 * 支付方式选择
 */
public class PayDialog extends Dialog implements View.OnClickListener {
    private OnOkListener onOkListener;

    public PayDialog(Context context, OnOkListener onOkListener) {
        super(context, R.style.CustomDialog);
        this.onOkListener = onOkListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_lay);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Cast down to an int, so a 1080-pixel screen gives 864.
        params.width = (int) (DBManager.getInstance().getScreenWidth() * 0.8);
        TextView txt_wx = (TextView) findViewById(R.id.txt_wx);
        TextView txt_alipay = (TextView) findViewById(R.id.txt_alipay);
        txt_wx.setOnClickListener(this);
        txt_alipay.setOnClickListener(this);
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_wx:
                // Each branch runs the listener before dismiss(), so the callback runs while the
                // dialog is still showing.
                onOkListener.onWXPressed();
                dismiss();
                break;
            case R.id.txt_alipay:
                onOkListener.onAlipayPressed();
                dismiss();
                break;
        }
    }

    public interface OnOkListener{
        public void onWXPressed();
        public void onAlipayPressed();
    }


}
