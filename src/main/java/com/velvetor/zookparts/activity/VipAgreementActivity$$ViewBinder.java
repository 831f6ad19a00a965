/*
 * Binds the eight annotated view fields of VipAgreementActivity to views found by id in the given
 * source, and clears them again. bind looks up each id with ButterKnife's required lookup and
 * casts the view to the field's declared type. The quoted field name is the text ButterKnife uses
 * in the error it raises when a view is absent or of the wrong type. unbind sets the same fields
 * back to null.
 */
package com.velvetor.zookparts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.view.MarqueeTextView;

public class VipAgreementActivity$$ViewBinder<T extends VipAgreementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: find the view by id, then cast it to the field's type. The pairs
   * are independent, so their order does not matter, but one missing id aborts the whole bind.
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
    view = finder.findRequiredView(source, R.id.ll_yes, "field 'llYes'");
    target.llYes = finder.castView(view, R.id.ll_yes, "field 'llYes'");
    view = finder.findRequiredView(source, R.id.ll_no, "field 'llNo'");
    target.llNo = finder.castView(view, R.id.ll_no, "field 'llNo'");
    view = finder.findRequiredView(source, R.id.lay_bottom, "field 'layBottom'");
    target.layBottom = finder.castView(view, R.id.lay_bottom, "field 'layBottom'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  /**
   * After this the activity holds no view references, so any later use of these fields hits null.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.titleText = null;
    target.imageAction = null;
    target.titleLayout = null;
    target.llYes = null;
    target.llNo = null;
    target.layBottom = null;
    target.tvContent = null;
  }
}
