/*
 * Binds PreviewActivity's five view fields to views found by id in the given source and sends
 * clicks on the image, pickup and reject views to the activity's one onClick method. bind must run
 * before the activity reads those fields, and unbind sets every field back to null so the activity
 * no longer holds the views.
 */
package com.braterex.sajiao.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braterex.sajiao.R;

public class PreviewActivity$$ViewBinder<T extends com.braterex.sajiao.ui.activity.PreviewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // DebouncingOnClickListener forwards a click to doClick only if no other click was just
    // handled, so rapid taps do not call onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_pickup, "field 'phonePickup' and method 'onClick'");
    target.phonePickup = finder.castView(view, R.id.phone_pickup, "field 'phonePickup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_reject, "field 'phoneReject' and method 'onClick'");
    target.phoneReject = finder.castView(view, R.id.phone_reject, "field 'phoneReject'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two text views are looked up and stored only, with no listener.
    view = finder.findRequiredView(source, R.id.name_or_phone, "field 'nameOrPhone'");
    target.nameOrPhone = finder.castView(view, R.id.name_or_phone, "field 'nameOrPhone'");
    view = finder.findRequiredView(source, R.id.phone_address, "field 'phoneAddress'");
    target.phoneAddress = finder.castView(view, R.id.phone_address, "field 'phoneAddress'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.phonePickup = null;
    target.phoneReject = null;
    target.nameOrPhone = null;
    target.phoneAddress = null;
  }
}
