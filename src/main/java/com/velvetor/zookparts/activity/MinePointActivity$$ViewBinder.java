/*
 * Binds the five annotated view fields of MinePointActivity in the ButterKnife ViewBinder form.
 * bind looks up each view by its ID in the given source and casts it to the field's type.
 * findRequiredView fails when the ID is missing, and the quoted field name is used in that error.
 * unbind clears the same five fields.
 */
package com.velvetor.zookparts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.view.MarqueeTextView;

import me.maxwin.view.XListView;

public class MinePointActivity$$ViewBinder<T extends MinePointActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
        // castView converts the found view to the declared field type; here that type is
        // ImageView.
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.image_action, "field 'imageAction'");
        target.imageAction = finder.castView(view, R.id.image_action, "field 'imageAction'");
        view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
        target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
        view = finder.findRequiredView(source, R.id.product_list, "field 'productList'");
        target.productList = finder.castView(view, R.id.product_list, "field 'productList'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the activity's references to its views after unbinding.
        target.imgBack = null;
        target.titleText = null;
        target.imageAction = null;
        target.tvCash = null;
        target.productList = null;
    }
}
