/*
 * Shows one return request, chosen by the "sid" intent extra, with its total, its reason and its
 * order lines in an XListView. The detail is fetched once in onCreate and the views are filled
 * when the response arrives; until then they show the layout's content.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.ReturnDetailAdapter;
import com.velvetor.zookparts.bean.ZpReturnOrder;
import com.velvetor.zookparts.bean.ZpReturnOrderDetail;
import com.velvetor.zookparts.server.ServerUtils;

import me.maxwin.view.XListView;

/**
 * 退换货申请详情
 */
public class CheckReturnDetailActivity extends BaseActivity {
    private int sid;
    private ZpReturnOrder zpReturnOrder;
    private XListView listView;
    private TextView txt_title, price, reason;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_return_detail);
        listView = (XListView) findViewById(R.id.listView);
        txt_title = (TextView) findViewById(R.id.title_text);
        img_back = (ImageView) findViewById(R.id.img_back);
        price = (TextView) findViewById(R.id.price);
        reason = (TextView) findViewById(R.id.reason);
        // 0 is used when the extra is missing, and it is sent to the server as is.
        sid = getIntent().getIntExtra("sid", 0);
        txt_title.setText("退货详情");
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addRequest(ServerUtils.orderReturnDetail(sid, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The response is read as a ZpReturnOrderDetail; its getOrders gives the one
                // ZpReturnOrder whose price total, remark and order lines fill the screen.
                zpReturnOrder = ((ZpReturnOrderDetail) response).getOrders();
                price.setText("合计：" + zpReturnOrder.getPrice_sum());
                reason.setText("退货原因：" + zpReturnOrder.getRemark());
                // The adapter is created only once the data arrives, so the list stays empty until
                // then.
                listView.setAdapter(new ReturnDetailAdapter(CheckReturnDetailActivity.this, zpReturnOrder.getOrderlines()));
            }
        }, new Response.ErrorListener() {
            // A failed fetch shows nothing and leaves the labels and list unfilled.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }
}
