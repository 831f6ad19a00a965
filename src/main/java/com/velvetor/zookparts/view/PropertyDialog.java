/*
 * Lists attribute values headed by a "全部" entry, reports the tapped row's index to OnOkListener,
 * and then closes. The constructor puts "全部" into the list it is given and keeps that same list
 * for the inner adapter, which shows each entry's getValue. Because the list is shared, the
 * reported index also points at the matching element of the caller's list as it stands after
 * construction: 0 is "全部", and the first original value is 1.
 */
package com.velvetor.zookparts.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpAttrValues;

import java.util.ArrayList;

/**
 * 选择属性值
 */
public class PropertyDialog extends Dialog {
    private Context context;
    private OnOkListener onOkListener;
    private ArrayList<ZpAttrValues> zpAttrValues;

    public PropertyDialog(Context context, ArrayList<ZpAttrValues> zpAttrValues, OnOkListener onOkListener) {
        super(context, R.style.CustomDialog);
        // The insert is made on the argument itself, so the caller's list also gains this entry at
        // index 0 and every other element shifts up by one.
        zpAttrValues.add(0, new ZpAttrValues(0, "全部"));
        this.zpAttrValues = zpAttrValues;
        this.context = context;
        this.onOkListener = onOkListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the brand dialogs, so the list view id here must match
        // list_dialog.
        setContentView(R.layout.list_dialog);
        ListView listView = (ListView) findViewById(R.id.list_item);
        ListAdapter listAdapter = new ListAdapter(zpAttrValues, context);
        listView.setAdapter(listAdapter);
    }

    public interface OnOkListener{
        void onOkPressed(int pos);
    }

    /**
     * Inner class, so its row handlers can call the dialog's onOkListener and dismiss().
     */
    public class ListAdapter extends BaseAdapter{
        private ArrayList<ZpAttrValues> list;
        private LayoutInflater inflater;
        private class ViewHolder {
            private TextView touch;
        }
        public ListAdapter(ArrayList<ZpAttrValues> list, Context context){
            super();
            this.list = list;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return list.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ListAdapter.ViewHolder viewHolder;
            // The ViewHolder kept in the tag spares a findViewById on each rebind of a recycled
            // row.
            if(view==null){
                viewHolder=new ListAdapter.ViewHolder();
                view=inflater.inflate(R.layout.list_dialog_item, null);
                viewHolder.touch = (TextView) view.findViewById(R.id.touch);
                view.setTag(viewHolder);
            }else {
                viewHolder=(ListAdapter.ViewHolder)view.getTag();
            }
            // Shows getValue, unlike the brand dialogs, which show getName.
            viewHolder.touch.setText(list.get(position).getValue());
            // Set again on each bind, so a recycled row reports its new position, not the one it
            // was first inflated for.
            viewHolder.touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOkListener.onOkPressed(position);
                    dismiss();
                }
            });
            return view;
        }
    }

}
