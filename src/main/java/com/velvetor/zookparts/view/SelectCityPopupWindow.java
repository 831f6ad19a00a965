/*
 * Builds a stack of full-width popups for choosing a location one level at a time, all tied
 * together by a shared CityHolder. getCityHolder must be called first: it creates the holder,
 * records the anchor TextView, and constructs `tag` popups. Each popup registers itself in the
 * holder's list. The holder feeds data to the first popup, shows it at the bottom of the anchor's
 * window, and can dismiss every level at once.
 */
package com.velvetor.zookparts.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.SelectCityAdapter;
import com.velvetor.zookparts.bean.ZpCity;
import com.velvetor.zookparts.dao.DBManager;

import java.util.ArrayList;

/**
 * 选择城市
 */
public class SelectCityPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * 弹出窗口的层数
     */
    public static int tag;
    /**
     * Static and replaced on every getCityHolder call; the private constructor reads it, so popups
     * exist only through that method.
     */
    private static CityHolder cityHolder;

    private View view;
    private SelectCityAdapter adapter;

    private ArrayList<ZpCity> list = new ArrayList<>();

    private SelectCityPopupWindow(Context context) {
        super(context);
        cityHolder.selectCityPopupWindows.add(this);
        // The popup has just been added, so index is 1-based: with tag 3 the popups get indexes 1,
        // 2 and 3.
        int index = cityHolder.selectCityPopupWindows.size();

        view = LayoutInflater.from(context).inflate(R.layout.listview_with_title, null);
        ((TextView) view.findViewById(R.id.title_text)).setText("地区选择");
        view.findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        view.findViewById(R.id.img_back).setOnClickListener(this);

        ListView listView = (ListView) view.findViewById(R.id.lv);
        // The adapter receives the holder and this popup's level index, along with the same list
        // object that initData refills.
        adapter = new SelectCityAdapter(context, list, cityHolder, index);
        listView.setAdapter(adapter);
        setPopupWindow();
    }

    /**
     * @param textView 底部
     */
    public static CityHolder getCityHolder(Context context, TextView textView, int tag) {
        // A fresh holder per call, so popups from an earlier call stay in the old holder's list
        // only.
        cityHolder = new CityHolder();
        cityHolder.textView = textView;
        SelectCityPopupWindow.tag = tag;
        // With tag 0 no popup is built, and CityHolder.initData or show would then throw
        // IndexOutOfBoundsException at get(0).
        for (int i = 0; i < tag; i++) {
            new SelectCityPopupWindow(context);
        }
        return cityHolder;
    }

    public void setPopupWindow() {
        this.setContentView(this.view);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // Height is the app height read from DBManager rather than the screen size.
        this.setHeight(DBManager.getInstance().getAppHeight());
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        this.setBackgroundDrawable(dw);
    }

    public void initData(ArrayList<ZpCity> list) {
        this.list.clear();
        // The list is cleared and refilled in place because the adapter keeps this exact instance;
        // assigning a new list would leave the adapter showing stale rows.
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The back icon closes only this level, leaving any popup beneath it open.
                dismiss();
                break;
        }
    }

    /**
     * 多层级城市显示holder
     */
    public static class CityHolder {
        public TextView textView;
        /**
         * 当前城市id
         */
        public int cityId;

        public ArrayList<SelectCityPopupWindow> selectCityPopupWindows = new ArrayList<>();

        public void initData(ArrayList<ZpCity> list) {
            // Only the first level is filled here.
            selectCityPopupWindows.get(0).initData(list);
        }

        public void show() {
            selectCityPopupWindows.get(0).showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        }

        public void dismiss() {
            // Every level is dismissed, including popups that were never shown.
            for (PopupWindow popupWindow: selectCityPopupWindows) {
                popupWindow.dismiss();
            }
        }
    }

}
