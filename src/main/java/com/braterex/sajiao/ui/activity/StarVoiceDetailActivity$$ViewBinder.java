/*
 * Copies the title, back and rightBtn views of a StarVoiceDetailActivity into its matching fields,
 * and clears them in unbind. findRequiredView fails with an error naming the field when an id is
 * missing, so bind needs the layout already set.
 */
package com.braterex.sajiao.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braterex.sajiao.R;

public class StarVoiceDetailActivity$$ViewBinder<T extends StarVoiceDetailActivity> implements ButterKnife.ViewBinder<T> {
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
   * After unbind the target's view fields are null, so they must not be used until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.rightBtn = null;
  }
}
