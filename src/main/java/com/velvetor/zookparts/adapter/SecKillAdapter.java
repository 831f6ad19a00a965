/*
 * Fills a list of timed flash-sale rows from ZpGroupbuy items, showing prices, remaining stock, a
 * countdown and a buy button. getView picks one of three states from the laststart and lastend
 * values, then fills the hour, minute and second fields through Countdown, which splits a
 * millisecond amount with getDay, getHour, getMin and getSecond. Tapping the image opens the
 * product detail screen. Tapping buy while logged in queues an order request through
 * ZpApplication, opens the order screen on success and sends a message to the supplied handler on
 * a network failure. The infoText field is shared state, written while each row is bound and read
 * at the end of getView.
 */
package com.velvetor.zookparts.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.LoadingActivity;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.OrderInfoTuanAndMiaoActivity;
import com.velvetor.zookparts.activity.SecKillProductInfoActivity;
import com.velvetor.zookparts.bean.ZpGroupbuy;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.server.ServerUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class SecKillAdapter extends BaseAdapter {
    /**
     * Activity used to start screens and show toasts from the click and response callbacks.
     */
    private Activity context;
    private final LayoutInflater inflater;
    private ArrayList<ZpGroupbuy> list;
    // Row views are kept per position instead of being recycled
    HashMap<Integer,View> lmap=new HashMap<>();
    /**
     * Passed unchanged to the order request built in setOnClick.
     */
    private String ip;
    /**
     * Receives message 0 when an order request fails at the network level.
     */
    private Handler handler;
    String websiteurl;

    public SecKillAdapter(Activity context, ArrayList<ZpGroupbuy> list, String ip, Handler handler, String websiteurl) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.ip=ip;
        this.handler=handler;
        this.websiteurl=websiteurl;
    }




    @Override
    public int getCount() {
        // The list is held by reference, so changes the caller makes to it show after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
/**
 * Status text for the row being bound. Exactly one of the three time branches always sets it,
 * because ls>0, ls<=0 with le>=0, and le<0 cover every case; the stock check below may then
 * overwrite it.
 */
String infoText;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The key is the position, so a later call rebinds the exact view made for that row, and
        // the listeners and texts set below overwrite the earlier ones.
        if(lmap.get(position)==null){
            convertView = inflater.inflate(R.layout.sec_kill_adapter, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.buy = (TextView) convertView.findViewById(R.id.buy);
            holder.now_price = (TextView) convertView.findViewById(R.id.now_price);
            holder.past_price = (TextView) convertView.findViewById(R.id.past_price);
            holder.tv_info=(TextView)convertView.findViewById(R.id.tv_info);
            holder.time_counter = (LinearLayout) convertView.findViewById(R.id.time_counter);
            holder.time_h = (TextView) convertView.findViewById(R.id.time_h);
            holder.time_m = (TextView) convertView.findViewById(R.id.time_m);
            holder.time_s = (TextView) convertView.findViewById(R.id.time_s);
            holder.number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.tv_leng=(TextView)convertView.findViewById(R.id.tv_leng);
            convertView.setTag(holder);
            lmap.put(position,convertView);
        }else {
            convertView=lmap.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(list.get(position).getDescription());
        holder.number.setText("剩余数量："+list.get(position).getLeave());
        final ZpGroupbuy zg=list.get(position);
        holder.past_price.setText("原价: " + zg.getOld_prices() + "元/个");
        // The strike-through is set on the paint of this row's own view, so it persists on the
        // cached view across later binds.
        holder.past_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.now_price.setText("￥ " + zg.getGroupprice() + "元/个");
        // Countdown treats both values as milliseconds: ls counts down to the next round and le
        // counts down to the end of the current round.
        long ls=zg.getLaststart();
        long le=zg.getLastend();
        // The waiting state hides buy and counts down ls. Otherwise a non-negative le means the
        // round is running: buy is shown and le counts down. For example, ls=0 and le=90000 shows
        // hour 00, minute 1, second 30 with buy visible.
        if(ls>0){
            infoText="";
            holder.time_counter.setVisibility(View.VISIBLE);
            holder.buy.setVisibility(View.GONE);
            Countdown(ls, holder);
            holder.tv_leng.setText("距下一轮：");
        }else if(ls<=0&&le>=0){
            infoText="";
            holder.time_counter.setVisibility(View.VISIBLE);
            holder.buy.setVisibility(View.VISIBLE);
            // This runs on every bind in the running state and replaces the previous listener on
            // the view.
            setOnClick(holder.buy, zg.getGbid());
            Countdown(le, holder);
            holder.tv_leng.setText("离结束：");
        }else if (le<=0){
            infoText="活动已结束！";
            holder.time_counter.setVisibility(View.GONE);
            holder.buy.setVisibility(View.GONE);
        }

        // Runs after the time branches and can override them: actstatus 1 with leave 0 grays the
        // button, hides the countdown and sets the ended text even while a round is running. A
        // later bind that calls setOnClick makes the button clickable again, because
        // setOnClickListener sets a view clickable.
        if(zg.getActstatus() == 1 && zg.getLeave() > 0){
            holder.buy.setBackgroundResource(R.drawable.sec_red);

        }else if (zg.getActstatus() == 1 && zg.getLeave() == 0){
            holder.buy.setBackgroundResource(R.drawable.group_gray);
            holder.buy.setClickable(false);
            holder.time_counter.setVisibility(View.GONE);
            infoText="活动已结束！";
        }
        // The image path is a fixed base address followed by getAd_img.
        ImageLoader.getInstance().displayImage(String.format("http://www.store.example/upl_imags/%s", list.get(position).getAd_img()), holder.image);

        // The "gdid" extra carries getGbid, alongside the product's pid.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SecKillProductInfoActivity.class).putExtra("pid",zg.getPid()).putExtra("gdid",zg.getGbid()));
            }
        });
        holder.tv_info.setText(infoText);
        return convertView;
    }

    /**
     * Child views of one row, looked up once at inflation and stored as the row view's tag.
     */
    private class ViewHolder {
        private ImageView image;
        private TextView buy;
        private TextView now_price;
        private TextView past_price;
        private TextView time_h;
        private TextView time_m;
        private TextView time_s;
        private TextView number;
        private TextView name;
        private TextView tv_info;
        private LinearLayout time_counter;
        private TextView tv_leng;
    }

    /**
     * Requires a login recorded in DBManager; otherwise it shows a toast and opens LoginActivity.
     * When logged in, it queues the request built from gid and ip. An empty message opens the
     * order screen with the returned oid. Any other message is shown as a toast, and the exact
     * text "token access failure" also opens LoadingActivity.
     */
    public void setOnClick(TextView buy, final int gid) {
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DBManager.getInstance().isLogined()) {
                    ZpApplication.addRequest(ServerUtils.buyProductByGroupbuy(gid, ip, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            // The cast expects the request to produce a ZpMessage, and getMessage
                            // must not be null, since equals is called on it.
                            ZpMessage hptMessage = (ZpMessage) response;
                            if (hptMessage.getMessage().equals("")){
                                context.startActivity(new Intent(context, OrderInfoTuanAndMiaoActivity.class).putExtra("oid", hptMessage.getOid()));

                            }else {
                                Toast.makeText(context,hptMessage.getMessage(),Toast.LENGTH_SHORT).show();
                                if (hptMessage.getMessage().equals("token access failure")){
                                    context.startActivity(new Intent(context, LoadingActivity.class));
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(context, "下单失败", Toast.LENGTH_SHORT).show();
                            // After the toast, what=0 is sent to the handler; the handler's owner
                            // decides how to react.
                            Message.obtain(handler, 0).sendToTarget();
                        }
                    }));
                } else {
                    Toast.makeText(context, "请先登陆后再操作", Toast.LENGTH_SHORT).show();
                    context.startActivity(new Intent(context,LoginActivity.class));
                }
            }
        });
    }

    /**
     * Splits ls into days, hours, minutes and seconds, and shows only the last three. For example,
     * 90061000 ms is 1 d 1 h 1 m 1 s; getDay gives 1, getHour removes the day and gives 1, getMin
     * gives 1 and getSecond gives 1, so the fields read "1", "1" and "01".
     */
    private void Countdown(long ls, ViewHolder holder) {
        String ls_h, ls_m, ls_s;
        int in_h = getHour(ls, getDay(ls));
        int in_m = getMin(ls, getDay(ls), getHour(ls, getDay(ls)));
        int in_s = getSecond(ls, getDay(ls), getHour(ls, getDay(ls)),
                getMin(ls, getDay(ls), getHour(ls, getDay(ls))));
        // Hours and minutes above 0 are shown without padding, and zero or negative values become
        // "00". Only seconds from 1 to 9 get a leading zero, so 5 s shows "05" but 5 min shows
        // "5".
        if (in_h > 0) {
            ls_h = in_h + "";
        } else
            ls_h = "00";
        if (in_m > 0) {
            ls_m = in_m + "";
        } else
            ls_m = "00";
        if (in_s == 0) ls_s = "00";
        else if (in_s < 10 && in_s > 0) ls_s = "0" + in_s;
        else ls_s = String.valueOf(in_s);
        holder.time_h.setText(ls_h);
        holder.time_m.setText(ls_m);
        holder.time_s.setText(ls_s);
    }

    /**
     * Floors the milliseconds over 86,400,000; for example, 172800000 gives 2.
     */
    private int getDay(long reduce) {
        int mDay;
        double dms = reduce, dds = 1000 * 60 * 60 * 24;
        mDay = (int) Math.floor(dms / dds);
        return mDay;
    }

    /**
     * Removes whole days, then floors over 3,600,000. The 24L literal makes the day product a
     * long, so large day counts do not overflow int.
     */
    private int getHour(long reduce, int day) {
        int mHour;
        if (day == 0) {
            double dms = reduce, dds = 1000 * 60 * 60;
            mHour = (int) Math.floor(dms / dds);
        } else {
            double dms = reduce - (day * 24L * 60 * 60 * 1000), dds = 1000 * 60 * 60;
            mHour = (int) Math.floor(dms / dds);
        }
        return mHour;
    }

    /**
     * Removes whole days and hours, then floors over 60,000. The four branches agree with a single
     * subtraction of both products, since a zero day or hour subtracts nothing; the hour product
     * stays within int because hour is below 24 here.
     */
    private int getMin(long reduce, int day, int hour) {
        int mMinute;
        if (day == 0) {
            if (hour == 0) {
                double dms = reduce, dds = 1000 * 60;
                mMinute = (int) Math.floor(dms / dds);
            } else {
                double dms = reduce - (hour * 60 * 60 * 1000), dds = 1000 * 60;
                mMinute = (int) Math.floor(dms / dds);
            }
        } else {
            if (hour == 0) {
                double dms = reduce - (day * 24L * 60 * 60 * 1000), dds = 1000 * 60;
                mMinute = (int) Math.floor(dms / dds);
            } else {
                double dms = reduce - (day * 24L * 60 * 60 * 1000) - (hour * 60 * 60 * 1000);
                double dds = 1000 * 60;
                mMinute = (int) Math.floor(dms / dds);
            }
        }
        return mMinute;
    }

    /**
     * The remainder after days, hours and minutes is divided by 1000 and truncated by the int cast
     * rather than floored, so 1999 ms left over gives 1.
     */
    private int getSecond(long reduce, int day, int hour, int min) {
        int mSecond;
        double dms = reduce - (day * 24L * 60 * 60 * 1000) - (hour * 60 * 60 * 1000) - (min * 60 * 1000),
                dds = 1000;
        mSecond = (int) (dms / dds);
        return mSecond;

    }
}
