/*
 * Shows a poster's floors as a list under a header image, with pull-down refresh. onCreate shows a
 * loading dialog and calls getProducts, and each pull calls getProducts again. Both reply handlers
 * close the dialog if it is showing and end any refresh in progress. A ZpPosters reply refills
 * zpFloors, sets the title, attaches a new ManageListAdapter and loads the header image. A
 * ZpMessage reply saying "token access failure" opens LoadingActivity instead. The poster id comes
 * from the "psid" extra and is 0 when that extra is missing.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.adapter.ManageListAdapter;
import com.velvetor.zookparts.bean.ZpAdv;
import com.velvetor.zookparts.bean.ZpFloors;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpPoster;
import com.velvetor.zookparts.bean.ZpPosters;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.Utils;
import com.velvetor.zookparts.view.AutoScrollViewPager;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.ScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PosterActivity extends BaseActivity {

    private AutoScrollViewPager autoScrollViewPager;

    private RadioGroup dots;
    private ArrayList<ZpAdv> zpAdvs;
    /**
     * A single list that is refilled in place on every successful reply and handed to each new
     * adapter.
     */
    private ArrayList<ZpFloors> zpFloors = new ArrayList<>();
    private ScrollListView scrollListView;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private Dialog dialog;
    private TextView title;
    private ImageView image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poster_activity);
        title = (TextView) findViewById(R.id.title_text);
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created and shown before the first request, so both handlers always find a dialog to
        // check.
        dialog = LoadingDialog.createLoadingDialog(this, "");
        dialog.show();
        scrollListView = (ScrollListView) findViewById(R.id.listview);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        // Only pulling down from the top triggers a refresh; there is no loading of more items at
        // the bottom.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                getProducts();
            }

        });
        image = (ImageView) findViewById(R.id.image);
        getProducts();
    }


    private void getProducts() {
        addRequest(ServerUtils.getPoster(getIntent().getIntExtra("psid", 0), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // On a refresh the dialog was already dismissed by the first reply, so it is
                // closed only while it is still showing.
                if (PosterActivity.this.dialog.isShowing()) {
                    PosterActivity.this.dialog.dismiss();
                }

                if (!Utils.isNetConnected(ZpApplication.getInstance())) {
                    showToast("网络不给力哦~");

                }
                // Only a reply of exactly the ZpMessage class goes here; any other reply is cast
                // to ZpPosters.
                if (response.getClass().equals(ZpMessage.class)) {
                    ZpMessage hptMessage = (ZpMessage) response;

                    if (hptMessage.getMessage().equals("token access failure")) {
                        startActivity(new Intent(PosterActivity.this, LoadingActivity.class));
                        finish();
                    }

                } else {
                    ZpPoster zpPoster = ((ZpPosters) response).getZpPoster();
                    // Clearing before adding means a refresh replaces the floors rather than
                    // appending duplicates.
                    zpFloors.clear();
                    zpFloors.addAll(zpPoster.getZpFloors());
                    title.setText(zpPoster.getTopic());
                    // A new adapter is built on every reply instead of notifying the old one of
                    // changes.
                    scrollListView.setAdapter(new ManageListAdapter(PosterActivity.this, zpFloors));
                    // The poster's image name is put into the upload path with %s; for example
                    // a.jpg ends the path with upl_imags/a.jpg.
                    ImageLoader.getInstance()
                            .displayImage(String.format("http://www.parts-shop.example/upl_imags/%s", zpPoster.getImg()),image);
                }

                // Only ends a refresh that is in progress, i.e. after a pull, not on the first
                // load, whichever reply it got.
                if (mPullRefreshScrollView.isRefreshing()) {
                    mPullRefreshScrollView.onRefreshComplete();
                }
                // Every reply, including a ZpMessage, scrolls the view back to the top.
                mPullRefreshScrollView.setScrollY(0);
            }
        }, new Response.ErrorListener() {
            // Unlike a reply, an error leaves the list, title, image and scroll position as they
            // were.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors close the dialog and end a pull in progress.
                if (PosterActivity.this.dialog.isShowing()) {
                    PosterActivity.this.dialog.dismiss();
                }
                if (mPullRefreshScrollView.isRefreshing()) {
                    mPullRefreshScrollView.onRefreshComplete();
                }
            }

        }));
    }
}
