/*
 * Shows one product's detail screen, identified by the "pid" intent extra. getProductInfo fetches
 * the product together with its first 20 comments. It fills an auto-scrolling image carousel with
 * dot indicators, the price, favourite heart, attribute labels, compatible vehicle list and stock
 * state. The shared fields zpProductInfo and zpDetailPro are set only by that response, and the
 * tab switches, favourite toggle, quantity checks and add-to-cart all read them, so those handlers
 * expect the load to have finished. Pull-to-refresh reruns the full load and resets the comment
 * page. onLoadMore appends later pages, and addpro accumulates the cart badge count.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.CommentsAdapter;
import com.velvetor.zookparts.adapter.ProductHeadAdapter;
import com.velvetor.zookparts.bean.ZpCar;
import com.velvetor.zookparts.bean.ZpCartNum;
import com.velvetor.zookparts.bean.ZpComment;
import com.velvetor.zookparts.bean.ZpDetailPro;
import com.velvetor.zookparts.bean.ZpImage;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpProductInfo;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.event.ShoppingRefreshEvent;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.WebViewUtilt;
import com.velvetor.zookparts.view.AutoScrollViewPager;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.NumPickEditText;
import com.velvetor.zookparts.view.ScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.maxwin.view.IXListViewLoadMore;

/**
 * One instance serves as listener for both radio groups (tabs and carousel dots), all clicks,
 * quantity edits, comment load-more and carousel page changes.
 */
public class ProductInfoActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, TextWatcher,
		IXListViewLoadMore, ViewPager.OnPageChangeListener {

	private TextView txt_product_name, txt_product_price, txt_collection,
			txt_title, txt_car_modle;
	private ImageView img_back, img_product;
	private WebView webView;
	private LinearLayout lay_add_shopping_car, lay_proInfo;
	private RadioGroup rg_tab, dots;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollListView list;
	private ImageLoader imageLoader;
	/**
	 * Product id read from the intent, with a fixed fallback when the extra is absent.
	 */
	private int pid;
	/**
	 * Null until the first successful product response; handlers that read it assume the load has
	 * completed.
	 */
	private ZpDetailPro zpDetailPro;
	/**
	 * Reset to 1 by every full load and advanced only when a load-more request succeeds, so page +
	 * 1 is always the next page to fetch.
	 */
	private int page = 1; // 当前页码
	private ZpProductInfo zpProductInfo;
	private NumPickEditText edit_pro_num;
	private ImageView tv_shopping_cart;
	private TextView txt_wait_paid_num;
	private CommentsAdapter commentsAdapter;
	/**
	 * Replaced by the first-page list on each full load; load-more appends to it, and the adapter
	 * built on the evaluation tab wraps this same list.
	 */
	private ArrayList<ZpComment> zpComments = new ArrayList<ZpComment>();
	private Dialog loadingDialog;
	/**
	 * Replaced from each product response before setAutoViewPager builds the carousel adapter from
	 * it.
	 */
	private ArrayList<ZpImage> imgs = new ArrayList<ZpImage>();
	private AutoScrollViewPager autoScrollViewPager;
	private TextView txt_p_no, txt_product_third, txt_origin, p_brand, p_name,
			p_no, p_origin, p_third, txt_p_ziyin, txt_product_note, tv_netvol,
			tv_desc, tv_car_text;
	private TextView p_model;
	private TextView txt_state; // 产品状态：充足、不足

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_info);
		imageLoader = ImageLoader.getInstance();
		// The dialog is shown before any request; the product response listener dismisses it for
		// every reply, while the error listener closes the screen instead.
		loadingDialog = LoadingDialog.createLoadingDialog(this, "");
		loadingDialog.show();
		// 取得查看的商品id
		pid = getIntent().getIntExtra("pid", 1045760);
		// findViews must run before setListener and getProductInfo, since both dereference the
		// view fields it fills.
		findViews();
		setListener();
		txt_title.setText("商品详情");
		getProductInfo();
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		// Only a pull from the top refreshes; the listener reruns the full load, which also
		// rebuilds the carousel and resets the comment page.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						getProductInfo();
					}
				});
		findViewById(R.id.img_back).setOnClickListener(this);
		// Cart count is fetched alongside the product; the server count is added to addpro rather
		// than replacing it, so quantities added here are kept in the badge total.
		addRequest(ServerUtils.getCartNum(new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// A refusal comes as a ZpMessage; the product load answers an expired login.
				if (response.getClass().equals(ZpMessage.class)) {
					return;
				}
				ZpCartNum zp = (ZpCartNum) response;
				// A count of zero leaves the badge hidden.
				if (zp.getCartNum() > 0) {
					// 更新购物车提示数量
					addpro += zp.getCartNum();
					showCartNum();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showToast("获取购物车商品数量失败");
			}
		}));
	}

	/**
	 * Resolves every fixed view; the carousel pager and dots group are looked up later in
	 * setAutoViewPager.
	 */
	private void findViews() {
		txt_wait_paid_num = (TextView) findViewById(R.id.txt_wait_paid_num);
		img_product = (ImageView) findViewById(R.id.img_product);
		txt_title = (TextView) findViewById(R.id.title_text);
		txt_car_modle = (TextView) findViewById(R.id.txt_car_modle);
		txt_state = (TextView) findViewById(R.id.txt_state);
		img_back = (ImageView) findViewById(R.id.img_back);
		txt_product_name = (TextView) findViewById(R.id.txt_product_name);
		txt_product_price = (TextView) findViewById(R.id.txt_product_price);
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
		webView = (WebView) findViewById(R.id.webView);
		lay_add_shopping_car = (LinearLayout) findViewById(R.id.lay_add_shopping_car);
		edit_pro_num = (NumPickEditText) findViewById(R.id.edit_pro_num);
		txt_collection = (TextView) findViewById(R.id.txt_collection);
		tv_shopping_cart = (ImageView) findViewById(R.id.tv_shopping_cart);
		txt_p_no = (TextView) findViewById(R.id.txt_p_no);
		txt_product_third = (TextView) findViewById(R.id.txt_product_third);
		txt_origin = (TextView) findViewById(R.id.txt_origin);
		lay_proInfo = (LinearLayout) findViewById(R.id.lay_proInfo);
		list = (ScrollListView) findViewById(R.id.list);
		p_brand = (TextView) findViewById(R.id.p_brand);
		p_name = (TextView) findViewById(R.id.p_name);
		p_no = (TextView) findViewById(R.id.p_no);
		p_origin = (TextView) findViewById(R.id.p_origin);
		p_third = (TextView) findViewById(R.id.p_third);
		p_model = (TextView) findViewById(R.id.p_model);
		txt_p_ziyin = (TextView) findViewById(R.id.txt_p_ziyin);
		txt_product_note = (TextView) findViewById(R.id.txt_product_note);
		tv_netvol = (TextView) findViewById(R.id.tv_netvol);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
	}

	/**
	 * Wires this instance as the listener; the text watcher sits on the inner EditText of
	 * NumPickEditText, so every quantity edit reaches afterTextChanged.
	 */
	private void setListener() {
		rg_tab.setOnCheckedChangeListener(this);
		lay_add_shopping_car.setOnClickListener(this);
		txt_collection.setOnClickListener(this);
		tv_shopping_cart.setOnClickListener(this);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		edit_pro_num.mEditText.addTextChangedListener(this);
	}

	/**
	 * 设置图片可自动切换
	 */
	private void setAutoViewPager() {
		// Builds from the current imgs, so this must run after imgs is assigned from the response.
		ProductHeadAdapter productHeadAdapter = new ProductHeadAdapter(
				ProductInfoActivity.this, imgs);
		autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
		// Carousel height is 58% of screen width, truncated: a 1080 px wide screen gives 626 px.
		autoScrollViewPager.getLayoutParams().height = (int) (DBManager
				.getInstance().getScreenWidth() * 0.58);
		// Pages advance every 3000 ms, wrap around at the end and pause while touched.
		autoScrollViewPager.setInterval(3000);
		autoScrollViewPager.setCycle(true);
		// Page changes come back through onPageSelected, which checks the matching dot.
		autoScrollViewPager.setOnPageChangeListener(this);
		autoScrollViewPager.setBorderAnimation(true);
		autoScrollViewPager.setStopScrollWhenTouch(true);
		autoScrollViewPager.setAdapter(productHeadAdapter);
		autoScrollViewPager.startAutoScroll();
		// 动态生成点
		dots = (RadioGroup) findViewById(R.id.dots);
		// Dots share onCheckedChanged with the tabs; their ids fall through to its default branch,
		// which moves the pager.
		dots.setOnCheckedChangeListener(this);
		int dp11 = (int) getResources().getDimension(R.dimen.dp11);
		// Clearing first keeps a refresh from appending a second row of dots.
		dots.removeAllViews();
		int size = imgs.size();
		// With zero or one image no dots are drawn.
		if (size > 1) {
			for (int i = 0; i < size; i++) {
				RadioButton dot = new RadioButton(ProductInfoActivity.this);
				// The radio button's own drawable is cleared so only the background drawable shows
				// as the dot.
				dot.setButtonDrawable(new BitmapDrawable(null, (Bitmap) null));
				dot.setButtonDrawable(0);
				dot.setBackgroundResource(R.drawable.dot_gray);
				// The id equals the page index, so dots.check(i) and setCurrentItem(id) map one to
				// one.
				dot.setId(i);
				dots.addView(dot);
				// Params are read after addView, when the RadioGroup has supplied its own layout
				// params, which are margin params.
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dot
						.getLayoutParams();
				layoutParams.height = dp11;
				layoutParams.width = dp11;
				// Every dot after the first is spaced by one dot width; the first has no left
				// margin.
				if (i != 0) {
					layoutParams.leftMargin = dp11;
				}
				dot.setLayoutParams(layoutParams);
			}
			// Checking dot 0 also runs onCheckedChanged's default branch, moving the pager to page
			// 0.
			dots.check(0);
		}
	}

	/**
	 * Requests the product with comment page 1 at 20 per page; used for both the first load and
	 * pull-to-refresh.
	 */
	private void getProductInfo() {
		addRequest(ServerUtils.getProductInfo(pid, 1, 20,
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object response) {
						// Resetting the page makes the next load-more ask for page 2 again after a
						// refresh.
						page = 1;
						loadingDialog.dismiss();
						// A ZpMessage response signals failure. The expired-token message leads to
						// the login, any other is shown; either closes the screen.
						if (response.getClass().equals(ZpMessage.class)) {
							// request failed
							ZpMessage zpMessage = (ZpMessage) response;
							// 重新登录
							if (zpMessage.getMessage().equals(
									"token access failure")) {
								showToast("登录过期，请重新登录");
								startActivity(new Intent(
										ProductInfoActivity.this,
										LoginActivity.class));
								finish();
							} else {
								showToast(zpMessage.getMessage());
								finish();
							}
						} else {
							// Success path: stores the product, then rebuilds the carousel and
							// fills every label from it.
							zpProductInfo = (ZpProductInfo) response;
							zpDetailPro = zpProductInfo.getDetailpro();
							imgs = zpDetailPro.getImgs();
							setAutoViewPager();
							// A nonzero limit price takes precedence over the current price; 0
							// means no limit price.
							if (zpDetailPro.getLimit_price() != 0) {
								txt_product_price.setText("优惠价:￥"
										+ zpDetailPro.getLimit_price());
							} else {
								txt_product_price.setText("优惠价:￥"
										+ zpDetailPro.getCurrent_price());
							}
							// The heart shows filled for flag 1; onClick reads the same flag to
							// choose add or remove.
							if (zpProductInfo.getFavoryflag() == 1) {
								txt_collection
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.heart_selected, 0,
												0, 0);
							} else {
								txt_collection
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.heart_normal, 0, 0,
												0);
							}
							zpComments = zpProductInfo.getComments();
							txt_product_name.setText(zpDetailPro.getShop_name());
							if (TextUtils.isEmpty(zpDetailPro.getCom_note())) {
								txt_product_note.setVisibility(View.GONE);
							} else {
								txt_product_note.setText(zpDetailPro
										.getCom_note());
								txt_product_note.setVisibility(View.VISIBLE);
							}
							txt_p_no.setText("正配编码：" + zpDetailPro.getP_no());
							// Store id 0 gets one ownership label, any other id the other.
							if (zpProductInfo.getDetailpro().getStore_id() == 0) {
								txt_p_ziyin.setText("自营");
							} else {
								txt_p_ziyin.setText("直营");
							}
							// 配套厂商
							if (TextUtils.isEmpty(zpDetailPro
									.getProduct_third())) {
								// Missing third-party code, null or empty, is shown as "-".
								txt_product_third.setText("配套厂编码：-");
							} else {
								txt_product_third.setText("配套厂编码："
										+ zpDetailPro.getProduct_third());
							}
							txt_origin.setText("商品产地："
									+ zpDetailPro.getOrigin());
							// set webview of the product intro
							rg_tab.check(R.id.pro_intro);
							// Checking pro_intro only fires onCheckedChanged when the checked tab
							// changes, so the intro view setup is repeated here for a refresh with
							// that tab already checked.
							webView.setVisibility(View.VISIBLE);
							lay_proInfo.setVisibility(View.VISIBLE);
							list.setVisibility(View.GONE);
							WebViewUtilt webViewUtilt = new WebViewUtilt(
									webView);
							webViewUtilt.loadWeb(zpDetailPro.getDetail_desc_url());
							p_name.setText("商品名称：" + zpDetailPro.getName());
							if (TextUtils.isEmpty(zpDetailPro.getModel()))
								p_model.setText("规格型号：-");
							else
								p_model.setText("规格型号："
										+ zpDetailPro.getModel());
							if (TextUtils.isEmpty(zpDetailPro
									.getProduct_third())) {
								p_third.setText("配套厂编码：-");
							} else {
								p_third.setText("配套厂编码："
										+ zpDetailPro.getProduct_third());
							}
							p_no.setText("正配编码：" + zpDetailPro.getPrd_no());
							p_brand.setText("生产品牌："
									+ zpProductInfo.getBrandInfo().getName());
							p_origin.setText("商品产地：" + zpDetailPro.getOrigin());
							// The initial load is not a refresh, so the spinner is ended only when
							// a pull started it.
							if (mPullRefreshScrollView.isRefreshing()) {
								mPullRefreshScrollView.onRefreshComplete();
							}

							String str_netvol = zpDetailPro.getNetvol();
							String str_desc = zpDetailPro.getShort_desc();

							// Null or empty net volume and short description both display as "-".
							if (str_netvol == null || str_netvol.isEmpty()) {
								str_netvol = "-";
							}
							if (str_desc == null || str_desc.isEmpty()) {
								str_desc = "-";
							}
							tv_netvol.setText("净含量：" + str_netvol);
							tv_desc.setText("商品简介: " + str_desc);

							// Each vehicle becomes one numbered line
							// "index.brand>gap>value>name>extra", with extra empty when missing;
							// two vehicles append lines starting "1." and "2.". The heading is set
							// only when the list is non-empty.
							int car_list_size = zpProductInfo.getCar_list()
									.size();
							if (car_list_size != 0) {
								txt_car_modle.setText("适用机型及零件图册编号：");
								int index = 1;
								for (ZpCar zpCar : zpProductInfo.getCar_list()) {
									String brand_name = zpCar.getBrand_name();
									String car_type_gap = zpCar
											.getCar_type_gap();
									String car_type_value = zpCar
											.getCar_type_value();
									String car_type_name = zpCar
											.getCar_type_name();
									String extend_field1 = zpCar
											.getExtend_field1();
									if (extend_field1 == null
											|| extend_field1.isEmpty()) {
										extend_field1 = "";
									}
									String carInfo = index + "." + brand_name
											+ ">" + car_type_gap + ">"
											+ car_type_value + ">"
											+ car_type_name + ">"
											+ extend_field1;
									txt_car_modle.append("\n" + carInfo);
									index++;
								}
							}
								// 库存
								if (zpDetailPro.getStoragenum() < zpDetailPro
										.getMinorder()) {
									txt_state.setText("不足");
									showToast("库存不足");
									lay_add_shopping_car
											.setBackgroundResource(R.drawable.background_round_gray);
									lay_add_shopping_car.setClickable(false);
								} else {
									txt_state.setText("充足");
									lay_add_shopping_car
											.setBackgroundResource(R.drawable.background_round_red);
									lay_add_shopping_car.setClickable(true);
								}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any network failure closes the screen after the toast.
						showToast("商品信息获取失败");
						finish();
					}
				}));
	}


	@Override
	public void onCheckedChanged(RadioGroup rg, int id) {
		switch (id) {
		case R.id.pro_intro:
			webView.setVisibility(View.VISIBLE);
			lay_proInfo.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			// The intro page URL is reloaded on every switch to this tab.
			WebViewUtilt webViewUtilt = new WebViewUtilt(webView);
			webViewUtilt.loadWeb(zpDetailPro.getDetail_desc_url());
			break;
		case R.id.pro_return:
			webView.setVisibility(View.VISIBLE);
			lay_proInfo.setVisibility(View.GONE);
			list.setVisibility(View.GONE);
			// History and cache are cleared, then the HTML from getAttr4 is loaded with a base
			// URL, against which its relative references resolve.
			webView.clearHistory();
			webView.clearCache(true);
			webView.loadDataWithBaseURL("http://www.shop.example/upl_imags",
					zpDetailPro.getAttr4(), "text/html", "UTF-8", null);
			break;
		case R.id.pro_evaluation:
			webView.setVisibility(View.GONE);
			lay_proInfo.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			// A new adapter over the shared zpComments is built on each visit to this tab.
			commentsAdapter = new CommentsAdapter(ProductInfoActivity.this,
					zpComments);
			list.setAdapter(commentsAdapter);
			// Load-more is enabled only when the first page came back full: 20 comments enable it,
			// 7 do not.
			if (zpProductInfo.getComments().size() == 20) {
				list.setPullLoadEnable(this);
			}
			break;
		default:
			// Dot ids 0..n-1 move the carousel to that page.
			autoScrollViewPager.setCurrentItem(id);
			break;
		}
	}

	/**
	 * Badge total: server cart count plus quantities added on this screen.
	 */
	private long addpro = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_collection:
			// 操作的收藏
			if (dbManager.isLogined()) {
				// Flag 0 adds the favourite, any other value removes it; flag and heart change
				// only when the reply text equals the success message, and the reply text is shown
				// either way.
				if (zpProductInfo.getFavoryflag() == 0) {
					addRequest(ServerUtils.addFavory(pid, new Response.Listener<Object>() {

						@Override
						public void onResponse(Object response) {
							ZpMessage hptMessage = (ZpMessage) response;
							if (hptMessage.getMessage().equals("操作成功")) {
								txt_collection
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.heart_selected, 0,
												0, 0);
								zpProductInfo.setFavoryflag(1);
							}
							showToast(hptMessage.getMessage());
						}
					}, new Response.ErrorListener() {
						// Network errors for the favourite toggle are dropped without feedback.
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}));
				} else {
					addRequest(ServerUtils.eleteCollection(pid, 0,
							new Response.Listener<Object>() {

								@Override
								public void onResponse(Object response) {
									ZpMessage hptMessage = (ZpMessage) response;
									if (hptMessage.getMessage().equals("操作成功")) {
										txt_collection
												.setCompoundDrawablesWithIntrinsicBounds(
														R.drawable.heart_normal,
														0, 0, 0);
										zpProductInfo.setFavoryflag(0);
									}
									showToast(hptMessage.getMessage());
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
								}
							}));
				}
			} else {
				// 未登录
				startActivity(new Intent(ProductInfoActivity.this,
						LoginActivity.class));
				showToast("请先登录再操作");
			}
			break;
		case R.id.tv_shopping_cart:
			// Opens the main tab screen with the extra asking it to show the shopping cart.
			startActivity(new Intent(ProductInfoActivity.this,
					MainTabActivity.class).putExtra("isShowShoppingCart", true));

			break;
		case R.id.lay_add_shopping_car:
			// 添加购物车
			if (dbManager.isLogined()) {
				String s = edit_pro_num.mEditText.getText().toString();
				// Empty quantity text shows a toast and sends nothing.
				if (!TextUtils.isEmpty(s)) {
					int num = edit_pro_num.getNum();
					// showProduMumType updates the stock label and button, and names a quantity of
					// zero or below the minimum order, which is not sent.
					showProduMumType(num);
					// Leaves the switch without a request for zero or a quantity below the minimum
					// order.
					if (num == 0 || num < zpDetailPro.getMinorder())
						break;
					addRequest(ServerUtils.addToCart(zpDetailPro.getType(),
							edit_pro_num.getNum(), zpDetailPro.getPid(),
							new Response.Listener<Object>() {
								@Override
								public void onResponse(Object response) {
									// A refusal carries its message, success none. The count
									// added to the badge is read from the field when the response
									// arrives.
									if (((ZpMessage) response).getMessage() == null) {
										showToast("操作成功");
										addpro += edit_pro_num.getNum();
										showCartNum();
									} else
										showToast(((ZpMessage) response).getMessage());
									// Posted after every reply, success or refusal, so subscribers
									// refresh their cart views.
									EventBus.getDefault().post(
											new ShoppingRefreshEvent());
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									showToast("添加失败");
								}
							}));
				} else {
					showToast("请输入有效的商品数量");
				}
			} else {
				// 未登录
				startActivity(new Intent(ProductInfoActivity.this,
						LoginActivity.class));
				showToast("请先登录再操作");
			}
			break;
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the badge, capping the text: addpro 120 shows "99+", 42 shows "42".
	 */
	private void showCartNum() {
		txt_wait_paid_num.setVisibility(View.VISIBLE);
		txt_wait_paid_num.setText(addpro > 99 ? "99+" : addpro + "");

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Integer.parseInt throws NumberFormatException for text that is not a decimal int, such
		// as a value above 2147483647.
		if (!TextUtils.isEmpty(s.toString())) {
			int num = Integer.parseInt(s.toString());
			showProduMumType(num);
		} else {
			showToast("请输入有效的商品数量");
		}
	}

	/**
	 * Checks in order: zero, below minimum order, above storage. With minimum 10 and storage 50: 5
	 * gives the minimum toast, 60 greys out and disables the button, 30 enables it. Only the third
	 * branch changes the button, so a too-low quantity leaves its previous state.
	 */
	private void showProduMumType(int num) {
		if (num == 0) {
			showToast("请输入有效的商品数量");
		} else {
			if (num < zpDetailPro.getMinorder()) {
				showToast("起订数量不能少于" + zpDetailPro.getMinorder());
			} else {
				if (zpDetailPro.getStoragenum() < num) {
					txt_state.setText("不足");
					showToast("库存不足");
					lay_add_shopping_car.setBackgroundResource(R.drawable.background_round_gray);
					lay_add_shopping_car.setClickable(false);
				} else {
					txt_state.setText("充足");
					lay_add_shopping_car.setBackgroundResource(R.drawable.background_round_red);
					lay_add_shopping_car.setClickable(true);
				}
			}
		}
	}

	@Override
	public void onLoadMore() {
		// Fetches the page after the last loaded one, 20 comments per page.
		addRequest(ServerUtils.getProductInfo(pid, page + 1, 20,
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object response) {
						// A refusal comes as a ZpMessage: an expired login goes to the login as on
						// the first page, and page stays.
						if (response.getClass().equals(ZpMessage.class)) {
							if (((ZpMessage) response).getMessage().equals("token access failure")) {
								showToast("登录过期，请重新登录");
								startActivity(new Intent(ProductInfoActivity.this, LoginActivity.class));
								finish();
							}
							// stopLoadMore runs on every path so the list footer always leaves its
							// loading state.
							list.stopLoadMore();
							return;
						}
						// Page advances only here, after a successful reply; the new comments join
						// the shared list and the adapter is notified.
						page++;
						zpComments.addAll(((ZpProductInfo) response).getComments());
						commentsAdapter.notifyDataSetChanged();
						// A short page marks the end: 13 comments disables further loading, 20
						// leaves it on.
						if (((ZpProductInfo) response).getComments().size() < 20) {
							list.disablePullLoad();
						}
						list.stopLoadMore();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						list.stopLoadMore();
					}
				}));

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checking the dot feeds back into onCheckedChanged's default branch, which sets the pager
		// to the page it is already on.
		dots.check(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// The pager is null until the first product load, so the start and stop calls are guarded.
		if (autoScrollViewPager != null) {
			autoScrollViewPager.startAutoScroll();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (autoScrollViewPager != null) {
			autoScrollViewPager.stopAutoScroll();
		}
	}
}
