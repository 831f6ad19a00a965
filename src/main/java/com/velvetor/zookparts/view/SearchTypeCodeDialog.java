/*
 * Shows product-type choices in a dialog and reports which row was tapped. The caller's list is
 * copied with a "全部" entry added at index 0. The copy backs a BaseAdapter whose rows show each
 * type's name. A tap passes the row position to OnOkListener and dismisses the dialog, so any
 * index the callback receives is offset by one from the caller's list.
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
import com.velvetor.zookparts.bean.ZpSearchType;

import java.util.ArrayList;

/**
 * 搜索产品类型
 */
public class SearchTypeCodeDialog extends Dialog {
    private ArrayList<ZpSearchType> zpSearchTypes;
    private Context context;
    private OnOkListener onOkListener;

    public SearchTypeCodeDialog(Context context, ArrayList<ZpSearchType> zpSearchTypes,
                                OnOkListener onOkListener) {
        super(context, R.style.CustomDialog);
        // The constructor works on a private copy; the caller's list keeps its original size and
        // order.
        this.zpSearchTypes = new ArrayList<>(zpSearchTypes);
        // Inserting at index 0 shifts every caller item down one row; for example, caller item 0
        // appears as row 1.
        this.zpSearchTypes.add(0, new ZpSearchType("全部", ""));
        this.context = context;
        this.onOkListener = onOkListener;
        // Outside touches are ignored, so the dialog stays up until a row is picked or it is
        // closed another way.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_dialog);
        ListView listView = (ListView) findViewById(R.id.list_item);
        listView.setAdapter(new ListAdapter(zpSearchTypes, context));
        if (zpSearchTypes.size() == 0) {
            Toast.makeText(context, "暂无信息", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    public interface OnOkListener {
        /**
         * Receives the adapter row index, where 0 is the inserted entry.
         */
        void onOkPressed(int position);
    }

    public class ListAdapter extends BaseAdapter {
        private ArrayList<ZpSearchType> list;
        private LayoutInflater inflater;

        public ListAdapter(ArrayList<ZpSearchType> list, Context context) {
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.list_dialog_item, null);
                viewHolder.touch = (TextView) view.findViewById(R.id.touch);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Text comes from getName, so the inserted entry shows "全部".
            viewHolder.touch.setText(list.get(i).getName());
            viewHolder.touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position i is captured as final when the row is bound; dismissing afterward
                    // closes the list once the choice is delivered.
                    onOkListener.onOkPressed(i);
                    dismiss();
                }
            });
            return view;
        }

        private class ViewHolder {
            private TextView touch;
        }
    }
}
