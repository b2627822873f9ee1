/*
 * Wires RegisterActivity's views to its fields. bind looks up each required view by resource id in
 * the source and casts it into the matching field of the target. For the back, next and avatar
 * views it also attaches a click listener that forwards to target.onClick. unbind sets the same
 * ten fields back to null. bind must run before the activity touches any of these fields.
 */
package com.braterex.sajiao.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braterex.sajiao.R;

/**
 * The type parameter T lets this binder serve RegisterActivity or a subclass, writing straight
 * into its package-visible fields.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so every view listed here must
    // exist in the inflated layout; the description string only names the field and method in that
    // failure message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener holds back repeat clicks until the current one has been handled,
    // so a quick double tap on back, next or avatar reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id next is stored in the field send, so the next button reaches onClick with
    // R.id.next while the activity refers to it as send.
    view = finder.findRequiredView(source, R.id.next, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.next, "field 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining layouts and inputs are bound without listeners; only back, next and avatar
    // receive clicks.
    view = finder.findRequiredView(source, R.id.zhuceontit, "field 'zhuceontit'");
    target.zhuceontit = finder.castView(view, R.id.zhuceontit, "field 'zhuceontit'");
    view = finder.findRequiredView(source, R.id.username_et, "field 'usernameEt'");
    target.usernameEt = finder.castView(view, R.id.username_et, "field 'usernameEt'");
    view = finder.findRequiredView(source, R.id.relativeLayout_username, "field 'relativeLayoutUsername'");
    target.relativeLayoutUsername = finder.castView(view, R.id.relativeLayout_username, "field 'relativeLayoutUsername'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.relativeLayout_password, "field 'relativeLayoutPassword'");
    target.relativeLayoutPassword = finder.castView(view, R.id.relativeLayout_password, "field 'relativeLayoutPassword'");
    view = finder.findRequiredView(source, R.id.re_password_et, "field 'rePasswordEt'");
    target.rePasswordEt = finder.castView(view, R.id.re_password_et, "field 'rePasswordEt'");
    view = finder.findRequiredView(source, R.id.relativeLayout_re_password, "field 'relativeLayoutRePassword'");
    target.relativeLayoutRePassword = finder.castView(view, R.id.relativeLayout_re_password, "field 'relativeLayoutRePassword'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.send = null;
    target.zhuceontit = null;
    target.usernameEt = null;
    target.relativeLayoutUsername = null;
    target.passwordEt = null;
    target.relativeLayoutPassword = null;
    target.rePasswordEt = null;
    target.relativeLayoutRePassword = null;
    target.avatar = null;
  }
}
