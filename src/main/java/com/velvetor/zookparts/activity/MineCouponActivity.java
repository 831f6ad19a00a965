/*
 * Shows the user's coupons that have not yet expired. onCreate wires the list view to an adapter
 * over the shared zpCoupons list, then getCoupon queues a request through addRequest. On success
 * only coupons whose expiration date lies after the current time are appended, and the adapter is
 * told to redraw. A failed request is only logged, so the list stays as it was. Tapping the back
 * image finishes the activity.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.MineCouponAdapter;
import com.velvetor.zookparts.bean.ZpCoupon;
import com.velvetor.zookparts.bean.ZpMineCoupons;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.XListView;

/***
 * 我的优惠卷
 */
public class MineCouponActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private XListView xListView;
    private MineCouponAdapter mineCouponAdapter;
    /**
     * The adapter reads this same list object, so rows appear only after items are added here and
     * notifyDataSetChanged is called.
     */
    private ArrayList<ZpCoupon> zpCoupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_coupons);

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("优惠券");

        xListView = (XListView) findViewById(R.id.coupon_list);
        // The adapter is attached before the request, so the screen shows an empty list until the
        // response arrives.
        mineCouponAdapter = new MineCouponAdapter(this, zpCoupons);
        xListView.setAdapter(mineCouponAdapter);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);


        getCoupon();
    }

    private void getCoupon() {
        addRequest(ServerUtils.getMyCoupons(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object o) {

                // The response is cast to ZpMineCoupons, and its cards are the coupons to filter.
                ArrayList<ZpCoupon> list = ((ZpMineCoupons) o).getCards();

                for (ZpCoupon zpCoupon : list) {
                    // Date.after is strict, so a coupon whose expiration equals the current
                    // instant is dropped along with those already past.
                    if (DateUtils.stringToDate(zpCoupon.getExpiration_date()).after(new Date())) {
                        zpCoupons.add(zpCoupon);
                    }
                }

                mineCouponAdapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("error", volleyError.toString());
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
