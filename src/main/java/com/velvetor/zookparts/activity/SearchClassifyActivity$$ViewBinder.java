/*
 * Binds and clears the four views of SearchClassifyActivity for ButterKnife. bind looks up each
 * required id in the source, casts the view and stores it in the matching target field. unbind
 * nulls those same fields, so each field set in bind must also be cleared there.
 */
package com.velvetor.zookparts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.view.MarqueeTextView;

public class SearchClassifyActivity$$ViewBinder<T extends SearchClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife reports if this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.types, "field 'types'");
    target.types = finder.castView(view, R.id.types, "field 'types'");
    view = finder.findRequiredView(source, R.id.types_second, "field 'typesSecond'");
    target.typesSecond = finder.castView(view, R.id.types_second, "field 'typesSecond'");
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.titleText = null;
    target.types = null;
    target.typesSecond = null;
  }
}
