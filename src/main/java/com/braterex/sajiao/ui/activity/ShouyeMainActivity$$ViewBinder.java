/*
 * Looks up the back, right and title views by id, failing with the field description if one is
 * missing, and assigns them to the activity; unbind nulls them. viewPager and positionView are
 * found separately inside the activity.
 */
package com.braterex.sajiao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braterex.sajiao.R;

public class ShouyeMainActivity$$ViewBinder<T extends ShouyeMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right'");
    target.right = finder.castView(view, R.id.right_btn, "field 'right'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override 
  public void unbind(T target) {
    target.back = null;
    target.right = null;
    target.title = null;
  }
}
