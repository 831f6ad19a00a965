/*
 * Binds the five annotated view fields of VipSuccessActivity by id in the source, casting each to
 * its field type, and clears them on unbind. The quoted field name labels ButterKnife's error when
 * a view is missing or of the wrong type.
 */
package com.velvetor.zookparts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.view.MarqueeTextView;

public class VipSuccessActivity$$ViewBinder<T extends VipSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one, so the layout must contain all five ids or binding fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.image_action, "field 'imageAction'");
    target.imageAction = finder.castView(view, R.id.image_action, "field 'imageAction'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
  }

  /**
   * Drops the view references held by the activity; the fields are null afterwards.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.titleText = null;
    target.imageAction = null;
    target.titleLayout = null;
    target.tvEnter = null;
  }
}
