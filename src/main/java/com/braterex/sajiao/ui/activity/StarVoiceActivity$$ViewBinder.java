/*
 * Copies the title, back and rightBtn views of a StarVoiceActivity into its matching fields, and
 * clears them again in unbind. findRequiredView fails with an error naming the field when the id
 * is missing from the source, so bind needs the activity's layout in place first.
 */
package com.braterex.sajiao.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braterex.sajiao.R;

public class StarVoiceActivity$$ViewBinder<T extends StarVoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
  }

  /**
   * Nulling the fields stops the target from holding on to views of a layout it no longer shows.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.rightBtn = null;
  }
}
