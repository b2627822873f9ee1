/*
 * Binds the five views of a TaShowFragmentAdapter row into its ViewHolder and releases them again.
 * bind finds each required id under the source and casts it to the field's type, and unbind nulls
 * the same fields so the holder no longer refers to the row's views.
 */
package com.braterex.sajiao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braterex.sajiao.R;

public class TaShowFragmentAdapter$ViewHolder$$ViewBinder<T extends TaShowFragmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id or a view of another type makes ButterKnife raise an error naming the quoted
    // field.
    view = (View) finder.findRequiredView(source, R.id.my_image_show, "field 'myImageShow'");
    target.myImageShow = (ImageView) finder.castView(view, R.id.my_image_show, "field 'myImageShow'");
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = (View) finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (TextView) finder.castView(view, R.id.nickname, "field 'nickname'");
    view = (View) finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
    view = (View) finder.findRequiredView(source, R.id.viewAll, "field 'viewAll'");
    target.viewAll = (RelativeLayout) finder.castView(view, R.id.viewAll, "field 'viewAll'");
  }

  @Override public void unbind(T target) {
    target.myImageShow = null;
    target.avatar = null;
    target.nickname = null;
    target.date = null;
    target.viewAll = null;
  }
}
