/*
 * Shows the chosen search filters, one row per item with its title and the name of its selected
 * value. A close icon is visible only while a value with a nonzero id is set. Tapping the icon
 * clears the item's selected value in the list shared with the caller. It then posts a message to
 * the handler given to the constructor so the list owner learns which row was cleared.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpSearch_selectitem;

import java.util.List;

public class Search_selectItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    Context context;
    List<ZpSearch_selectitem> list;
    Handler handler;

    public Search_selectItemAdapter(Context context, List<ZpSearch_selectitem> list, Handler handler) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Returns the bean itself at position i, reading the same list getCount sizes.
     */
    public Object getItem(int i) {
        return list.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Every call inflates a new row and ignores the recycled view, so no holder is needed and
     * nothing from another position can remain; the cost is one inflation per bind.
     */
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View view2= mInflater.inflate(R.layout.search_activity2_item, null);
        TextView tv_title = (TextView)view2.findViewById(R.id.tv_1);
        tv_title.setText(list.get(i).getTitle());
        TextView tv_2 = (TextView)view2.findViewById(R.id.tv_2);
        tv_2.setText(list.get(i).getZpSearchSelectConutListItem().getName());
        ImageView closed=(ImageView)view2.findViewById(R.id.closed);
        // Id 0 means no value is chosen: an id of 5 shows the icon, an id of 0 hides it.
        if(list.get(i).getZpSearchSelectConutListItem().getId()!=0) {
            closed.setVisibility(View.VISIBLE);
        }else{
            closed.setVisibility(View.GONE);
        }
        closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"操作成功",Toast.LENGTH_SHORT).show();
                // Name "" and id 0 are the same state that hides the icon on the next bind; the type
                // code goes too, or the search would still filter by it.
                // Message what=1 tells the handler's owner that the choice of row arg1 was cleared.
                list.get(i).getZpSearchSelectConutListItem().setName("");
                list.get(i).getZpSearchSelectConutListItem().setId(0L);
                list.get(i).getZpSearchSelectConutListItem().setTypecode("");
                Message message =new Message();
                message.what=1;
                message.arg1=i;
                // sendMessage queues the message, so the handler's code runs after this click
                // handler returns, on the handler's looper thread.
                handler.sendMessage(message);
                // Only the tapped icon is hidden here; the name text keeps its old value until the
                // adapter is bound again.
                view.setVisibility(View.GONE);
            }
        });
        return view2;
    }
}
