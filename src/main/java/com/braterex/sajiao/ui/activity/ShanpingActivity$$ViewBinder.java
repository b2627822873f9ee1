/*
 * Binds ShanpingActivity's required all container from the layout in bind and sets it back to null
 * in unbind.
 */
package com.braterex.sajiao.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.braterex.sajiao.R;

public class ShanpingActivity$$ViewBinder<T extends ShanpingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all, "field 'all'");
    // castView casts the found view to RelativeLayout, the type of the field all.
    target.all = finder.castView(view, R.id.all, "field 'all'");
  }

  @Override
  public void unbind(T target) {
    target.all = null;
  }
}
