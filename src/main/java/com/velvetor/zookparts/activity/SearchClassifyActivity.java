/*
 * Lets the user pick a product category from a two-level tree and returns the pick to the caller.
 * onCreate reads the parent id and the previously chosen item, then getTypesList fetches every
 * product type once. From that one response, getChildren cuts both lists: the left list shows the
 * direct children of the parent, and the right list shows the children of the chosen left type,
 * each followed by its own children. Tapping a left row only moves the highlight and refills the
 * right list. Tapping an indented right row ends the activity with result code request_ok and the
 * matching item under "key".
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpProductType;
import com.velvetor.zookparts.bean.ZpSearchSelectConutListItem;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchClassifyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.title_text)
    MarqueeTextView titleText;
    @Bind(R.id.types)
    ListView types;
    @Bind(R.id.types_second)
    ListView typesSecond;

    /**
     * Set in initView. Both adapters inflate rows with it, so initView must run before any adapter
     * builds a row.
     */
    private LayoutInflater inflater;
    /**
     * First-level types, the direct children of id. The left list's click handler reads tapped
     * positions from it.
     */
    private ArrayList<ZpProductType> zpProductType = new ArrayList<>();
    /**
     * Right-list rows in display order: each child of select at level 0, followed by its own
     * children at level 1.
     */
    private ArrayList<ZpProductType> zpSecondSorts = new ArrayList<>();
    TypesAdapter typesAdapter;
    /**
     * Parent id whose direct children fill the left list. It is 0 when the intent carries no "id".
     */
    long id;
    /**
     * Id of the left type whose children fill the right list and which TypesAdapter paints red. A
     * value of 0 means none has been picked yet.
     */
    long select;
    private Dialog loadingDialog;
    /**
     * Result code handed to setResult when a right-list entry is picked.
     */
    public static final int request_ok = 99;
    /**
     * Item chosen on an earlier visit, read from the "key" extra. Its id marks the red row on the
     * right, and a second tap on that row clears the choice.
     */
    ZpSearchSelectConutListItem zpSearchSelectConutListItem;
    /**
     * Rebuilt by settypeSecond in step with zpSecondSorts, so position i in the right list maps to
     * element i here.
     */
    List<ZpSearchSelectConutListItem> list_zpsscl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_classify);
        ButterKnife.bind(this);
        id=getIntent().getLongExtra("id",0);
        zpSearchSelectConutListItem=(ZpSearchSelectConutListItem)getIntent().getSerializableExtra("key");
        // The "key" extra must be present. select is read from it here, and its id is compared on
        // every right-list row.
        select=zpSearchSelectConutListItem.getSelect();
        // initView runs first because getTypesList shows the dialog it creates and the adapters
        // use its inflater.
        initView();
        getTypesList();

    }

    private void initView() {
        loadingDialog = LoadingDialog.createLoadingDialog(SearchClassifyActivity.this, "");
        imgBack.setOnClickListener(this);
        imgBack.setVisibility(View.VISIBLE);
        titleText.setText("系统分类");
        inflater = LayoutInflater.from(this);
    }
    private void getTypesList() {
        // Both the success and the error callback dismiss this dialog.
        loadingDialog.show();
        addRequest(ServerUtils.productTypeAll(new Response.Listener<ArrayList<ZpProductType>>() {
            @Override
            public void onResponse(final ArrayList<ZpProductType> response) {

                loadingDialog.dismiss();
                //得到一级分类
                zpProductType=getChildren(response,id,0,false);
                // An empty first level leaves nothing to pick, so the user is told and the screen
                // closes. On a network error the screen instead stays open with empty lists.
                if (zpProductType.size() > 0) {
                    typesAdapter = new TypesAdapter(zpProductType);
                    types.setAdapter(typesAdapter);
                    types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView adapter, View v, int p, long id) {
                            // Only the highlight and the right list change here. Nothing is
                            // returned until a right-list entry is tapped.
                            select=zpProductType.get(p).getId();
                            // response is the full list captured from the enclosing callback, so a
                            // tap re-slices it without a new request.
                            zpSecondSorts=getChildren(response,zpProductType.get(p).getId(),0,true);
                            settypeSecond();
                            // Repaints the left list so the red highlight moves to the tapped row.
                            typesAdapter.notifyDataSetChanged();
                        }
                    });
                    // Fills the right list for the type passed in, before any tap; the first left
                    // type when none was picked before.
                    if (select == 0)
                        select = zpProductType.get(0).getId();
                    zpSecondSorts=getChildren(response,select,0,true);
                    settypeSecond();

                } else {
                    showToast("操作失败:找不到分类");
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                showToast("分类获取失败");
            }
        }));
    }

    //对二级分类绑定Adapter
    private void settypeSecond() {
        // A fresh list on each call keeps it aligned with the new zpSecondSorts. Header rows get
        // entries too, so indices match positions, and every entry carries the current select.
        list_zpsscl=new ArrayList<>();
        int size=zpSecondSorts.size();
        for(int i=0;i<size;i++){
            ZpSearchSelectConutListItem zp_item=new ZpSearchSelectConutListItem();
            zp_item.setId(zpSecondSorts.get(i).getId());
            zp_item.setName(zpSecondSorts.get(i).getName());
            zp_item.setTypecode(zpSecondSorts.get(i).getTypecode());
            zp_item.setSelect(select);
            list_zpsscl.add(i,zp_item);
        }
        // A new adapter is set on every refill, holding zpSecondSorts by reference.
        typesSecond.setAdapter(new TypesSecondAdapter(zpSecondSorts));
    }


    //递归调用
    private ArrayList<ZpProductType> getChildren(ArrayList<ZpProductType> typeList, long id, long level,boolean isGetChild) {
        // Collects the entries whose parentid equals id and tags each with level. With isGetChild,
        // each match is followed at once by its own direct children at level+1; the nested call
        // passes false, so the search stops at two levels. Example: with A(id 5, parent 1), B(id
        // 7, parent 5) and C(id 8, parent 1), a call with id 1 and true gives A at level 0, B at
        // level 1, then C at level 0. setLevel changes the objects shared with the response.
        ArrayList<ZpProductType> subTypeList = new ArrayList<>();
        for (ZpProductType product : typeList) {
            if (product.getParentid() == id) {
                product.setLevel(level);
                subTypeList.add(product);
                //递归查找二级分类
                if(isGetChild){
                    List<ZpProductType> child = getChildren(typeList, product.getId(), level+1,false);
                    subTypeList.addAll(child);
                }
            }
        }
        return subTypeList;
    }

    //一级分类
    public class TypesAdapter extends BaseAdapter {
        private ArrayList<ZpProductType> list;

        private TypesAdapter(ArrayList<ZpProductType> list) {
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Rows are recycled through the ViewHolder tag. A new row is inflated only when none
            // is handed in.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.types_adapter, null);
                holder.text = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(list.get(i).getName());
            // The row whose id equals select turns red, and every other row is reset to black2.
            // The reset matters because a recycled row may have been red.
            if(select==list.get(i).getId()){
                holder.text.setTextColor(getResources().getColor(R.color.status_red));
            }else{
                holder.text.setTextColor(getResources().getColor(R.color.black2));
            }
            return view;
        }

        private class ViewHolder {
            private TextView text;
        }

    }

    public class TypesSecondAdapter extends BaseAdapter {
        private ArrayList<ZpProductType> list;

        private TypesSecondAdapter(ArrayList<ZpProductType> list) {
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.types_second_adapter, null);
                holder.text = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(list.get(i).getName());

            // Level 1 rows are the pickable entries: white, indented further and clickable. Level
            // 0 rows act as grey headers with no click handler, also on a row reused from an entry.
            if(list.get(i).getLevel()==1L){
                holder.text.setTextColor(getResources().getColor(R.color.black2));
                holder.text.setBackgroundColor(getResources().getColor(R.color.w));
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A second tap on the already chosen entry inserts a blank item at i, so
                        // get(i) below returns the blank and the choice is cleared. Entries after
                        // i shift by one, but the activity finishes right after.
                        if(list.get(i).getId()==zpSearchSelectConutListItem.getId()){
                            list_zpsscl.add(i,new ZpSearchSelectConutListItem());
                        }
                        Intent intent = new Intent(SearchClassifyActivity.this, SearchActivity2.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key", list_zpsscl.get(i));
                        intent.putExtras(bundle);
                        // The caller receives this intent's "key" extra together with request_ok.
                        setResult(request_ok, intent);
                        finish();

                    }
                });
                holder.text.setPadding(40,0,0,0);
            }else{
                holder.text.setTextColor(getResources().getColor(R.color.black));
                holder.text.setBackgroundColor(getResources().getColor(R.color.switch_thumb_normal_material_light));
                holder.text.setOnClickListener(null);
                holder.text.setPadding(20,0,0,0);
            }
            // Applied after the level colours, so the previously chosen entry stays red whatever
            // its level.
            if(list.get(i).getId()==zpSearchSelectConutListItem.getId())holder.text.setTextColor(getResources().getColor(R.color.status_red));
            return view;
        }

        //二级分类
        private class ViewHolder {
            private TextView text;
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener. It closes the screen without
        // calling setResult.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
