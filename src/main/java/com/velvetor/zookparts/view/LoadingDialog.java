package com.velvetor.zookparts.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvetor.zookparts.R;

/**
 * A small spinner dialog with a message, shown while a request runs. The back key closes it; a
 * tap outside does not.
 */
public class LoadingDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        TextView tipText = (TextView) view.findViewById(R.id.tv_loading_msg);
        tipText.setText(msg);

        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
