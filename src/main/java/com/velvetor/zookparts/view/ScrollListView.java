package com.velvetor.zookparts.view;

import android.content.Context;
import android.util.AttributeSet;

import me.maxwin.view.XListView;

/**
 * An XListView that measures to the full height of its rows, so it can sit inside a ScrollView.
 * Load-more comes from XListView.
 */
public class ScrollListView extends XListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
