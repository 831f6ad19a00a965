/*
 * Binds the product_list view to MineAccountBalanceActivity's productList field, and clears that
 * field on unbind.
 */
package com.velvetor.zookparts.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velvetor.zookparts.R;

import me.maxwin.view.XListView;

public class MineAccountBalanceActivity$$ViewBinder<T extends MineAccountBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so a layout without product_list makes binding fail.
    view = finder.findRequiredView(source, R.id.product_list, "field 'productList'");
    target.productList = finder.castView(view, R.id.product_list, "field 'productList'");
  }

  @Override public void unbind(T target) {
    target.productList = null;
  }
}
