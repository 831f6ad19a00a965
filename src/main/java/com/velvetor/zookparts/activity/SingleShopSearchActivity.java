/*
 * Lists products that match the keywords passed in, limited by the shop id received as "shopId",
 * in an XListView with pull-to-refresh and load-more. getProducts loads the first page and
 * replaces the result lists; onLoadMore appends the page numbered Spage and then advances it. The
 * activity and SortAdapter share the ArrayLists, so the handlers change them in place and call
 * notifyDataSetChanged instead of building a new adapter. A page shorter than 20 items turns
 * load-more off, and a full page turns it back on.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.SortAdapter;
import com.velvetor.zookparts.bean.ZpListProduct;
import com.velvetor.zookparts.bean.ZpProductsPrice;
import com.velvetor.zookparts.bean.ZpSearchProduct;
import com.velvetor.zookparts.bean.ZpSearchResult;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class SingleShopSearchActivity extends BaseActivity implements View.OnClickListener, IXListViewLoadMore, IXListViewRefreshListener {
    private XListView product_list;
    private SortAdapter sortAdapter;
    private Dialog loadingDialog;
    /**
     * Handed to SortAdapter by reference, so they must be changed in place and never reassigned.
     */
    private ArrayList<ZpProductsPrice> zpProductsPrices = new ArrayList<ZpProductsPrice>();
    private ArrayList<ZpSearchProduct> zpSearchProducts = new ArrayList<ZpSearchProduct>();
    private ArrayList<ZpListProduct> zpListProducts = new ArrayList<ZpListProduct>();
    /**
     * Mode from the "way" extra, 0 when absent; passed to SortAdapter.
     */
    private int way;
    private String keyWords = "";
    private String sort = "0,0,0";
    private int Stype;
    /**
     * Next page for load-more: 0 until the first page arrives, then 2.
     */
    private int Spage;
    private int Salive = 3;
    /**
     * onCreate overwrites this from the "shopId" extra, so the default of 3 is not used.
     */
    private int Sself = 3;
    private int Sbrand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_shop_search_activity);
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back).setOnClickListener(this);
        TextView title = ((TextView) findViewById(R.id.title_text));
        title.setText("商品");
        title.setOnClickListener(this);
        loadingDialog = LoadingDialog.createLoadingDialog(this, "");
        loadingDialog.show();
        way = getIntent().getIntExtra("way", 0);
        keyWords = getIntent().getStringExtra("searchWords");
        Sself = getIntent().getIntExtra("shopId", 0);
        product_list = (XListView) findViewById(R.id.product_list);

        sortAdapter = new SortAdapter(this, zpListProducts, zpSearchProducts, zpProductsPrices, way);
        product_list.setAdapter(sortAdapter);
        // The activity itself receives the load-more and refresh callbacks.
        product_list.setPullLoadEnable(this);
        product_list.setPullRefreshEnable(this);
        getProducts();
    }

    private void getProducts() {
        // The first page is requested as page 0, which the server takes as page 1. Success sets
        // Spage to 2, so the next load-more asks for page 2.
        addRequest(ServerUtils.searchPro(keyWords, Stype, Sbrand, sort, Salive, 0, Sself, "", 0L, new Response.Listener<ArrayList<ZpSearchResult>>() {
            @Override
            public void onResponse(ArrayList<ZpSearchResult> response) {
                Spage = 2;
                // Clearing before adding makes a refresh replace the results instead of
                // duplicating them.
                zpSearchProducts.clear();
                zpProductsPrices.clear();
                // Only the first element of the response list is read.
                zpSearchProducts.addAll(response.get(0).getHptSearchResults());
                zpProductsPrices.addAll(response.get(0).getZpProductsPrices());
                sortAdapter.notifyDataSetChanged();
                product_list.stopRefresh(new Date());
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // e.g. 12 results means there is no further page, so load-more is disabled and
                // hidden; exactly 20 keeps it enabled.
                if (response.get(0).getHptSearchResults().size() < 20) {
                    product_list.disablePullLoad();
                    product_list.hidePullLoad();
                } else {
                    product_list.setPullLoadEnable(SingleShopSearchActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the lists keep their old contents and Spage does not change.
                product_list.stopRefresh(new Date());
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Requests page Spage. After the first load this is 2, and only a successful append raises
        // it by one, so a failed request leaves the same page to be asked for again.
        addRequest(ServerUtils.searchPro(keyWords, Stype, Sbrand, sort, Salive, Spage, Sself, "", 0L, new Response.Listener<ArrayList<ZpSearchResult>>() {
            @Override
            public void onResponse(ArrayList<ZpSearchResult> response) {
                Spage++;
                zpSearchProducts.addAll(response.get(0).getHptSearchResults());
                zpProductsPrices.addAll(response.get(0).getZpProductsPrices());
                sortAdapter.notifyDataSetChanged();
                if (response.get(0).getHptSearchResults().size() < 20) {
                    product_list.disablePullLoad();
                    product_list.hidePullLoad();
                } else {
                    product_list.setPullLoadEnable(SingleShopSearchActivity.this);
                }
                // stopLoadMore runs on both paths so the footer never stays in its loading state.
                product_list.stopLoadMore();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                product_list.stopLoadMore();
            }
        }));
    }

    @Override
    public void onRefresh() {
        // A refresh reloads from the first page, and on success sets Spage back to 2.
        getProducts();
    }
}
