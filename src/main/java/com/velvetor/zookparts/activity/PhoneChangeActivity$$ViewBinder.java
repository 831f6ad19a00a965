/*
 * Binds the views of a PhoneChangeActivity to its fields. bind looks up each required view by id
 * in the source through the ButterKnife finder and casts it to the field's declared type. unbind
 * clears the same eight fields. bind needs a source whose layout contains every one of these ids,
 * because each lookup is a required one.
 */
package com.velvetor.zookparts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.view.MarqueeTextView;

public class PhoneChangeActivity$$ViewBinder<T extends PhoneChangeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: find the view by id, then cast it to the field's type. The
   * quoted field name travels with the id so that a missing or wrongly typed view can be reported
   * by field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.image_action, "field 'imageAction'");
    target.imageAction = finder.castView(view, R.id.image_action, "field 'imageAction'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.old_phone, "field 'oldPhone'");
    target.oldPhone = finder.castView(view, R.id.old_phone, "field 'oldPhone'");
    view = finder.findRequiredView(source, R.id.txt_code, "field 'txtCode'");
    target.txtCode = finder.castView(view, R.id.txt_code, "field 'txtCode'");
    view = finder.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode'");
    target.txtGetCode = finder.castView(view, R.id.txt_get_code, "field 'txtGetCode'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity keeps no view references after
   * unbinding, and any later use of these fields fails.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.titleText = null;
    target.imageAction = null;
    target.titleLayout = null;
    target.oldPhone = null;
    target.txtCode = null;
    target.txtGetCode = null;
    target.ok = null;
  }
}
