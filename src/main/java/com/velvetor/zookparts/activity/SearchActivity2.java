/*
 * Search screen that combines a free-text keyword with four pick-from-list filters: machine type,
 * brand, model and system class. Each filter row opens a picker through startActivityForResult,
 * with the row index as the request code. A returned choice is stored both in list_zp_ss, which
 * the adapter shows, and in map_key, which the search button checks to refuse a search with
 * nothing filled in. When the user is logged in, typing fetches matching history keywords and
 * shows them in a drop-down. Searching sends the chosen ids and type code to SortActivity.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.adapter.Search_selectItemAdapter;
import com.velvetor.zookparts.bean.ZpLogs;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpSearchSelectConutListItem;
import com.velvetor.zookparts.bean.ZpSearch_selectitem;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.ListDownPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity2 extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,TextWatcher {

	@Bind(R.id.search_button)
	TextView searchButton;
	@Bind(R.id.lv)
	ListView lv;
	@Bind(R.id.search_word )
	EditText searchWord;

	ListDownPopupWindow listDownPopupWindow;
	String [] searchhistory;
	Search_selectItemAdapter selectItemAdapter;
	/**
	 * One entry per filter row, in the order of strings. Its index is also the request code and
	 * the map_key key.
	 */
	List<ZpSearch_selectitem> list_zp_ss;
	/**
	 * Keys 0 and 2 hold the chosen name as a String, and keys 1 and 3 hold the chosen id as a
	 * long. "" and 0L mean nothing has been chosen.
	 */
	public static SparseArray<Object> map_key;
	/**
	 * Result code a picker must return for its choice to apply; any other code leaves the row
	 * unchanged.
	 */
	public static final  int request_ok = 99;

	/**
	 * Time of the last back press, used for press-twice-to-exit.
	 */
	private long exitTime = 0;
	/**
	 * Row labels here and picker titles below are matched by index.
	 */
	private String[] strings = new String[] { "整机机型", "整机品牌", "整机型号",
			"系统分类" };
	private String[] titles = new String[] { "选择机型", "选择品牌", "选择型号",
			"系统分类" };
	/**
	 * Handed to the adapter in initView. Only what 1 is handled; the cleared key goes back to the
	 * same empty value initView gives it.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
				// arg1 is the cleared row; its stored choice is cleared too.
				map_key.put(msg.arg1, msg.arg1 == 1 || msg.arg1 == 3 ? (Object) 0l : "");
				selectItemAdapter.notifyDataSetChanged();
					break;
			}
		super.handleMessage(msg);
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity2);
		ButterKnife.bind(this);
		// putList must run first, because initView builds the adapter over list_zp_ss.
		putList();
		initView();
		// The startup fetch uses an empty keyword, so it only fills searchhistory and never opens
		// the drop-down.
		if (dbManager.isLogined()) {
			getSearchHistory("");
		}
	}

	private void initView() {
		// The boxed 0L values matter, because onClick casts keys 1 and 3 to long.
		map_key = new SparseArray<Object>();
		map_key.put(0,"");
		map_key.put(1,0l);
		map_key.put(2,"");
		map_key.put(3,0l);
		searchButton.setOnClickListener(this);
		searchWord.setOnClickListener(this);
		searchWord.addTextChangedListener(this);
		lv.setOnItemClickListener(this);
		selectItemAdapter = new Search_selectItemAdapter(SearchActivity2.this,list_zp_ss,handler);
		lv.setAdapter(selectItemAdapter);
		// An empty array keeps a tap on the box from opening a drop-down before any history has
		// arrived.
		searchhistory = new String[]{};
	}
	private void putList() {
		list_zp_ss = new ArrayList<ZpSearch_selectitem>();
		for (int i = 0; i < strings.length; i++) {
			ZpSearch_selectitem zp = new ZpSearch_selectitem(strings[i], titles[i]);
			zp.setZpSearchSelectConutListItem(new ZpSearchSelectConutListItem());
			list_zp_ss.add(i, zp);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.search_button:
				// Refused only when the text is empty and all four filters hold their empty
				// values. A brand picked on its own is enough to search.
				if (TextUtils.isEmpty(searchWord.getText().toString())
						&& "".equals((String) map_key.get(0))
						&& ((long)map_key.get(1))==0l
						&& "".equals((String)map_key.get(2))
						&&((long)map_key.get(3))==0L) {
					showToast("搜索内容不能为空");
					break;
				}
				showSearchContent();
				break;
			case R.id.search_word:
				if (dbManager.isLogined()) {
					// The popup exists once history has filled the array, so a non-empty array
					// means it can be shown.
					if (searchhistory.length <= 0)
					return;
					listDownPopupWindow.showAsDropDown(searchWord);
				}
				break;
		}

	}

	private void showSearchContent(){
		Intent metrialIntent = new Intent(SearchActivity2.this,SortActivity.class);
		metrialIntent.putExtra("way", 4);
		metrialIntent.putExtra("searchWords", searchWord.getText().toString());

		// classify
		long classifyId = list_zp_ss.get(0 ).getZpSearchSelectConutListItem().getId();
		long classifyCodeId = list_zp_ss.get(3).getZpSearchSelectConutListItem().getId();// 系统分类
		String classifyCode1 = list_zp_ss.get(0).getZpSearchSelectConutListItem()
				.getTypecode();
		String classifyCode = list_zp_ss.get(3).getZpSearchSelectConutListItem()
				.getTypecode();// 系统分类
		// The system class code is used when that row has a choice (id not 0). Otherwise the
		// machine type's code is sent.
		metrialIntent.putExtra("StypeCode", classifyCodeId != 0 ? classifyCode
				: classifyCode1);

		// machineBrandModel
		metrialIntent.putExtra("carBrandId", list_zp_ss.get(1).getZpSearchSelectConutListItem().getId());

		// models
		metrialIntent.putExtra("sid", list_zp_ss.get(2).getZpSearchSelectConutListItem().getId());
		startActivity(metrialIntent);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every edit sends a request, including the empty text left after clearing the box.
		if (dbManager.isLogined()) {
			getSearchHistory(s.toString());
		}
	}

	private void getSearchHistory(final String keywords) {
		addRequest(ServerUtils.getSearchHistory(keywords, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				// A refusal comes as a ZpMessage and, like a failed request, offers nothing.
				if (response.getClass().equals(ZpMessage.class)) {
					return;
				}
				ZpLogs zpLogs = (ZpLogs) response;
				// Each log's keywords are copied into searchhistory in order.
				int length = zpLogs.getLogs().size();
				searchhistory = new String[length];
				for (int i = 0; i < length; i++) {
					searchhistory[i] = zpLogs.getLogs().get(i).getKeywords();
				}
				// The earlier keywords drop down under the box; a tapped one runs that search.
				if (listDownPopupWindow != null)
					listDownPopupWindow.dismiss();
				// The previous popup was dismissed just above, so only one drop-down is ever open.
				listDownPopupWindow = new ListDownPopupWindow(SearchActivity2.this, searchhistory, null, 0, 1, 0);
				((ListView) listDownPopupWindow.getContentView().findViewById(R.id.lv_popup))
						.setAdapter(new SearchHistoryAdapter(SearchActivity2.this, zpLogs.getLogs()));
				// Typing goes on in the box while the list is shown.
				listDownPopupWindow.setFocusable(false);
				// Shown only for a non-empty keyword with at least one match.
				if (!TextUtils.isEmpty(keywords) && length > 0)
					listDownPopupWindow.showAsDropDown(searchWord);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}));
	}

	@Override
	public void onBackPressed() {
		// A press at t=0 shows the toast and records the time. Another press at t=1500 ms closes
		// every activity through the application. A press after more than 2000 ms starts the cycle
		// again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			showToast("再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			ZpApplication.getInstance().finishAllActivity();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

		// The system class row needs a machine type picked first, because that row's id is sent to
		// SearchClassifyActivity. Both branches pass the current choice under "key", the row index
		// and the picker title, and use the row index as the request code.
		if (i==3){
			long id = list_zp_ss.get(0).getZpSearchSelectConutListItem().getId();
			if ( id== 0 ) {// 判断是否选择了机型
				showToast("请选择机型");
			} else {
				Intent intent = new Intent(SearchActivity2.this, SearchClassifyActivity.class);
				intent.putExtra("id", id);
				Bundle bundle = new Bundle();
				bundle.putSerializable("key", list_zp_ss.get(i)
						.getZpSearchSelectConutListItem());
				intent.putExtra("index", i);
				intent.putExtra("title", list_zp_ss.get(i).getTitle2());
				intent.putExtras(bundle);
				startActivityForResult(intent, i);
			}
		}else{
			Intent intent = new Intent(SearchActivity2.this, SearchSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("key", list_zp_ss.get(i)
					.getZpSearchSelectConutListItem());
			intent.putExtra("index", i);
			intent.putExtra("title", list_zp_ss.get(i).getTitle2());
			intent.putExtras(bundle);
			startActivityForResult(intent, i);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picking a brand returns requestCode 1, so its item replaces row 1 and its id goes into
		// map_key key 1.
		if(request_ok ==resultCode){
			ZpSearchSelectConutListItem zpp= (ZpSearchSelectConutListItem)data.getSerializableExtra("key");
			list_zp_ss.get(requestCode).setZpSearchSelectConutListItem(zpp);
			selectItemAdapter.notifyDataSetChanged();
			// Keys 1 and 3 store the id and keys 0 and 2 the name, matching the types the search
			// check casts to.
			if(requestCode ==1||requestCode ==3){
				map_key.put(requestCode,zpp.getId());
			}else{
				map_key.put(requestCode,zpp.getName());
			}

		}
	}
}
