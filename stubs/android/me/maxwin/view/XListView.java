// Stand-in written for this project for the me.maxwin.view list library: only the members the app calls.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with a pull-down refresh header and a load-more footer.
 * <p>
 * The header row is always added first, so adapter rows start at position 1. Header and footer are
 * plain text rows; a row whose text is hidden takes no height.
 */
public class XListView extends ListView {

    private LinearLayout mHeaderView;
    private TextView mHeaderText;
    private LinearLayout mFooterView;
    private TextView mFooterText;

    private IXListViewRefreshListener mRefreshListener;
    private IXListViewLoadMore mLoadMoreListener;

    private boolean mEnablePullRefresh;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private float mLastY;
    private float mPullDistance;
    private int mRefreshDistance;
    private Date mRefreshTime;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mRefreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeaderView = new LinearLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setPadding(padding, padding, padding, padding);
        mHeaderText.setVisibility(View.GONE);
        mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addHeaderView(mHeaderView, null, false);

        mFooterView = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setPadding(padding, padding, padding, padding);
        mFooterText.setVisibility(View.GONE);
        mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);

        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a scroll by the user reaching the last row loads more, never a layout pass.
                if (mScrollState != SCROLL_STATE_IDLE
                        && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoadMore();
                }
            }
        });
    }

    /**
     * Turns pull-down refresh on; the listener is called on a pull past the threshold or on startRefresh().
     */
    public void setPullRefreshEnable(IXListViewRefreshListener listener) {
        mEnablePullRefresh = true;
        mRefreshListener = listener;
    }

    /**
     * Turns load-more on and shows the footer; the listener is called when the footer is tapped or
     * the list is scrolled to its last row. Calling it again after disablePullLoad() turns it back on.
     */
    public void setPullLoadEnable(IXListViewLoadMore listener) {
        mEnablePullLoad = true;
        mLoadMoreListener = listener;
        mFooterText.setText(mPullLoading ? "正在加载..." : "加载更多");
        mFooterText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the header as refreshing and calls onRefresh.
     */
    public void startRefresh() {
        if (mEnablePullRefresh && mRefreshListener != null) {
            mPullRefreshing = true;
            mHeaderText.setText("正在刷新...");
            mHeaderText.setVisibility(View.VISIBLE);
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Ends a refresh and hides the header; the date is shown as the last update time on the next pull.
     */
    public void stopRefresh(Date date) {
        mPullRefreshing = false;
        mRefreshTime = date;
        mHeaderText.setVisibility(View.GONE);
    }

    /**
     * Ends a load; the footer offers loading more again unless load-more was disabled meanwhile.
     */
    public void stopLoadMore() {
        mPullLoading = false;
        if (mEnablePullLoad) {
            mFooterText.setText("加载更多");
        }
    }

    /**
     * No more pages: the footer says so and no longer calls onLoadMore.
     */
    public void disablePullLoad() {
        mEnablePullLoad = false;
        mPullLoading = false;
        mFooterText.setText("没有更多了");
    }

    /**
     * Hides the footer text, leaving an empty footer row.
     */
    public void hidePullLoad() {
        mFooterText.setVisibility(View.GONE);
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading && mLoadMoreListener != null) {
            mPullLoading = true;
            mFooterText.setText("正在加载...");
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mPullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mPullDistance > 0 || dy > 0)) {
                    mPullDistance = Math.max(0, mPullDistance + dy);
                    String text = mPullDistance > mRefreshDistance ? "松开刷新数据" : "下拉刷新";
                    if (mRefreshTime != null) {
                        text += "\n最后更新：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(mRefreshTime);
                    }
                    mHeaderText.setText(text);
                    mHeaderText.setVisibility(mPullDistance > 0 ? View.VISIBLE : View.GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mPullRefreshing) {
                    if (ev.getAction() == MotionEvent.ACTION_UP && mPullDistance > mRefreshDistance) {
                        startRefresh();
                    } else {
                        mHeaderText.setVisibility(View.GONE);
                    }
                }
                mPullDistance = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
