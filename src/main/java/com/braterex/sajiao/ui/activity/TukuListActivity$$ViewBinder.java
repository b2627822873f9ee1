/*
 * Binds five views of a TukuListActivity and routes clicks on phone_setting and phone_preview to
 * its onClick. Both click listeners use ButterKnife's debouncing kind, which drops clicks that
 * arrive in quick succession after a handled one, so one burst of taps runs the action once.
 * adContent and the other fields are plain view references with no listener.
 */
package com.braterex.sajiao.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braterex.sajiao.R;

public class TukuListActivity$$ViewBinder<T extends TukuListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.phone_setting, "field 'phoneSetting' and method 'onClick'");
    target.phoneSetting = finder.castView(view, R.id.phone_setting, "field 'phoneSetting'");
    // The clicked view is passed on, and onClick tells the two actions apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_preview, "field 'phonePreview' and method 'onClick'");
    target.phonePreview = finder.castView(view, R.id.phone_preview, "field 'phonePreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.adcontent, "field 'l'");
    target.adContent = finder.castView(view, R.id.adcontent, "field 'l'");
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.viewpager = null;
    target.phoneSetting = null;
    target.phonePreview = null;
    target.adContent = null;
  }
}
