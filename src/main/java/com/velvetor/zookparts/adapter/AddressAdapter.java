/*
 * Lists saved delivery addresses on a picker screen, where each row can make its address the
 * default, delete it, open it for editing, or be tapped to hand it back to the calling activity.
 * Network actions are ServerUtils requests queued on ZpApplication, and their success callbacks
 * act on the host Activity or on the address list. zpAddresses is shared with the creator by
 * reference, and a delete removes from it and calls notifyDataSetChanged so the rows redraw. Both
 * the set-default success path and the row tap finish the host Activity.
 */
package com.velvetor.zookparts.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.AddAddressActivity;
import com.velvetor.zookparts.activity.OrderInfoActivity;
import com.velvetor.zookparts.bean.ZpAddress;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.server.ServerUtils;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * The list object the caller passed in; successful deletes remove entries from it directly.
     */
    private ArrayList<ZpAddress> zpAddresses;
    private Activity context;
    /**
     * Passed on unchanged as the "cardids" extra when a new default address leads to
     * OrderInfoActivity.
     */
    private String cardids;
    private int type;//0 hides the "set as default" button

    public AddressAdapter(Activity context, ArrayList<ZpAddress> zpAddresses, String cardids, int type) {
        this.context = context;
        this.zpAddresses = zpAddresses;
        this.cardids = cardids;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return zpAddresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads its row data from zpAddresses by index
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.address_list_item, parent, false);
            holder = new ViewHolder();
            holder.txt_address = (TextView) convertView.findViewById(R.id.txt_address);
            holder.txt_mobile = (TextView) convertView.findViewById(R.id.txt_mobile);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_set = (TextView) convertView.findViewById(R.id.txt_set);
            holder.txt_edit = (TextView) convertView.findViewById(R.id.txt_edit);
            holder.txt_delete = (TextView) convertView.findViewById(R.id.txt_delete);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ZpAddress zpAddress = zpAddresses.get(position);
        // An isdefault value of 0 marks the current default: its label shows the default-address
        // text and cannot be tapped, while any other value offers the set-default action.
        if (zpAddress.getIsdefault() == 0) {
            holder.txt_set.setText("默认地址");
            holder.txt_set.setClickable(false);
        } else {
            holder.txt_set.setText("设为默认地址");
            holder.txt_set.setClickable(true);
        }
        holder.txt_name.setText(zpAddress.getName());
        holder.txt_mobile.setText(zpAddress.getMobile());
        // Province, city, county and street are joined with no separator between them.
        holder.txt_address.setText(zpAddress.getProvince_name() + zpAddress.getCity_name() + zpAddress.getCounty_name() + zpAddress.getAddress());
        holder.txt_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZpApplication.addRequest(ServerUtils.setReceivingAddresses(zpAddress.getCa_id(), new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // Only a status of exactly "1" counts as success; any other status shows
                        // the server's message and leaves the screen open.
                        if (!"1".equals(((ZpMessage) response).getStatus())) {
                            Toast.makeText(context, ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On success the order-info screen is started with the same cardids, then
                        // this activity reports RESULT_OK to its caller and finishes.
                        context.startActivity(new Intent(context, OrderInfoActivity.class).putExtra("cardids", cardids));
                        Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                        context.setResult(Activity.RESULT_OK);
                        context.finish();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }));
            }
        });
        // setOnClickListener makes the label clickable again, so the default row's is turned off
        // after it.
        holder.txt_set.setClickable(zpAddress.getIsdefault() != 0);
        // Runs after the listener is bound, so a hidden label still has its listener; type only
        // decides whether the label is shown.
        if (type == 0) {
            holder.txt_set.setVisibility(View.GONE);
        }
        holder.txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZpApplication.addRequest(ServerUtils.deleteReceivingAddresses(zpAddress.getCa_id(), new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        if (!"1".equals(((ZpMessage) response).getStatus())) {
                            Toast.makeText(context, ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                        // Removes the address object captured for this row (matched with equals),
                        // not an index, so positions shifted by an earlier delete cannot remove
                        // the wrong entry.
                        zpAddresses.remove(zpAddress);
                        notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }));
            }
        });
        holder.txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with this address's id in the "caid" extra.
                context.startActivity(new Intent(context, AddAddressActivity.class).putExtra("caid", zpAddress.getCa_id()));
            }
        });
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("123", zpAddress);
                // Hands the whole address back as a Serializable under key "123" with result code
                // 6; the caller has to use that key and code to read the chosen address.
                context.setResult(6, new Intent().putExtras(mBundle));
                context.finish();
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views in the convertView tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView txt_name;
        private TextView txt_mobile;
        private TextView txt_address;
        private TextView txt_set;
        private TextView txt_edit;
        private TextView txt_delete;
        private LinearLayout ll_content;
    }
}
