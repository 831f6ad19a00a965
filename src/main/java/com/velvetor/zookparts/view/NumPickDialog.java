/*
 * Lets the user set a cart item quantity in a NumPickEditText that starts at the given number. Ok
 * sends the field's value to OnOkListener and closes the dialog, but only when the value is above
 * 0. Otherwise ok shows a toast and leaves the dialog open. Cancel or a tap outside closes it
 * without a callback.
 */
package com.velvetor.zookparts.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.dao.DBManager;

/**
 * 选择购物车商品数量
 */
public class NumPickDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnOkListener onOkListener;
    private NumPickEditText txt_num;
    private int num;

    public NumPickDialog(Context context, int num, OnOkListener onOkListener) {
        super(context, R.style.CustomDialog);
        this.onOkListener = onOkListener;
        this.num = num;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.num_pick_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Eighty percent of the stored screen width, cast down to an int: 720 pixels give 576.
        params.width = (int) (DBManager.getInstance().getScreenWidth() * 0.8);
        findViewById(R.id.txt_ok).setOnClickListener(this);
        findViewById(R.id.txt_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        txt_num = (NumPickEditText) findViewById(R.id.txt_num);
        // Replaces the "1" that NumPickEditText writes when it inflates, so a dialog opened with
        // num 3 shows "3".
        txt_num.mEditText.setText("" + num);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_ok:
                // getNum returns 0 for empty or non-numeric text, so "", "abc", "0" and negative
                // numbers all lead to the toast.
                if(txt_num.getNum() > 0) {
                    onOkListener.onOkPressed(txt_num.getNum());
                    dismiss();
                } else {
                    Toast.makeText(context, "无效的商品数量", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txt_cancel:
                dismiss();
                break;
        }
    }

    public interface OnOkListener{
        void onOkPressed(int num);
    }
}
