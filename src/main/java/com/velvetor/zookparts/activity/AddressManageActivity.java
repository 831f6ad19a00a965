/*
 * Lists the user's shipping addresses in an XListView and opens the new-address form on request.
 * The list loads once in onCreate and reloads whenever an AddressEvent arrives through EventBus,
 * which the address form posts after a save. Each load builds a new AddressManageAdapter from the
 * returned addresses and sets it on the list. Registration in onCreate is paired with
 * unregistration in onDestroy.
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
import com.velvetor.zookparts.adapter.AddressManageAdapter;
import com.velvetor.zookparts.bean.ZpAddresses;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.event.AddressEvent;
import com.velvetor.zookparts.server.ServerUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import me.maxwin.view.XListView;

/**
 * 地址管理页
 */
public class AddressManageActivity extends BaseActivity implements View.OnClickListener{

    private AddressManageAdapter addressAdapter;    //地址列表适配器
    private XListView listView;
    private TextView txt_title, txt_addAddress;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);
        // Registering here means an AddressEvent posted while this screen exists triggers a
        // reload; the unregister call in onDestroy must stay paired with it.
        EventBus.getDefault().register(this);
        listView= (XListView) findViewById(R.id.listView);
        txt_title= (TextView) findViewById(R.id.title_text);
        txt_title.setText("地址管理");
        img_back= (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        txt_addAddress= (TextView) findViewById(R.id.txt_addAddress);
        txt_addAddress.setOnClickListener(this);
        addRequest(ServerUtils.getReceivingAddresses(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // A refused load (e.g. an expired login) leaves the list as it was.
                if (response.getClass().equals(ZpMessage.class)) {
                    return;
                }
                //response是ZpAddresses对象
                addressAdapter=new AddressManageAdapter(AddressManageActivity.this,((ZpAddresses)response).getAddresses());
                listView.setAdapter(addressAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_addAddress:  //增加地址
                // No result is awaited here; a saved address comes back through the AddressEvent
                // posted by AddAddressActivity.
                startActivity(new Intent(AddressManageActivity.this,AddAddressActivity.class));
                break;
            case R.id.img_back:   //返回按钮
                finish();
                break;
        }
    }

    /**
     * In BackgroundThread mode EventBus may run this off the main thread; the method only queues
     * the same request as onCreate through addRequest.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(AddressEvent addressEvent){
        addRequest(ServerUtils.getReceivingAddresses(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // A refused load (e.g. an expired login) leaves the list as it was.
                if (response.getClass().equals(ZpMessage.class)) {
                    return;
                }
                //response是ZpAddresses对象
                addressAdapter=new AddressManageAdapter(AddressManageActivity.this,((ZpAddresses)response).getAddresses());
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
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
