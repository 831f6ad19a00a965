/*
 * Lists the user's receiving addresses for selection and reloads the list whenever an AddressEvent
 * is posted on EventBus. onCreate reads "cardids" and "type" from the intent, registers with
 * EventBus and requests the addresses. onUserEvent repeats the same request. Each ZpAddresses
 * reply builds a new AddressAdapter that gets cardids and type. onDestroy unregisters, which pairs
 * with the registration made in onCreate.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.AddressAdapter;
import com.velvetor.zookparts.bean.ZpAddresses;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.event.AddressEvent;
import com.velvetor.zookparts.server.ServerUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import me.maxwin.view.XListView;

public class ReceivingAddressActivity extends BaseActivity implements View.OnClickListener {
    private AddressAdapter addressAdapter;
    private XListView listView;
    /**
     * Passed unchanged to every adapter this screen builds; it is null when the caller sent no
     * "cardids" extra.
     */
    private String cardids;
    private TextView txt_addAddress;
    private ImageView img_back;
    private TextView txt_title;
    /**
     * Passed to each adapter as well; it is 0 when the extra is missing.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);
        cardids = getIntent().getStringExtra("cardids");
        type = getIntent().getIntExtra("type", 0);
        // Registering in onCreate keeps this screen subscribed while other screens, such as
        // AddAddressActivity, are on top of it, so their events can trigger a reload here.
        EventBus.getDefault().register(this);
        listView = (XListView) findViewById(R.id.listView);
        txt_title = (TextView) findViewById(R.id.title_text);
        txt_title.setText("选择地址");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        txt_addAddress = (TextView) findViewById(R.id.txt_addAddress);
        txt_addAddress.setOnClickListener(this);
        addRequest(ServerUtils.getReceivingAddresses(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // A refused load (e.g. an expired login) leaves the list as it was.
                if (response.getClass().equals(ZpMessage.class)) {
                    return;
                }
                ZpAddresses zpAddresses = (ZpAddresses) response;
                addressAdapter = new AddressAdapter(ReceivingAddressActivity.this, zpAddresses.getAddresses(), cardids, type);

                listView.setAdapter(addressAdapter);
            }
        }, new Response.ErrorListener() {
            // Load errors are ignored, so the list stays empty or keeps its previous contents.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_addAddress:
                // A new address added there is not read back directly; it shows up here only
                // through a posted AddressEvent.
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
            case R.id.img_back:
                finish();
        }
    }

    /**
     * Runs on an EventBus background thread and only queues the request. The list itself is
     * replaced in the response listener, not in this method.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(AddressEvent event) {
        addRequest(ServerUtils.getReceivingAddresses(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // A refused load (e.g. an expired login) leaves the list as it was.
                if (response.getClass().equals(ZpMessage.class)) {
                    return;
                }
                ZpAddresses zpAddresses = (ZpAddresses) response;
                addressAdapter = new AddressAdapter(ReceivingAddressActivity.this, zpAddresses.getAddresses(), cardids, type);

                listView.setAdapter(addressAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here ends the reloads, so events posted after this screen is destroyed are
        // not handled.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
