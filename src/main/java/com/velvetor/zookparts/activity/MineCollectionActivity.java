/*
 * Shows saved items in two swipeable tabs, products on page 0 and shops on page 1, with a
 * RadioGroup kept in step with the ViewPager both ways. An Intent extra "flag" of 1 opens the shop
 * tab; any other value, or none, opens the product tab.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.fragment.CollectionProFragment;
import com.velvetor.zookparts.fragment.CollectionShopFragment;

/**
 * 我的收藏
 */
public class MineCollectionActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	private RadioGroup radioGroup;
	/**
	 * Public and static, so other classes reach it without a reference to this activity; it points
	 * at the last created pager.
	 */
	public static ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_collection);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_text)).setText("我的收藏");
		radioGroup = (RadioGroup) findViewById(R.id.rg_tab);
		radioGroup.setOnCheckedChangeListener(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(this);

		FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				if (position == 0) {
					return new CollectionProFragment();
				}
				if (position == 1) {
					return new CollectionShopFragment();
				}
				return null;
			}

			@Override
			public int getCount() {
				return 2;
			}
		};
		viewPager.setAdapter(fragmentPagerAdapter);
//		收藏的状态传值
		if(getIntent().getIntExtra("flag", 0)==1){
			// Moving to page 1 fires onPageSelected, which checks rb_shop so the buttons match the
			// opening tab.
			viewPager.setCurrentItem(1);
		}else{
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_pro:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rb_shop:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checking a button here calls back into onCheckedChanged, which sets the page already
		// shown; that fires no new onPageSelected, so the loop stops.
		switch (position) {
		case 0:
			radioGroup.check(R.id.rb_pro);
			break;
		case 1:
			radioGroup.check(R.id.rb_shop);
			break;
		}
	}
}
