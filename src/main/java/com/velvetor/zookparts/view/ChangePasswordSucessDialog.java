/*
 * Shows a message dialog with a title supplied by the caller and a single ok button. Tapping ok
 * calls OnOkListener.onOkPressed and then closes the dialog. onCreate sets the window width to 80%
 * of the screen width held by DBManager.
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

public class ChangePasswordSucessDialog extends Dialog implements View.OnClickListener {
    private OnOkListener onOkListener;
    private String title;
    private Context context;
    private TextView txt_title;

    public ChangePasswordSucessDialog(Context context,  String title, OnOkListener onOkListener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.onOkListener = onOkListener;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_sucess_dialog);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(title);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The product is cast down to an int, so a 1080-pixel screen gives 864.
        params.width = (int) (DBManager.getInstance().getScreenWidth() * 0.8);
        findViewById(R.id.ok).setOnClickListener(this);
        // A tap outside closes the dialog without calling the listener; only the ok button reaches
        // onOkPressed.
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                onOkListener.onOkPressed();
                dismiss();
                break;
        }
    }

    public interface OnOkListener{
        public void onOkPressed();
    }


}
