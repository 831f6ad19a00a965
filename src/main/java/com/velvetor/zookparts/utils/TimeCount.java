/*
 * Counts down to an event start and writes the time left into a TextView on each tick as days,
 * hours, minutes and seconds. When the timer ends, it replaces that text with a fixed in-progress
 * message. Each helper takes the larger units already computed and splits off the next unit from
 * the remaining milliseconds.
 */
package com.velvetor.zookparts.utils;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView time;
    private TextView tv_buy;

    public TimeCount(long millisInFuture, long countDownInterval, TextView time, TextView tv_buy) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.time = time;
        this.tv_buy = tv_buy;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        time.setText("活动进行中!");
        this.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示

        Log.d("TimeCount", "活动开始倒计时:"+millisUntilFinished);
        // Every unit is recomputed from millisUntilFinished; e.g. 90,061,000 ms shows 1天1小时1分1秒.
        time.setText(getDay(millisUntilFinished)+"天"+getHour(millisUntilFinished,getDay(millisUntilFinished))+"小时"+
                getMin(millisUntilFinished, getDay(millisUntilFinished),getHour(millisUntilFinished,getDay(millisUntilFinished)))+"分"+
                getSecond(millisUntilFinished, getDay(millisUntilFinished),getHour(millisUntilFinished,getDay(millisUntilFinished)) ,
                        getMin(millisUntilFinished, getDay(millisUntilFinished),getHour(millisUntilFinished,getDay(millisUntilFinished)))) + "秒");
    }

    private int getDay(long millisUntilFinished) {
        // Floors the milliseconds divided by the length of a day, so 90,061,000 gives 1.
        return (int) Math.floor(millisUntilFinished / (24 * 60 * 60 * 1000.0));
    }

    private int getHour(long millisUntilFinished,int day) {
        int hour = 0;
        if (day == 0) {
            hour =(int) Math.floor(millisUntilFinished / (1 * 60 * 60 * 1000.0));
        }else {
            // The day == 0 branch is this same formula with day set to 0, and 24L keeps the
            // product in long range; 90,061,000 minus 86,400,000 leaves 3,661,000, which is 1
            // hour.
            hour = (int) Math.floor(((millisUntilFinished - day * 24L * 60 * 60 * 1000)) / (1 * 60 * 60 * 1000.0));
        }
         return  hour ;
    }

    /**
     * Subtracts whole days and hours, so 3,661,000 minus 3,600,000 leaves 61,000, which is 1
     * minute.
     */
    private int getMin(long millisUntilFinished,int day,int hour) {
        int min = 0;
        if(day == 0){
            if (hour == 0) {
                min = (int) Math.floor((millisUntilFinished) / (1 * 60 * 1000.0));
            }else
                min = (int) Math.floor((millisUntilFinished - hour * 60 * 60 * 1000) / (1 * 60 * 1000.0));
        }else {
            if (hour == 0) {
                min = (int) Math.floor((millisUntilFinished - day * 24L * 60 * 60 * 1000) / (1 * 60 * 1000.0));
            }else
                min = (int) Math.floor((millisUntilFinished - day * 24L * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (1 * 60 * 1000.0));
        }
        return  min ;
    }

    private int getSecond(long millisUntilFinished,int day,int hour,int minute) {
        int second = 0;
        // Integer division drops the leftover milliseconds; in the example 1,000 ms remain, giving
        // 1 second.
        second = (int)((millisUntilFinished - day * 24L * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000);
        return  second ;
    }

}
