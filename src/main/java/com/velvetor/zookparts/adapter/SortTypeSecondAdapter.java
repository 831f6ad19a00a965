/*
 * Renders a two-level expandable list from a list of ZpSort entries. Each entry is a group headed
 * by its name, and the entries returned by its getZpSort() are the children beneath it. Row views
 * are inflated once and reused through a holder kept in the view tag. Tapping a child's text
 * starts SortActivity with that child's id under the "type" extra.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.SortActivity;
import com.velvetor.zookparts.bean.ZpSort;

import java.util.ArrayList;

public class SortTypeSecondAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * This is the caller's list itself, not a copy, so changes the caller makes show up the next
     * time the list redraws. Group and child positions index straight into it.
     */
    private ArrayList<ZpSort> zpSorts;
    private LayoutInflater inflater;  
      
    public SortTypeSecondAdapter(Context context,ArrayList<ZpSort> zpSorts) {
        this.context=context;
        this.zpSorts=zpSorts;
        inflater = LayoutInflater.from(context);  
    }  
      
    @Override  
    public int getGroupCount() {  
        return zpSorts.size();
    }

    /**
     * Needs every group's getZpSort() to return a non-null list. The child count is that list's
     * size, so a group holding three entries shows three rows.
     */
    @Override  
    public int getChildrenCount(int groupPosition) {  
        return zpSorts.get(groupPosition).getZpSort().size();
    }  
  
    @Override  
    public Object getGroup(int groupPosition) {  
        return null;
    }  
  
    @Override  
    public Object getChild(int groupPosition, int childPosition) {  
        return null;
    }  
  
    @Override  
    public long getGroupId(int groupPosition) {  
        return 0;  
    }

    @Override  
    public long getChildId(int groupPosition, int childPosition) {  
        return 0;  
    }

    @Override  
    public boolean hasStableIds() {  
        return false;
    }  
  
    @Override  
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {  
        final ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // TextView is cached in a ViewHolder. Otherwise the holder saved in the tag is reused and
        // only the text is rebound.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sort_type_second_adapter_group, null);
            viewHolder.text_group=(TextView)convertView.findViewById(R.id.text_group);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.text_group.setText(zpSorts.get(groupPosition).getName());

        return convertView;  
    }

    @Override  
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {  
        final ViewChildHolder viewChildHolder;
        if (convertView == null) {
            viewChildHolder = new ViewChildHolder();
            convertView = inflater.inflate(R.layout.sort_type_second_adapter_child, null);
            viewChildHolder.text_child=(TextView)convertView.findViewById(R.id.text_child);
            convertView.setTag(viewChildHolder);
        }else {
            viewChildHolder = (ViewChildHolder) convertView.getTag();
        }

        viewChildHolder.text_child.setText(zpSorts.get(groupPosition).getZpSort().get(childPosition).getName());
        // The listener is set on every bind, which replaces the one a recycled row still carries
        // from its earlier position. It reads zpSorts at click time, so tapping group 1, child 2
        // sends the id of zpSorts.get(1).getZpSort().get(2) as the list stands then.
        viewChildHolder.text_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,SortActivity.class)
                        .putExtra("type",zpSorts.get(groupPosition).getZpSort().get(childPosition).getId()));
            }
        });

        return convertView;  
    }  
  
    /**
     * Child rows are not selectable, so navigation relies on the click listener set on each
     * child's text view.
     */
    @Override  
    public boolean isChildSelectable(int groupPosition, int childPosition) {  
        return false;
    }  
    private class ViewHolder {
        private TextView text_group;
    }

    private  class ViewChildHolder{
        private TextView text_child;
    }
}
