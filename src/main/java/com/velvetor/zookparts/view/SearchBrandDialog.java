/*
 * Shows the brands of a product search with "全部" in front, passes the index of the tapped row to
 * OnOkListener, and then closes. The constructor copies the caller's list and puts "全部" at index
 * 0, so each index the listener gets is one higher than the same brand's index in the caller's
 * list. onCreate binds the copy to the list view through the inner adapter, whose rows show
 * getName. Only a row tap gives a result, because taps outside the window are ignored.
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
import android.widget.Toast;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpSearchProductBrand;

import java.util.ArrayList;

/**
 * 选择品牌
 */
public class SearchBrandDialog extends Dialog {
    private Context context;
    /**
     * Read from each row's click handler, so it must be set before the user taps a row.
     */
    private OnOkListener onOkListener;
    private ArrayList<ZpSearchProductBrand> zpSearchProductBrands;

    public SearchBrandDialog(Context context, ArrayList<ZpSearchProductBrand> zpSearchProductBrands, OnOkListener onOkListener) {
        super(context, R.style.CustomDialog);
        // "全部" goes into a copy, so the caller's list stays as it is and a second dialog on the
        // same list still shows one "全部".
        this.zpSearchProductBrands = new ArrayList<>(zpSearchProductBrands);
        this.zpSearchProductBrands.add(0, new ZpSearchProductBrand(0, "全部"));
        this.context = context;
        this.onOkListener = onOkListener;
        // Outside taps are ignored; a row tap closes the dialog after the listener runs.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_dialog);
        ListView listView = (ListView) findViewById(R.id.list_item);
        // The adapter gets the copy with "全部" in it, so its row count is the caller's count plus
        // one: three brands make four rows.
        ListAdapter listAdapter = new ListAdapter(zpSearchProductBrands, context);
        listView.setAdapter(listAdapter);

        if (zpSearchProductBrands.size() == 0) {
            Toast.makeText(context, "暂无信息", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    public interface OnOkListener{
        void onOkPressed(int pos);
    }

    /**
     * Declared inner, not static, so its click handlers can use onOkListener and dismiss() of the
     * enclosing dialog.
     */
    public class ListAdapter extends BaseAdapter{
        private ArrayList<ZpSearchProductBrand> list;
        private LayoutInflater inflater;
        private class ViewHolder {
            private TextView touch;
        }
        public ListAdapter(ArrayList<ZpSearchProductBrand> list, Context context){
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
            // A fresh row gets a holder stored in its tag; a recycled row reads that holder back,
            // so the text view is looked up once per inflation.
            if(view==null){
                viewHolder=new ListAdapter.ViewHolder();
                view=inflater.inflate(R.layout.list_dialog_item, null);
                viewHolder.touch = (TextView) view.findViewById(R.id.touch);
                view.setTag(viewHolder);
            }else {
                viewHolder=(ListAdapter.ViewHolder)view.getTag();
            }
            viewHolder.touch.setText(list.get(position).getName());
            // Rebuilt on every bind so the captured position matches the row's current content
            // after recycling; tapping "全部" reports 0.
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
