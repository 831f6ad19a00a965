package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.adapter.SortTypeSecondAdapter;
import com.velvetor.zookparts.bean.ZpSort;
import com.velvetor.zookparts.server.ServerUtils;

import java.util.ArrayList;

/**
 * The "分类" tab. The left list shows the top product types; picking one loads its sub-types,
 * shown on the right as headers with their leaf types below. Tapping a leaf opens SortActivity
 * with that type (SortTypeSecondAdapter).
 */
public class SortTypeActivity extends BaseActivity {

    private ListView types;
    private ExpandableListView types_second;
    private LayoutInflater inflater;
    private ArrayList<ZpSort> zpSorts = new ArrayList<>();
    private TypesAdapter typesAdapter;
    /**
     * Id of the top type shown on the right; drawn red in the left list.
     */
    private int select;
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_type_activity);
        inflater = LayoutInflater.from(this);
        types = (ListView) findViewById(R.id.types);
        types_second = (ExpandableListView) findViewById(R.id.types_second);
        typesAdapter = new TypesAdapter(zpSorts);
        types.setAdapter(typesAdapter);
        types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                select = zpSorts.get(position).getId();
                typesAdapter.notifyDataSetChanged();
                getSecondTypes(select);
            }
        });
        // Groups stay expanded: a tap on a header does not collapse it.
        types_second.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        getTypes();
    }

    /**
     * Loads the top types (parent 0) and shows the sub-types of the first one.
     */
    private void getTypes() {
        addRequest(ServerUtils.getProType(0, new Response.Listener<ArrayList<ZpSort>>() {
            @Override
            public void onResponse(ArrayList<ZpSort> response) {
                zpSorts.clear();
                zpSorts.addAll(response);
                if (zpSorts.size() > 0) {
                    select = zpSorts.get(0).getId();
                    getSecondTypes(select);
                }
                typesAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("分类获取失败");
            }
        }));
    }

    /**
     * Loads the sub-types of the given type, each with its own children, and expands them all.
     */
    private void getSecondTypes(final int parentid) {
        addRequest(ServerUtils.getProType(parentid, new Response.Listener<ArrayList<ZpSort>>() {
            @Override
            public void onResponse(ArrayList<ZpSort> response) {
                // A reply for a type that is no longer picked is dropped.
                if (parentid != select) {
                    return;
                }
                types_second.setAdapter(new SortTypeSecondAdapter(SortTypeActivity.this, response));
                for (int i = 0; i < response.size(); i++) {
                    types_second.expandGroup(i);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("分类获取失败");
            }
        }));
    }

    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            ZpApplication.getInstance().finishAllActivity();
        }
    }

    //一级分类
    private class TypesAdapter extends BaseAdapter {
        private ArrayList<ZpSort> list;

        private TypesAdapter(ArrayList<ZpSort> list) {
            this.list = list;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.types_adapter, null);
                holder.text = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(list.get(i).getName());
            // The picked type is drawn red, all others black.
            if (select == list.get(i).getId()) {
                holder.text.setTextColor(getResources().getColor(R.color.status_red));
            } else {
                holder.text.setTextColor(getResources().getColor(R.color.black2));
            }
            return view;
        }

        private class ViewHolder {
            private TextView text;
        }
    }
}
