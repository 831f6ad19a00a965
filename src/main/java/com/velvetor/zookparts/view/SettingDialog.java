/*
 * Shows a confirm-or-cancel dialog whose title text is the given content and whose width is set to
 * 80% of the screen. OK calls OnOkListener.onOkPressed and then dismisses; Cancel or a touch
 * outside just closes it.
 */
package com.velvetor.zookparts.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.dao.DBManager;

/**
 * 设置对话框
 */
public class SettingDialog extends Dialog implements View.OnClickListener {
    private String content;
    private OnOkListener onOkListener;

    public SettingDialog(Context context, String content, OnOkListener onOkListener) {
        super(context, R.style.CustomDialog);
        this.content = content;
        this.onOkListener = onOkListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_dialog);

        ViewGroup.LayoutParams params = getWindow().getAttributes();
        // Width is cut from the screen width reported by DBManager; for a screen 1080 wide this
        // gives 864, with the fraction truncated by the int cast.
        params.width = (int) (DBManager.getInstance().getScreenWidth() * 0.8);

        Button btnOk = (Button) findViewById(R.id.ok);
        Button btnCancel = (Button) findViewById(R.id.cancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Outside touches cancel without calling the listener.
        setCanceledOnTouchOutside(true);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(content);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // Only this button reaches the listener, which runs before the dialog is
                // dismissed.
                onOkListener.onOkPressed();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public interface OnOkListener {
        void onOkPressed();
    }
}
