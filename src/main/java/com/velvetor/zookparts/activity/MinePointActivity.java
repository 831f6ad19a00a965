/*
 * Shows the user's points history as a paged list of 20 rows, with pull-to-refresh and load-more.
 * ButterKnife fills the view fields first, then initView sets them up and creates the shared
 * lists, and getScoreList fetches page pageNo. onRefresh resets pageNo to 1, while onLoadMore
 * reuses pageNo as the success handler left it. A failed request stops both the refresh header and
 * the load-more footer and leaves pageNo unchanged, so the same page is asked for on the next try.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.AccountScoreAdapter;
import com.velvetor.zookparts.bean.ZpaccountList;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class MinePointActivity extends BaseActivity implements View.OnClickListener, IXListViewLoadMore, IXListViewRefreshListener {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.title_text)
    MarqueeTextView titleText;
    @Bind(R.id.image_action)
    ImageView imageAction;
    @Bind(R.id.tv_cash)
    TextView tvCash;
    @Bind(R.id.product_list)
    XListView productList;
    /**
     * pageNo is the next page to request, not the last one loaded. For example, after a full page
     * 1 of 20 rows it becomes 2, so onLoadMore fetches page 2.
     */
    int pageNo = 1;
    int pageSize = 20;
    List<ZpaccountList> lists;
    AccountScoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_point);
        // Must run before initView, because the @Bind fields are null until ButterKnife fills
        // them.
        ButterKnife.bind(this);
        initView();
        getScoreList();
    }

    /**
     * Page 1 replaces the list's rows and stops the refresh header; later pages append and stop the
     * load-more footer. The adapter is set on the first response and refreshed on later ones.
     */
    private void getScoreList() {
        addRequest(ServerUtils.getCxScoreList(pageNo, pageSize, new Response.Listener<ArrayList<ZpaccountList>>() {
            @Override
            public void onResponse(ArrayList<ZpaccountList> response) {
                // pageNo above 1 means the request came from load-more, so rows are appended. Page
                // 1 comes from the first load or a refresh and replaces the rows.
                if (pageNo > 1) {
                    lists.addAll(response);
                    productList.stopLoadMore();
                } else {
                    lists.clear();
                    lists.addAll(response);
                    productList.stopRefresh(new Date());
                }

                if (adapter == null) {
                    adapter = new AccountScoreAdapter(MinePointActivity.this, lists);
                    productList.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();

                // A page shorter than pageSize is the last one, so load-more is disabled and
                // hidden. Otherwise load-more is enabled and pageNo moves on.
                if (response.size() < pageSize) {
                    productList.disablePullLoad();
                    productList.hidePullLoad();
                } else {
                    productList.setPullLoadEnable(MinePointActivity.this);
                    pageNo++;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error handler cannot tell a refresh from a load-more, so it stops both
                // indicators.
                productList.stopRefresh(new Date());
                productList.stopLoadMore();
            }
        }));
    }

    private void initView() {
        imgBack.setOnClickListener(this);
        imgBack.setVisibility(View.VISIBLE);

        titleText.setText("积分流水");
        tvCash.setText("积分");

        // Load-more is enabled before any data arrives. A short first page disables it again in
        // the response handler.
        productList.setPullLoadEnable(this);
        productList.setPullRefreshEnable(this);

        // Starts as an empty list until the first page-1 response fills it.
        lists = new ArrayList<>();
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
        getScoreList();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the rows and start paging again from the
        // beginning.
        pageNo = 1;
        getScoreList();
    }
}
