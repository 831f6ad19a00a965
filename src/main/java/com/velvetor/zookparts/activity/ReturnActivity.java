/*
 * Submits a return or exchange request for one ordered product. onCreate reads the order id, name,
 * code, product id, type, quantity and price from the intent and shows the name, code, price and
 * quantity. Submitting sends these values, plus the typed reason, through orderReturn, shows the
 * server's message and closes the screen. The back and cancel buttons both simply close the
 * screen.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.server.ServerUtils;

public class ReturnActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView txt_title;
    private TextView t_name;
    private TextView t_no;
    private TextView t_price;
    private TextView num;
    private TextView txt_delete;
    private TextView txt_submit;

    private int oid;
    private String name;
    private String no;
    private int pid;
    private int type;
    /**
     * Quantity is shown in a plain TextView and cannot be edited, so the full quantity from the
     * intent is always submitted.
     */
    private int quantity;
    private double price;
    private EditText txt_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_pro);

        // Missing int extras become 0 and a missing price becomes 0.0; they are sent unchanged on
        // submit.
        oid = getIntent().getIntExtra("oid", 0);
        name = getIntent().getStringExtra("name");
        no = getIntent().getStringExtra("no");
        pid = getIntent().getIntExtra("pid", 0);
        type = getIntent().getIntExtra("type", 0);
        quantity = getIntent().getIntExtra("quantity", 0);
        price = getIntent().getDoubleExtra("price", 0);

        txt_title = (TextView) findViewById(R.id.title_text);
        t_name = (TextView) findViewById(R.id.name);
        t_no = (TextView)findViewById(R.id.no);
        t_price = (TextView) findViewById(R.id.price);
        num = (TextView) findViewById(R.id.num);
        txt_delete = (TextView) findViewById(R.id.txt_delete);
        txt_submit = (TextView) findViewById(R.id.txt_submit);
        img_back = (ImageView) findViewById(R.id.img_back);
        txt_content = (EditText) findViewById(R.id.txt_reason);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        txt_title.setText("申请退换货");

        t_name.setText(name);
        t_no.setText("正配编码：" + no);
        // The double is joined to the label as is, so a price of 12 shows 12.0 and a price of 12.5
        // shows 12.5.
        t_price.setText("价格：" + price);
        num.setText("数量：" + quantity);

        txt_delete.setOnClickListener(this);
        txt_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_delete:
                finish();
                break;
            case R.id.txt_submit:
                // The reason is not checked, so an empty text is sent as an empty string.
                String content = txt_content.getText().toString();

                addRequest(ServerUtils.orderReturn(oid, pid, quantity, type, price, content, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {

                        // Every reply is cast to ZpMessage, and the screen closes after showing
                        // its message whatever the status was.
                        ZpMessage message = (ZpMessage) response;
                        showToast(message.getMessage());
                        finish();
                    }
                }, new Response.ErrorListener() {
                    // Errors are ignored and the screen stays open, so the user can submit again.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));

                break;
        }
    }
}
