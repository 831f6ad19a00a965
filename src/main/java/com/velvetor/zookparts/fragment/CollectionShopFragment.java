/*
 * Lists the shops the user has collected, paged twenty at a time from
 * ServerUtils.getMyCollectionShop, with pull-to-refresh and load-more on an XListView. The first
 * load and every refresh fetch page 1 and replace the shared zpCollections list. Load-more fetches
 * page + 1 and appends. page and the load-more switch follow the size of each response, and a
 * ZpMessage with "token access failure" ends the screen and opens LoginActivity.
 */
package com.velvetor.zookparts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.adapter.CollectionShopAdapter;
import com.velvetor.zookparts.bean.ZpCollectionShop;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpShop;
import com.velvetor.zookparts.server.ServerUtils;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class CollectionShopFragment extends BaseFragment implements IXListViewLoadMore, IXListViewRefreshListener {
    private XListView list;
    /**
     * Shop rows given to CollectionShopAdapter at creation. They are only ever changed in place,
     * and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<ZpShop> zpCollections = new ArrayList<>();
    private CollectionShopAdapter collectionAdapter;

    /**
     * Last page successfully loaded; getCollection resets it to 1, and only a successful load-more
     * advances it.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.collection_activity, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        list = (XListView) view.findViewById(R.id.pro_list);
        // Load-more stays off until getCollection sees a full first page.
        list.setPullRefreshEnable(this);
        collectionAdapter = new CollectionShopAdapter(getActivity(), zpCollections);
        list.setAdapter(collectionAdapter);
        // Runs after setAdapter because the response callback uses collectionAdapter and the
        // list's refresh header.
        getCollection();
    }

    @Override
    public void onLoadMore() {
        addRequest(ServerUtils.getMyCollectionShop(page + 1, 20, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // A server-side failure arrives here as a ZpMessage: an expired token sends the
                // user to login as on the first page, and the page counter stays.
                if (response.getClass().equals(ZpMessage.class)) {
                    if (((ZpMessage) response).getMessage().equals("token access failure")) {
                        showToast("登录过期，请重新登录");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        finish();
                    }
                    list.stopLoadMore();
                    return;
                }
                // Advanced only on success, so after an error the next pull requests the same page
                // again.
                page++;
                zpCollections.addAll(((ZpCollectionShop) response).getFavorys());
                collectionAdapter.notifyDataSetChanged();
                list.stopLoadMore();
                // Fewer than 20 shops marks the last page. For example, 20 then 20 then 3 ends
                // with page at 3, 43 rows and load-more disabled.
                if (((ZpCollectionShop) response).getFavorys().size() < 20) {
                    list.disablePullLoad();
                }
                list.stopLoadMore();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("收藏列表获取失败");
                list.stopLoadMore();
            }
        }));
    }

    @Override
    public void onRefresh() {
        getCollection();
    }

    /**
     * Shared by the first display and onRefresh: it always requests page 1 with size 20 and
     * replaces the rows rather than appending.
     */
    private void getCollection() {
        addRequest(ServerUtils.getMyCollectionShop(1, 20, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (response.getClass().equals(ZpMessage.class)) {
                    ZpMessage zpMessage = (ZpMessage) response;
                    if (zpMessage.getMessage().equals("token access failure")) {
                        showToast("登录过期，请重新登录");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        finish();
                    }
                } else {
                    // A refresh after load-more has to restart counting; otherwise the next
                    // load-more would continue from the old page number.
                    page = 1;
                    zpCollections.clear();
                    zpCollections.addAll(((ZpCollectionShop) response).getFavorys());
                    collectionAdapter.notifyDataSetChanged();
                    list.stopRefresh(new Date());
                    // With exactly 20 shops there may be more, so load-more is turned on; with
                    // fewer, the whole collection is already on screen.
                    if (((ZpCollectionShop) response).getFavorys().size() == 20) {
                        list.setPullLoadEnable(CollectionShopFragment.this);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure keeps the current rows and only closes the refresh header, stamped
                // with the current time.
                showToast("收藏列表获取失败");
                list.stopRefresh(new Date());

            }
        }));
    }
}
