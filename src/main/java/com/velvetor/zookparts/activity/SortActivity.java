/*
 * Shows a paged product list in one of three modes chosen by the "way" extra: way 0 lists a
 * category through ServerUtils.searchByType, way 4 runs ServerUtils.searchProU, and any other way
 * runs ServerUtils.searchPro. getProducts reloads from page 0 and replaces both the rows and the
 * filter choice lists, while onLoadMore appends the next page and leaves the choice lists alone.
 * The sort, alive, self and select controls change shared filter fields and then call getProducts,
 * so each request sends the filters as they stand at that moment. A page shorter than 20 rows
 * turns pull-to-load off until a later reply brings a full page.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.SortAdapter;
import com.velvetor.zookparts.bean.ZpAttrValues;
import com.velvetor.zookparts.bean.ZpBrandInfo;
import com.velvetor.zookparts.bean.ZpListProduct;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpProductsPrice;
import com.velvetor.zookparts.bean.ZpSearchBrand;
import com.velvetor.zookparts.bean.ZpSearchProduct;
import com.velvetor.zookparts.bean.ZpSearchProductBrand;
import com.velvetor.zookparts.bean.ZpSearchProductType;
import com.velvetor.zookparts.bean.ZpSearchResult;
import com.velvetor.zookparts.bean.ZpSearchType;
import com.velvetor.zookparts.bean.ZpTypeAttids;
import com.velvetor.zookparts.bean.ZpTypeResult;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.BrandDialog;
import com.velvetor.zookparts.view.ListDownPopupWindow;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.PropertyDialog;
import com.velvetor.zookparts.view.SearchBrandDialog;
import com.velvetor.zookparts.view.SearchBrandIdDialog;
import com.velvetor.zookparts.view.SearchTypeCodeDialog;
import com.velvetor.zookparts.view.SearchTypeDialog;
import com.velvetor.zookparts.view.TypeDialog;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class SortActivity extends BaseActivity implements View.OnClickListener, IXListViewLoadMore, IXListViewRefreshListener {

    private TextView select;
    private ImageView sale_icon, time_icon, select_icon;
    private CheckedTextView time, sale, alive, self;
    private XListView product_list;
    private SortAdapter sortAdapter;

    /**
     * Rows of way 0, filled from ZpTypeResult replies.
     */
    private ArrayList<ZpListProduct> zpListProducts = new ArrayList<ZpListProduct>();
    /**
     * Rows of the search ways; both lists are refilled from the same reply, products and prices
     * side by side.
     */
    private ArrayList<ZpProductsPrice> zpProductsPrices = new ArrayList<ZpProductsPrice>();
    private ArrayList<ZpSearchProduct> zpSearchProducts = new ArrayList<ZpSearchProduct>();
    /**
     * Shown at the start of each full reload and dismissed in its callbacks; load-more never shows
     * it.
     */
    private Dialog loadingDialog;

    private int pageNo;
    /**
     * Picks the mode: 0 sends Ttype, Tbrand, Tproperty, Ttime, Tsale, Thave and Tself to
     * searchByType; 4 and every other value send keyWords, Stype, Sbrand, sort, Salive, Sself,
     * StypeCode and ScarBrandId, to searchProU (with sid) or to searchPro.
     */
    private int way;
    /**
     * Category id read once from the "type" extra; way 0 sends it with every request and passes it
     * on as type_id when a keyword search is started.
     */
    private int Ttype;
    /**
     * Part brand filter of the search ways; 0 is its start value and what the brand dialog's first
     * entry sets.
     */
    private int Sbrand;
    /**
     * Property filter of way 0. It stays null until a property is picked, and becomes an empty
     * string when the property dialog's first entry is picked.
     */
    private String Tproperty;
    /**
     * For way 0, the active sort holds its order (time 1: newest first, sale 0: most sold first)
     * and the inactive one 2. Both start at 2, so no sort is active until time or sale is tapped.
     */
    private int Ttime = 2;
    private int Tsale = 2;
    /**
     * Both start at 3 (not set). Ticking alive or self sets 1, unticking sets 3 again.
     */
    private int Thave = 3;
    private int Tself = 3;
    /**
     * Brand filter of way 0; 0 is both its start value and what the brand dialog's first entry
     * sets.
     */
    private int Tbrand;
    /**
     * Search words of the search ways. onCreate overwrites this with the "searchWords" extra,
     * which is null when that extra is missing; the search button replaces it with the typed text.
     */
    private String keyWords = "";
    /**
     * Three comma-separated values sent by the search ways. The time button sets "0,2,2" and the
     * sale button "2,0,2"; the string is replaced whole, so the last button tapped decides all
     * three values.
     */
    private String sort = "0,0,0";
    /**
     * Read from the "shopIdSearch" extra and sent only by way 0's searchByType.
     */
    private int Sid;
    /**
     * Read from the "sid" extra and sent only with searchProU, so way 4 reloads and the load-more
     * of ways 1 and 4 carry it, while searchPro does not take it.
     */
    private long sid;
    /**
     * Car brand filter of the search ways, started from the "carBrandId" extra; way 1's car brand
     * dialog replaces it, with 0 for the first entry.
     */
    private long ScarBrandId;
    /**
     * Same 3/1 convention as Thave, for the search ways.
     */
    private int Salive = 3;
    /**
     * Type filter of the search ways, from the "type_id" extra; it must arrive as a long because
     * it is read with getLongExtra.
     */
    private long Stype;
    /**
     * Same 3/1 alternation as Tself, for the search ways.
     */
    private int Sself = 3;
    private EditText et_search;
    private TextView tv_search;
    /**
     * Type code filter of the search ways; onCreate overwrites it with the "StypeCode" extra, null
     * when missing, and the type code dialog's first entry sets it to an empty string.
     */
    private String StypeCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_activity);
        et_search = (EditText) findViewById(R.id.search_word);
        tv_search = (TextView) findViewById(R.id.search_button);
        tv_search.setOnClickListener(this);
        loadingDialog = LoadingDialog.createLoadingDialog(this, "");
        select = (TextView) findViewById(R.id.select);
        select.setOnClickListener(this);
        select_icon = (ImageView) findViewById(R.id.select_icon);
        product_list = (XListView) findViewById(R.id.product_list);
        time_icon = (ImageView) findViewById(R.id.time_icon);
        sale_icon = (ImageView) findViewById(R.id.sale_icon);
        time = (CheckedTextView) findViewById(R.id.time);
        time.setOnClickListener(this);
        sale = (CheckedTextView) findViewById(R.id.sale);
        sale.setOnClickListener(this);
        alive = (CheckedTextView) findViewById(R.id.alive);
        alive.setOnClickListener(this);
        self = (CheckedTextView) findViewById(R.id.self);
        self.setOnClickListener(this);
        // Every setting comes from the launching Intent; missing int and long extras fall back to
        // 0.
        way = getIntent().getIntExtra("way", 0);
        keyWords = getIntent().getStringExtra("searchWords");
        Ttype = getIntent().getIntExtra("type", 0);
        Sid = getIntent().getIntExtra("shopIdSearch", 0);
        sid = getIntent().getLongExtra("sid", 0);
        ScarBrandId = getIntent().getLongExtra("carBrandId", 0);
        Stype = getIntent().getLongExtra("type_id", 0);
        StypeCode = getIntent().getStringExtra("StypeCode");
        // The adapter gets all three row lists and way; the callbacks below refill these same list
        // objects in place and then call notifyDataSetChanged.
        sortAdapter = new SortAdapter(this, zpListProducts, zpSearchProducts, zpProductsPrices, way);
        product_list.setAdapter(sortAdapter);
        // First load: page 0 with the filters taken from the extras.
        getProducts();
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back).setOnClickListener(this);
        // Pull-to-load starts enabled; each reply turns it off again when its page has fewer than
        // 20 rows.
        product_list.setPullLoadEnable(this);
        product_list.setPullRefreshEnable(this);
    }

    /**
     * Reloads from page 0 with the current filters, replacing rows and filter choices; called by
     * onCreate, onRefresh, the search button and every filter or sort change.
     */
    private void getProducts() {
        loadingDialog.show();
        // Way 0: searchByType at page 0. The reply arrives as an Object that is either a ZpMessage
        // or a ZpTypeResult.
        if (way == 0)
            addRequest(ServerUtils.searchByType(Ttype, Tbrand, Tproperty, Ttime, Tsale, Thave, Tself, Sid, 0, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                    // A refusal comes as a ZpMessage: the refresh and the dialog stop, and an
                    // expired login goes to the login as on the product page.
                    if (response.getClass().equals(ZpMessage.class)) {
                        // stopRefresh runs before the token check, so a refused reload ends the
                        // pull animation even when the login screen follows.
                        product_list.stopRefresh(new Date());
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        if (((ZpMessage) response).getMessage().equals("token access failure")) {
                            showToast("登录过期，请重新登录");
                            startActivity(new Intent(SortActivity.this, LoginActivity.class));
                            finish();
                        }
                        return;
                    }
                    // The next load-more asks for page 2, then 3, and so on; page 1 is never
                    // requested after a reload.
                    Tpage = 2;
                    zpListProducts.clear();
                    // Any other reply is a ZpTypeResult.
                    zpListProducts.addAll(((ZpTypeResult) response).getZpListProducts());
                    sortAdapter.notifyDataSetChanged();
                    // Brand and attribute choices come only from full reloads, so the select
                    // dialogs offer what this page-0 reply returned.
                    zpBrandInfos.clear();
                    zpBrandInfos.addAll(((ZpTypeResult) response).getZpBrandInfos());
                    zpTypeAttidses.clear();
                    zpTypeAttidses.addAll(((ZpTypeResult) response).getZpTypeAttidses());
                    product_list.stopRefresh(new Date());
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    // A short page marks the end: 13 rows turn pull-to-load off, 20 rows keep it
                    // on, and if the next page then comes back empty, load-more turns it off.
                    if (((ZpTypeResult) response).getZpListProducts().size() < 20) {
                        product_list.disablePullLoad();
                        product_list.hidePullLoad();
                    } else
                        product_list.setPullLoadEnable(SortActivity.this);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a failed request the old rows stay; only the refresh and the dialog stop.
                    product_list.stopRefresh(new Date());
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            }));
        else if (way == 4)
            addRequest(ServerUtils.searchProU(keyWords, Stype, Sbrand, sort, Salive, 0, Sself, StypeCode, ScarBrandId, sid, new Response.Listener<ArrayList<ZpSearchResult>>() {
                @Override
                public void onResponse(ArrayList<ZpSearchResult> response) {
                    // Way 4: only the first ZpSearchResult of the reply is read, so the reply must
                    // hold at least one.
                    loadingDialog.dismiss();
                    Spage = 2;
                    zpSearchProducts.clear();
                    zpProductsPrices.clear();
                    zpSearchProducts.addAll(response.get(0).getHptSearchResults());
                    zpProductsPrices.addAll(response.get(0).getZpProductsPrices());
                    sortAdapter.notifyDataSetChanged();
                    hptSearchResultBrands.clear();
                    hptSearchResultBrands.addAll(response.get(0).getHptSearchResultBrands());
                    hptSearchResultTypes.clear();
                    hptSearchResultTypes.addAll(response.get(0).getHptSearchResultTypes());
                    zpSearchBrands.clear();
                    zpSearchBrands.addAll(response.get(0).getZpSearchBrands());
                    zpSearchTypes.clear();
                    zpSearchTypes.addAll(response.get(0).getZpSearchTypes());
                    product_list.stopRefresh(new Date());
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    if (response.get(0).getHptSearchResults().size() < 20) {
                        product_list.disablePullLoad();
                        product_list.hidePullLoad();
                    } else
                        product_list.setPullLoadEnable(SortActivity.this);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    product_list.stopRefresh(new Date());
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            }));
        else
            search();
    }

    /**
     * Filter choices for the select dialogs. Only full reloads refill them, and the dialogs index
     * into them as they stand when an entry is picked.
     */
    private ArrayList<ZpSearchProductBrand> hptSearchResultBrands = new ArrayList<ZpSearchProductBrand>();
    private ArrayList<ZpSearchProductType> hptSearchResultTypes = new ArrayList<ZpSearchProductType>();
    private ArrayList<ZpBrandInfo> zpBrandInfos = new ArrayList<ZpBrandInfo>();
    private ArrayList<ZpTypeAttids> zpTypeAttidses = new ArrayList<ZpTypeAttids>();
    /**
     * Values of the attribute picked in the type dialog; refilled each time one is picked, before
     * the property dialog opens.
     */
    private ArrayList<ZpAttrValues> zpAttrValues = new ArrayList<ZpAttrValues>();
    private ArrayList<ZpSearchType> zpSearchTypes = new ArrayList<ZpSearchType>();
    private ArrayList<ZpSearchBrand> zpSearchBrands = new ArrayList<ZpSearchBrand>();

    /**
     * Popup labels, rebuilt for the current way each time select is tapped.
     */
    private String[] types;
    /**
     * Last popup row picked, handed back to the popup when it opens again.
     */
    private int select_position;

    /**
     * Next page for onLoadMore: Tpage for way 0, Spage for the search ways. Each full reload sets
     * it to 2 and each successful load-more adds 1.
     */
    private int Tpage, Spage;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                // An empty box only shows a toast and sends nothing. The type id is cast to long
                // so the new activity's getLongExtra finds it under "type_id".
                if (TextUtils.isEmpty(et_search.getText()))
                    showToast("搜索内容不能为空");
                else if (way == 0)
                    // The category's products are listed by type only, so the keywords open a
                    // keyword search within this category.
                    startActivity(new Intent(this, SortActivity.class).putExtra("way", 1)
                            .putExtra("searchWords", et_search.getText().toString()).putExtra("type_id", (long) Ttype));
                else {
                    // Other ways search again in place, keeping every filter and the sort.
                    keyWords = et_search.getText().toString();
                    loadingDialog.show();
                    getProducts();
                }
                break;
            // Tapping the active sort again does nothing; only the inactive one takes effect and
            // unchecks the other.
            case R.id.time:
                switch (way) {
                    case 0:
                        if (!time.isChecked()) {
                            if (sale.isChecked())
                                sale.toggle();
                            time.toggle();
                            Tsale = 2;
                            Ttime = 1;
                            getProducts();
                        }
                        break;
                    case 1:
                    case 4:
                        if (!time.isChecked()) {
                            if (sale.isChecked())
                                sale.toggle();
                            time.toggle();
                            // Time sort for the search ways.
                            sort = "0,2,2";
                            getProducts();
                        }
                        break;
                }
                break;
            case R.id.img_back:
                finish();
                break;
            // Opens the filter popup; the entries shown depend on way.
            case R.id.select:
                if (way == 0)
                    types = new String[]{"品牌", "筛选"};
                else if (way == 4)
                    types = new String[]{"配件品牌"};
                else
                    types = new String[]{"整机机型", "整机品牌", "系统分类", "配件品牌"};
                // Each entry opens a dialog built on the current choice lists; a pick in it sets
                // one filter and reloads.
                ListDownPopupWindow listDownPopupWindow = new ListDownPopupWindow(this, types, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        switch (way) {
                            case 4:
                                // Way 4 offers one entry, the part brand dialog.
                                switch (position) {
                                    case 0:
                                        SearchBrandDialog searchBrandDialog = new SearchBrandDialog(SortActivity.this, hptSearchResultBrands, new SearchBrandDialog.OnOkListener() {
                                            @Override
                                            public void onOkPressed(int num) {
                                                // num 0 is the dialog's "全部"; num k is item k-1
                                                // of hptSearchResultBrands as it stood after the
                                                // last full reload. Choosing a brand reloads from
                                                // page 0 with every other filter kept.
                                                Sbrand = num == 0 ? 0 : hptSearchResultBrands.get(num - 1).getId();
                                                getProducts();
                                            }
                                        });
                                        searchBrandDialog.show();
                                        break;
                                }
                                break;
                            case 0:
                                switch (position) {
                                    case 0:
                                        BrandDialog brandDialog = new BrandDialog(SortActivity.this, zpBrandInfos, new BrandDialog.OnOkListener() {
                                            @Override
                                            public void onOkPressed(int num) {
                                                // Same mapping as the part brand: 0 clears the
                                                // brand, k picks zpBrandInfos item k-1.
                                                Tbrand = num == 0 ? 0 : zpBrandInfos.get(num - 1).getId();
                                                getProducts();
                                            }
                                        });
                                        brandDialog.show();
                                        break;
                                    case 1:
                                        // Two steps: the type dialog picks an attribute, whose
                                        // values then fill the property dialog.
                                        TypeDialog typeDialog = new TypeDialog(SortActivity.this, zpTypeAttidses, new TypeDialog.OnOkListener() {

                                            @Override
                                            public void onOkPressed(int num) {
                                                zpAttrValues.clear();
                                                // Here num indexes zpTypeAttidses directly, with no
                                                // offset for a first entry.
                                                zpAttrValues.addAll(zpTypeAttidses.get(num).getZpAttrValues());
                                                PropertyDialog propertyDialog = new PropertyDialog(SortActivity.this, zpAttrValues, new PropertyDialog.OnOkListener() {
                                                    @Override
                                                    public void onOkPressed(int num) {
                                                        // Picking the first value empties Tproperty; any
                                                        // other num sends that value's id as a string.
                                                        if (num == 0)
                                                            Tproperty = "";
                                                        else
                                                            Tproperty = String.valueOf(zpAttrValues.get(num).getId());
                                                        getProducts();
                                                    }
                                                });
                                                propertyDialog.show();
                                            }
                                        });
                                        typeDialog.show();
                                        break;
                                }
                                break;
                            case 1:
                                switch (position) {
                                    case 0:
                                        // Way 1 entry 0: type code; 0 empties StypeCode, k takes
                                        // item k-1's type code.
                                        SearchTypeCodeDialog searchTypeCodeDialog = new SearchTypeCodeDialog(SortActivity.this, zpSearchTypes, new SearchTypeCodeDialog.OnOkListener() {
                                            @Override
                                            public void onOkPressed(int num) {
                                                StypeCode = num == 0 ? "" : zpSearchTypes.get(num - 1).getType_code();
                                                getProducts();
                                            }
                                        });
                                        searchTypeCodeDialog.show();
                                        break;
                                    case 1:
                                        SearchBrandIdDialog searchBrandIdDialog = new SearchBrandIdDialog(SortActivity.this, zpSearchBrands, new SearchBrandIdDialog.OnOkListener() {
                                            @Override
                                            public void onOkPressed(int num) {
                                                // Entry 1: car brand; 0 clears it, k takes
                                                // zpSearchBrands item k-1.
                                                ScarBrandId = num == 0 ? 0 : zpSearchBrands.get(num - 1).getId();
                                                getProducts();
                                            }
                                        });
                                        searchBrandIdDialog.show();
                                        break;
                                    case 2:
                                        SearchTypeDialog searchTypeDialog = new SearchTypeDialog(SortActivity.this, hptSearchResultTypes, new SearchTypeDialog.OnOkListener() {
                                            @Override
                                            public void onOkPressed(int num) {
                                                // Entry 2: type; 0 clears Stype, k takes
                                                // hptSearchResultTypes item k-1.
                                                Stype = num == 0 ? 0 : hptSearchResultTypes.get(num - 1).getId();
                                                getProducts();
                                            }
                                        });
                                        searchTypeDialog.show();
                                        break;
                                    case 3:
                                        // Entry 3 is the same part brand dialog as way 4's only
                                        // entry.
                                        SearchBrandDialog searchBrandDialog = new SearchBrandDialog(SortActivity.this, hptSearchResultBrands, new SearchBrandDialog.OnOkListener() {
                                            @Override
                                            public void onOkPressed(int num) {
                                                Sbrand = num == 0 ? 0 : hptSearchResultBrands.get(num - 1).getId();
                                                getProducts();
                                            }
                                        });
                                        searchBrandDialog.show();
                                        break;
                                }
                                break;
                        }
                        // Stored after any pick, including rows that open no dialog.
                        select_position = position;
                    }
                }, select_position, 2, 0);
                // The arrow points up while the popup is open and back down when it closes.
                listDownPopupWindow.showAsDropDown(select, 10, -30);
                select_icon.setBackgroundResource(R.drawable.arrow_up);
                listDownPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        select_icon.setBackgroundResource(R.drawable.arrow_down);
                    }
                });
                break;
            // Mirror of time: sale takes over and time is unchecked.
            case R.id.sale:
                switch (way) {
                    case 0:
                        if (!sale.isChecked()) {
                            if (time.isChecked())
                                time.toggle();
                            sale.toggle();
                            Tsale = 0;
                            Ttime = 2;
                            getProducts();
                        }
                        break;
                    case 1:
                    case 4:
                        if (!sale.isChecked()) {
                            if (time.isChecked())
                                time.toggle();
                            sale.toggle();
                            // Sale sort for the search ways.
                            sort = "2,0,2";
                            getProducts();
                        }
                        break;
                }
                break;
            case R.id.self:
                switch (way) {
                    case 0:
                        self.toggle();
                        // Tself goes from 3 to 1 on the first tap, then alternates between 3 and
                        // 1. It is driven by its own value, not by the checked state.
                        if (Tself == 3 || Tself == 0)
                            Tself = 1;
                        else
                            Tself = 3;
                        getProducts();
                        break;
                    case 1:
                    case 4:
                        self.toggle();
                        // Same alternation as Tself, on Sself.
                        if (Sself == 3 || Sself == 0)
                            Sself = 1;
                        else
                            Sself = 3;
                        getProducts();
                        break;
                }
                break;
            case R.id.alive:
                switch (way) {
                    case 0:
                        alive.toggle();
                        // Read after toggle(), so Thave follows the new checked state: 1 when
                        // checked, 3 (not set) when not.
                        if (alive.isChecked())
                            Thave = 1;
                        else
                            Thave = 3;
                        getProducts();
                        break;
                    case 1:
                    case 4:
                        alive.toggle();
                        // Same rule as Thave, on Salive.
                        if (alive.isChecked())
                            Salive = 1;
                        else
                            Salive = 3;
                        getProducts();
                        break;
                }
                break;
        }
    }

    /**
     * Appends the next page for ways 0, 1 and 4 with the current filters; the loading dialog is
     * not shown and the filter choice lists are left as they are.
     */
    @Override
    public void onLoadMore() {
        switch (way) {
            case 0:
                addRequest(ServerUtils.searchByType(Ttype, Tbrand, Tproperty, Ttime, Tsale, Thave, Tself, Sid, Tpage, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // A refusal comes as a ZpMessage: an expired login goes to the login.
                        if (response.getClass().equals(ZpMessage.class)) {
                            if (((ZpMessage) response).getMessage().equals("token access failure")) {
                                showToast("登录过期，请重新登录");
                                startActivity(new Intent(SortActivity.this, LoginActivity.class));
                                finish();
                            }
                            // The footer stops and Tpage stays, so the same page is asked for
                            // again on the next pull.
                            product_list.stopLoadMore();
                            return;
                        }
                        // Advanced only after a successful reply, so a failed page is retried with
                        // the same number.
                        Tpage++;
                        zpListProducts.addAll(((ZpTypeResult) response).getZpListProducts());
                        sortAdapter.notifyDataSetChanged();
                        // Same end rule as a full reload.
                        if (((ZpTypeResult) response).getZpListProducts().size() < 20) {
                            product_list.disablePullLoad();
                            product_list.hidePullLoad();
                        } else
                            product_list.setPullLoadEnable(SortActivity.this);
                        product_list.stopLoadMore();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        product_list.stopLoadMore();
                    }
                }));
                break;
            case 1:
            case 4:
                // Ways 1 and 4 both page through searchProU with sid.
                addRequest(ServerUtils.searchProU(keyWords, Stype, Sbrand, sort, Salive, Spage, Sself, StypeCode, ScarBrandId, sid, new Response.Listener<ArrayList<ZpSearchResult>>() {
                    @Override
                    public void onResponse(ArrayList<ZpSearchResult> response) {
                        Spage++;
                        zpSearchProducts.addAll(response.get(0).getHptSearchResults());
                        zpProductsPrices.addAll(response.get(0).getZpProductsPrices());
                        sortAdapter.notifyDataSetChanged();
                        if (response.get(0).getHptSearchResults().size() < 20) {
                            product_list.disablePullLoad();
                            product_list.hidePullLoad();
                        } else
                            product_list.setPullLoadEnable(SortActivity.this);
                        product_list.stopLoadMore();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        product_list.stopLoadMore();
                    }
                }));
                break;
        }
    }

    /**
     * Pull-to-refresh is a full reload from page 0 with the current filters.
     */
    @Override
    public void onRefresh() {
        getProducts();
    }

    /**
     * Full reload for ways other than 0 and 4: like the way 4 branch of getProducts, but through
     * searchPro without sid, and the dialog is dismissed only after the lists are filled.
     */
    private void search() {
        addRequest(ServerUtils.searchPro(keyWords, Stype, Sbrand, sort, Salive, 0, Sself, StypeCode, ScarBrandId, new Response.Listener<ArrayList<ZpSearchResult>>() {
            @Override
            public void onResponse(ArrayList<ZpSearchResult> response) {
                Spage = 2;
                zpSearchProducts.clear();
                zpProductsPrices.clear();
                zpSearchProducts.addAll(response.get(0).getHptSearchResults());
                zpProductsPrices.addAll(response.get(0).getZpProductsPrices());
                sortAdapter.notifyDataSetChanged();
                hptSearchResultBrands.clear();
                hptSearchResultBrands.addAll(response.get(0).getHptSearchResultBrands());
                hptSearchResultTypes.clear();
                hptSearchResultTypes.addAll(response.get(0).getHptSearchResultTypes());
                zpSearchBrands.clear();
                zpSearchBrands.addAll(response.get(0).getZpSearchBrands());
                zpSearchTypes.clear();
                zpSearchTypes.addAll(response.get(0).getZpSearchTypes());
                product_list.stopRefresh(new Date());
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Same end rule: fewer than 20 rows turn pull-to-load off.
                if (response.get(0).getHptSearchResults().size() < 20) {
                    product_list.disablePullLoad();
                    product_list.hidePullLoad();
                } else
                    product_list.setPullLoadEnable(SortActivity.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure keeps the current rows and choices.
                product_list.stopRefresh(new Date());
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }));
    }
}
