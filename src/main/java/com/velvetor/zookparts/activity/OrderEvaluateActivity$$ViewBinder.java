/*
 * Looks up the three photo slots and their three progress bars of an OrderEvaluateActivity by view
 * id and stores each in the matching field of the target. ButterKnife.bind calls bind, so the
 * layout must already be set; unbind clears the same six fields so that the views are no longer
 * held.
 */
package com.velvetor.zookparts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.velvetor.zookparts.R;

public class OrderEvaluateActivity$$ViewBinder<T extends OrderEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name goes
    // into that error; castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.iv_up_1, "field 'ivUp1'");
    target.ivUp1 = finder.castView(view, R.id.iv_up_1, "field 'ivUp1'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
    view = finder.findRequiredView(source, R.id.iv_up_2, "field 'ivUp2'");
    target.ivUp2 = finder.castView(view, R.id.iv_up_2, "field 'ivUp2'");
    view = finder.findRequiredView(source, R.id.progressBar2, "field 'progressBar2'");
    target.progressBar2 = finder.castView(view, R.id.progressBar2, "field 'progressBar2'");
    view = finder.findRequiredView(source, R.id.iv_up_3, "field 'ivUp3'");
    target.ivUp3 = finder.castView(view, R.id.iv_up_3, "field 'ivUp3'");
    view = finder.findRequiredView(source, R.id.progressBar3, "field 'progressBar3'");
    target.progressBar3 = finder.castView(view, R.id.progressBar3, "field 'progressBar3'");
  }

  @Override public void unbind(T target) {
    target.ivUp1 = null;
    target.progressBar1 = null;
    target.ivUp2 = null;
    target.progressBar2 = null;
    target.ivUp3 = null;
    target.progressBar3 = null;
  }
}
