/*
 * A drop-down popup that lists an array of strings. A row tap goes to the caller's
 * OnItemClickListener and then closes the popup. The constructor chooses one of two layouts and
 * sets the width. It then sets the list's height with Utils.setListViewHeight and makes the popup
 * focusable with a transparent background, so a touch outside dismisses it. A tap on the content
 * view around the list dismisses it as well.
 */
package com.velvetor.zookparts.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.utils.Utils;

public class ListDownPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * list_back 0 selects the default layout and any other value the "_right" one. hafl 2 gives
     * 65% of the screen width and any other value matches the parent. position is handed to the
     * adapter.
     */
    public ListDownPopupWindow(Context context, String[] list, AdapterView.OnItemClickListener onItemClickListener, int position, int hafl, int list_back) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onItemClickListener = onItemClickListener;
        View view;
        if(list_back == 0){
            view = inflater.inflate(R.layout.list_down_popup_window, null);
        }else{
            view = inflater.inflate(R.layout.list_down_popup_window_right, null);
        }
        setContentView(view);
        // Applies to the popup's root view, so a tap in its area but outside a list row closes the
        // popup without a selection.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView lv_popup = (ListView) view.findViewById(R.id.lv_popup);
        ListDownAdapter adapter = new ListDownAdapter(context, list, position);
        lv_popup.setAdapter(adapter);
        lv_popup.setOnItemClickListener(this);

        if(hafl == 2){
            // Cast down to an int, so a 1080-pixel screen gives 702.
            setWidth((int) (DBManager.getInstance().getScreenWidth() * 0.65));
        }else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Utils.setListViewHeight(lv_popup);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent background, set together with setOutsideTouchable and setFocusable
        // so that touches outside the popup close it.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The caller's listener gets the same adapter view, row, position and id, then the popup
        // closes, so the listener runs while the popup is still showing.
        onItemClickListener.onItemClick(adapterView, view, i, l);
        dismiss();
    }

    /**
     * Binds each string to one row in black text; the rows carry no item objects, so callers work
     * from the position alone.
     */
    private class ListDownAdapter extends BaseAdapter{
        private final String[] list;
        private int position;
        private final LayoutInflater inflater;

        public ListDownAdapter(Context context, String[] list, int position) {
            inflater = LayoutInflater.from(context);
            this.list = list;
            this.position = position;
        }

        @Override
        public int getCount() {
            return list.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates only when there is no view to recycle; the text view is looked up on every
            // bind because no holder is kept.
            if(view == null){
                view = inflater.inflate(R.layout.list_down_popup_window_item, null);
            }
            TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
            tv_text.setText(list[i]);
            tv_text.setTextColor(Color.parseColor("#000000"));
            return view;
        }
    }
}
