/*
 * Shows the signed-in user's collected items in a pull-to-refresh list, fetched twenty per page
 * through ServerUtils.getMyCollection. onViewCreated wires the list and adapter to zpCollections
 * and loads page 1. onRefresh reloads page 1 and replaces the rows, while onLoadMore asks for page
 * + 1 and appends. The page counter and the load-more switch follow what each response contains. A
 * ZpMessage reply carrying "token access failure" sends the user to LoginActivity.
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
import com.velvetor.zookparts.adapter.CollectionAdapter;
import com.velvetor.zookparts.bean.ZpCollection;
import com.velvetor.zookparts.bean.ZpCollections;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.server.ServerUtils;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class CollectionProFragment extends BaseFragment implements IXListViewLoadMore, IXListViewRefreshListener {
    private XListView list;
    /**
     * Rows shown by the list, handed to the adapter once at creation. They are then cleared or
     * appended in place, each change followed by notifyDataSetChanged.
     */
    private ArrayList<ZpCollection> zpCollections = new ArrayList<>();
    private CollectionAdapter collectionAdapter;
    /**
     * Number of the last page loaded successfully; load-more asks for page + 1, and only a
     * successful response moves it.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.collection_activity, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        list = (XListView) view.findViewById(R.id.pro_list);
        // Only pull-to-refresh is turned on here; load-more is enabled later by getCollection once
        // a full first page arrives.
        list.setPullRefreshEnable(this);
        collectionAdapter = new CollectionAdapter(getActivity(), zpCollections);
        list.setAdapter(collectionAdapter);
        // The first load runs after setAdapter, since its callback notifies collectionAdapter and
        // stops the list's refresh.
        getCollection();
    }

    @Override
    public void onLoadMore() {
        addRequest(ServerUtils.getMyCollection(page + 1, 20, new Response.Listener<Object>() {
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
                // Incremented only after a parsed page arrives, so after a failed request the next
                // pull asks for the same page.
                page++;
                zpCollections.addAll(((ZpCollections) response).getFavorys());
                collectionAdapter.notifyDataSetChanged();
                list.stopLoadMore();
                // A page shorter than 20 means there is nothing further to fetch. For example,
                // pages of 20 then 7 leave page at 2, 27 rows, and load-more off.
                if (((ZpCollections) response).getFavorys().size() < 20) {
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
     * Loads page 1 for both the first display and pull-to-refresh; the response replaces the whole
     * list rather than appending.
     */
    private void getCollection() {
        addRequest(ServerUtils.getMyCollection(1, 20, new Response.Listener<Object>() {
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
                    // Resetting to 1 lets a refresh that follows several load-more pages start
                    // counting again from the first page.
                    page = 1;
                    zpCollections.clear();
                    zpCollections.addAll(((ZpCollections) response).getFavorys());
                    collectionAdapter.notifyDataSetChanged();
                    list.stopRefresh(new Date());
                    // Load-more is switched on only when the first page is full, exactly 20 rows;
                    // a shorter first page means everything is already shown.
                    if (((ZpCollections) response).getFavorys().size() == 20) {
                        list.setPullLoadEnable(CollectionProFragment.this);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse failure the rows stay as they were, and only the refresh
                // header is closed with the current time.
                showToast("收藏列表获取失败");
                list.stopRefresh(new Date());

            }
        }));
    }
}
