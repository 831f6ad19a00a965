// Stand-in written for this project for the com.handmark.pulltorefresh.library pull-to-refresh library: only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a refreshable view T between a header (shown while refreshing from the
 * start) and a footer (shown while refreshing from the end).
 * <p>
 * A drag down while T is at its top starts a start refresh; a drag up while T is at its end starts
 * an end refresh. Either shows its text row, marks the view refreshing and calls the listener;
 * onRefreshComplete() hides the row again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private TextView mHeaderText;
    private TextView mFooterText;

    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private int mTouchSlop;
    private int mRefreshDistance;
    private float mInitialY;
    private boolean mBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);

        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setPadding(padding, padding, padding, padding);
        mHeaderText.setText("正在刷新...");
        mHeaderText.setVisibility(View.GONE);
        addViewInternal(mHeaderText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRefreshableView = createRefreshableView(context, attrs);
        // The inflated attributes also reach T; its id stays with this layout only.
        mRefreshableView.setId(View.NO_ID);
        addViewInternal(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setPadding(padding, padding, padding, padding);
        mFooterText.setText("正在加载...");
        mFooterText.setVisibility(View.GONE);
        addViewInternal(mFooterText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the view that scrolls inside this layout.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Adds a view to this layout itself, bypassing any addView override of a subclass.
     */
    protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ends the refresh and hides the header and footer rows.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderText.setVisibility(View.GONE);
        mFooterText.setVisibility(View.GONE);
    }

    /**
     * Starts a refresh from the start: shows the header, marks the view refreshing and calls
     * onRefresh (or onPullDownToRefresh). Does nothing while a refresh is running.
     */
    public void setRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeaderText.setVisibility(View.VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        }
    }

    /**
     * Starts a refresh from the end: shows the footer, marks the view refreshing and calls
     * onRefresh (or onPullUpToRefresh). Does nothing while a refresh is running.
     */
    public void setRefreshingFromEnd() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mFooterText.setVisibility(View.VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }

    private boolean canPullFromStart() {
        return (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH) && !mRefreshableView.canScrollVertically(-1);
    }

    private boolean canPullFromEnd() {
        return (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && !mRefreshableView.canScrollVertically(1);
    }

    /**
     * Takes over the gesture once it is a drag down at the top or a drag up at the end.
     */
    private boolean checkDrag(float y) {
        float dy = y - mInitialY;
        if (dy > mTouchSlop && canPullFromStart()) {
            mBeingDragged = true;
        } else if (dy < -mTouchSlop && canPullFromEnd()) {
            mBeingDragged = true;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(ev.getY());
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    checkDrag(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mBeingDragged) {
                    float dy = ev.getY() - mInitialY;
                    if (dy > mRefreshDistance && canPullFromStart()) {
                        setRefreshing();
                    } else if (dy < -mRefreshDistance && canPullFromEnd()) {
                        setRefreshingFromEnd();
                    }
                }
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                return true;
        }
        return false;
    }
}
