/*
 * Links SearchActivity2's three annotated view fields to the views with matching ids, and sets
 * them back to null on unbind. ButterKnife.bind(this) in the activity runs bind with the activity
 * as both target and source.
 */
package com.velvetor.zookparts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvetor.zookparts.R;

public class SearchActivity2$$ViewBinder<T extends SearchActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted field name appears
    // in that error. castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton'");
    target.searchButton = finder.castView(view, R.id.search_button, "field 'searchButton'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.search_word, "field 'searchWord'");
    target.searchWord = finder.castView(view, R.id.search_word, "field 'searchWord'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the view references after unbinding.
    target.searchButton = null;
    target.lv = null;
    target.searchWord = null;
  }
}
