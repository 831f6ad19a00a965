/*
 * Shows one list of search choices and returns the tapped choice to the caller; the "index" extra
 * picks product types, brands or car types. onCreate reads the index and the previously chosen
 * item, initView wires the title and the list, then loadList sends the matching request. Each
 * success callback copies the response into the shared list field as ZpSearchSelectConutListItem
 * objects, and only then sets a new adapter that reads that field directly. A tap ends the
 * activity with result code request_ok and the item under "key".
 */
package com.velvetor.zookparts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpBrand;
import com.velvetor.zookparts.bean.ZpCarType;
import com.velvetor.zookparts.bean.ZpSearchSelectConutListItem;
import com.velvetor.zookparts.bean.ZpSort;
import com.velvetor.zookparts.server.ServerUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Launching intent. initView reads the "title" extra from it.
     */
    Intent intent;
    ListView listView;
    /**
     * Selects which list to load: 0, 1 or 2. It is -1 when the extra is missing, in which case
     * loadList sends nothing and no adapter is set.
     */
    int requestCode;
    /**
     * Filled by whichever loadList callback succeeds. SearchSelectAdapter and onItemClick both
     * index into it by list position.
     */
    List<ZpSearchSelectConutListItem> list;
    SearchSelectAdapter selectAdapter;
    public static final int request_ok = 99;

    /**
     * Previously chosen item from the "key" extra. It must be present, since getView and
     * onItemClick compare against its id.
     */
    ZpSearchSelectConutListItem zpSearchSelectConutListItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_select);
        intent = getIntent();
        requestCode = intent.getIntExtra("index", -1);
        zpSearchSelectConutListItem=(ZpSearchSelectConutListItem)intent.getSerializableExtra("key");
        // initView must come first, because the loadList callbacks set the adapter on the listView
        // that initView assigns.
        initView();
        loadList(requestCode);
    }

    private void loadList(final int type) {
        switch (type) {
            case 0: // 产品类型
                addRequest(ServerUtils.getProType(0, new Response.Listener<ArrayList<ZpSort>>() {
                    @Override
                    public void onResponse(ArrayList<ZpSort> response) {
                        int size = response.size();
                        if (size > 0) {
                            list = new ArrayList<>();
                            // Builds an index-aligned copy of the response, keeping id, name and
                            // type code for product types.
                            for (int i = 0; i < size; i++) {
                                ZpSearchSelectConutListItem zp_item = new ZpSearchSelectConutListItem();
                                ZpSort zp = response.get(i);
                                zp_item.setId(zp.getId());
                                zp_item.setName(zp.getName());
                                zp_item.setTypecode(zp.getType_code());
                                list.add(i, zp_item);
                            }
                            selectAdapter = new SearchSelectAdapter(SearchSelectActivity.this);
                            listView.setAdapter(selectAdapter);
                        } else {
                            showToast("操作失败:找不到数据");
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast("操作失败:找不到数据");
                    }
                }));

                break;
            case 1: // 品牌
                // The brand request takes the value at SearchActivity2.map_key index 0, which the
                // cast requires to be a String.
                addRequest(ServerUtils.getCarBrand((String) SearchActivity2.map_key.get(0), new Response.Listener<ArrayList<ZpBrand>>() {
                    @Override
                    public void onResponse(ArrayList<ZpBrand> response) {
                        int size = response.size();
                        if (size > 0) {
                            list = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                ZpSearchSelectConutListItem zp_item = new ZpSearchSelectConutListItem();
                                ZpBrand zp = response.get(i);
                                zp_item.setId(zp.getId());
                                zp_item.setName(zp.getBrand_name());
                                // Brands are the only items given a logo, which getView shows as
                                // an icon.
                                zp_item.setLogo(zp.getLogo());
                                list.add(i, zp_item);
                            }

                            selectAdapter = new SearchSelectAdapter(SearchSelectActivity.this);
                            listView.setAdapter(selectAdapter);
                        } else {
                            showToast("操作失败:找不到数据");
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast("操作失败:找不到数据");
                    }
                }));

                break;
            case 2: // 车型
                // Car types also need map_key index 1, which the (long) cast requires to be a
                // Long.
                addRequest(ServerUtils.getCarType((String) SearchActivity2.map_key.get(0), (long) SearchActivity2.map_key.get(1), new Response.Listener<ArrayList<ZpCarType>>() {
                    @Override
                    public void onResponse(ArrayList<ZpCarType> response) {
                        int size = response.size();
                        if (size > 0) {
                            list = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                ZpSearchSelectConutListItem zp_item = new ZpSearchSelectConutListItem();
                                ZpCarType zp = response.get(i);
                                zp_item.setId(zp.getId());
                                zp_item.setName(zp.getCar_type_name());
                                // Only car types set this value, and getView shows it beside the
                                // name.
                                zp_item.setCar_type_value(zp.getCar_type_value());
                                list.add(i, zp_item);
                            }

                            selectAdapter = new SearchSelectAdapter(SearchSelectActivity.this);
                            listView.setAdapter(selectAdapter);
                        } else {
                            showToast("操作失败:找不到数据");
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast("操作失败:找不到数");
                    }
                }));
                break;
        }
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.title_text);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        // The screen title comes from the caller through the "title" extra.
        tv_title.setText(intent.getStringExtra("title"));
        listView = (ListView) findViewById(R.id.lv);
        listView.setOnItemClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A second tap on the already chosen item inserts a blank item at its position, so
        // get(position) returns the blank and the choice is cleared. The shift of later items does
        // not matter because the activity finishes at once.
        if(list.get(position).getId()==zpSearchSelectConutListItem.getId()){
            list.add(position,new ZpSearchSelectConutListItem());
        }
        Intent intent = new Intent(this, SearchActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", list.get(position));
        intent.putExtras(bundle);
        // The caller receives this intent's "key" extra together with request_ok.
        setResult(request_ok, intent);
        finish();
    }

    /**
     * Holds a row's views so recycled rows skip findViewById. iv_select is the check mark and
     * iv_icon the logo.
     */
    public final class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        ImageView iv_select;
        TextView tv_value;
    }

    /**
     * Reads the activity's list field rather than a copy, so it must be created after list is
     * filled.
     */
    class SearchSelectAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        Context context;

        public SearchSelectAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // Rows are recycled, so each branch below sets visibility both ways and a reused row
            // drops the previous row's state.
            if (view == null) {
                holder = new ViewHolder();
                view = layoutInflater.inflate(R.layout.activity_search_select_item, null);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                holder.iv_select = (ImageView) view.findViewById(R.id.iv_select);
                holder.tv_value = (TextView) view.findViewById(R.id.tv_value);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_name.setText(list.get(i).getName());
            holder.tv_value.setText(list.get(i).getCar_type_value());
            // The check mark shows only on the item whose id matches the previously chosen one.
            if (list.get(i).getId() == zpSearchSelectConutListItem.getId()) {
                holder.iv_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_select.setVisibility(View.GONE);
            }
            // Only brand items carry a logo. Rows without one hide the icon, rows with one show it.
            if (!"".equals(list.get(i).getLogo()) && list.get(i).getLogo()!= null ) {
                String path = list.get(i).getLogo();
                holder.iv_icon.setVisibility(View.VISIBLE);
                // Picasso loads the logo in the background, scaled to fit within 100 by 100
                // pixels.
                Picasso.with(context).load(path).resize(100, 100).centerInside().into(holder.iv_icon);
            }else{
                holder.iv_icon.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
