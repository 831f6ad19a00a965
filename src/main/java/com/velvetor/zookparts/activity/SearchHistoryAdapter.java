/*
 * Lists past search keywords and starts a new search from a tapped one. For each entry, getView
 * fills a new or recycled row and binds a fresh click listener. That listener opens SortActivity
 * with the entry's keywords under "searchWords" and "way" set to 1. The list is stored as passed
 * in, not copied.
 */
package com.velvetor.zookparts.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpSearchHistory;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ZpSearchHistory> zpSearchHistories;
    private final LayoutInflater inflater;

    /**
     * The context serves both to inflate rows and to start SortActivity when a row is tapped.
     */
    public SearchHistoryAdapter(Context context, ArrayList<ZpSearchHistory> zpSearchHistories){
         this.context = context;
        this.zpSearchHistories = zpSearchHistories;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count follows the list given to the constructor, so changes the caller makes to it
        // show after notifyDataSetChanged.
        return zpSearchHistories.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflated against the parent without attaching, so the item layout's own layout
            // params apply.
            view = inflater.inflate(R.layout.search_history_item, viewGroup, false);
            holder = new ViewHolder();
            holder.txt_search_history = (TextView)view.findViewById(R.id.txt_search_history);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Final so the click listener below captures this row's entry.
        final ZpSearchHistory zpSearchHistory = zpSearchHistories.get(i);
        holder.txt_search_history.setText(zpSearchHistory.getKeywords());
        // Rebound on every call so a recycled row opens its current entry, not the one it showed
        // before.
        holder.txt_search_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SortActivity.class)
                        .putExtra("searchWords", zpSearchHistory.getKeywords())
                        .putExtra("way", 1));
            }
        });
        return view;
    }
    private class ViewHolder{
        private TextView txt_search_history;
    }
}
