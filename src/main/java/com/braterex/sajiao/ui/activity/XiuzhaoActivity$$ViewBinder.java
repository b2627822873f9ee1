/*
 * Butter Knife binder for XiuzhaoActivity. bind looks up four required views by id in source and
 * casts each into the matching field of target. unbind sets the same fields back to null, so it
 * should run only after bind.
 */
package com.braterex.sajiao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braterex.sajiao.R;

// Generated code from Butter Knife. Do not modify!
public class XiuzhaoActivity$$ViewBinder<T extends com.braterex.sajiao.ui.activity.XiuzhaoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call passes a description naming the field, which the error reports if
   * that id is absent from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Nulls the same four fields bind filled, so target keeps no view references.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.rightBtn = null;
    target.recyclerView = null;
  }
}
