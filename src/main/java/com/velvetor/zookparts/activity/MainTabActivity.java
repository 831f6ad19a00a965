/*
 * Runs the app's main screen, a TabHost holding five activity tabs, with a set of radio buttons
 * serving as the tab bar. onCreate builds one Intent per tab and wires each button to
 * onCheckedChanged. It then has setupIntent register the tabs under string tags, and last checks
 * the starting button, which fires the listener and opens that tab. onCheckedChanged maps each
 * button id to its tab tag. onResume asks the server for update information whenever the network
 * is up and may show an update dialog.
 */
package com.velvetor.zookparts.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.bean.ZpUpdata;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.Utils;
import com.velvetor.zookparts.view.UpdataDialog;

public class MainTabActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {

	private TabHost mTabHost;

	private Intent homeIntent, sortIntent, searchIntent, shoppingIntent,
			mineIntent;

	/**
	 * Static, so the static turnBack can reach radio_home; these fields are assigned only in
	 * onCreate, which must have run first. radio_search holds the radio_models button.
	 */
	public static RadioButton radio_search, radio_home, radio_activities;

	/**
	 * Taken from the launch Intent extra; true makes the shopping tab the first one shown instead
	 * of home.
	 */
	private boolean isShowShoppingCart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tabs);
		isShowShoppingCart = getIntent().getBooleanExtra("isShowShoppingCart",
				false);

		// 实例化各个标签页的Intent
		homeIntent = new Intent(this, HomeActivity.class);
		sortIntent = new Intent(this, SortTypeActivity.class);
		searchIntent = new Intent(this, SearchActivity2.class);
		shoppingIntent = new Intent(this, ShoppingActivity.class);
		mineIntent = new Intent(this, MineActivity.class);

		radio_home = (RadioButton) findViewById(R.id.radio_home);
		radio_activities = (RadioButton) findViewById(R.id.radio_activities);
		// 注册监听事件
		((RadioButton) findViewById(R.id.radio_home))
				.setOnCheckedChangeListener(this);
		radio_search = (RadioButton) findViewById(R.id.radio_models);
		radio_search.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_sort))
				.setOnCheckedChangeListener(this);

		((RadioButton) findViewById(R.id.radio_activities))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_mine))
				.setOnCheckedChangeListener(this);

		// Must come before the setChecked calls below: checking a button runs onCheckedChanged,
		// which uses mTabHost, and mTabHost is set only in setupIntent.
		setupIntent();

		if (!isShowShoppingCart) {
			// 主页选中
			((RadioButton) findViewById(R.id.radio_home)).setChecked(true);
		} else {
			// 购物车选中
			radio_activities.setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Calls with isChecked false are ignored, so only the button being selected switches tabs.
		if (isChecked) {
			// Each id maps to a tag registered in setupIntent, e.g. radio_models opens SEARCH_TAB
			// and radio_activities opens SHOPPING_TAB; an unlisted id does nothing.
			switch (buttonView.getId()) {
			case R.id.radio_sort:
				mTabHost.setCurrentTabByTag("SORT_TAB");
				break;
			case R.id.radio_home:
				mTabHost.setCurrentTabByTag("HOME_TAB");
				break;
			case R.id.radio_models:
				mTabHost.setCurrentTabByTag("SEARCH_TAB");
				break;
			case R.id.radio_activities:
				mTabHost.setCurrentTabByTag("SHOPPING_TAB");
				break;
			case R.id.radio_mine:
				mTabHost.setCurrentTabByTag("MINE_TAB");
				break;
			}
		}
	}

	/**
	 * Checking radio_home fires onCheckedChanged, which shows HOME_TAB.
	 */
	public static void turnBack() {
		radio_home.setChecked(true);
	}

	/**
	 * The tags given here are the ones onCheckedChanged selects by, so a tag changed in one place
	 * must change in the other.
	 */
	private void setupIntent() {
		mTabHost = getTabHost();

		mTabHost.addTab(buildTabSpec("HOME_TAB", R.string.main_home,
				R.drawable.home_normal, homeIntent));
		mTabHost.addTab(buildTabSpec("SORT_TAB", R.string.main_sort,
				R.drawable.sort_normal, sortIntent));
		mTabHost.addTab(buildTabSpec("SEARCH_TAB", R.string.main_search,
				R.drawable.search_normal, searchIntent));
		mTabHost.addTab(buildTabSpec("SHOPPING_TAB", R.string.main_shopping,
				R.drawable.shopping_normal, shoppingIntent));
		mTabHost.addTab(buildTabSpec("MINE_TAB", R.string.main_mine,
				R.drawable.mine_normal, mineIntent));
	}

	/**
	 * The tab's content is the activity that the given Intent starts; its label and icon come from
	 * resources.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so the update check repeats each time this
		// screen returns; with no network no request is made.
		if (Utils.isNetConnected(ZpApplication.getInstance())) {
			ZpApplication.addRequest(ServerUtils.upDatad(
					new Response.Listener<Object>() {
						@Override
						public void onResponse(Object response) {

							final ZpUpdata zp = (ZpUpdata) response;
							// Zero means no dialog; any other value shows one, unless the screen has
							// been closed meanwhile.
							if (zp.getUpdateFlag() != 0 && !isFinishing()) {
								new UpdataDialog(MainTabActivity.this, zp).show();
							}
						}
					}, new Response.ErrorListener() {
						// Failures are ignored, so no dialog appears and nothing is retried until
						// the next resume.
						@Override
						public void onErrorResponse(VolleyError error) {

						}
					}));

		}
	}

}
