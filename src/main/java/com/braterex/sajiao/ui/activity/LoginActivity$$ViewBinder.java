/*
 * Connects LoginActivity to its layout. Each required view is looked up in the source by id, cast
 * to the type of the matching field and stored there. The login, register and back views get click
 * listeners that all forward to the one onClick, which tells them apart by view id. The back view
 * is wired only for clicks and never stored, so unbind nulls the nine stored fields and has
 * nothing to clear for back. bind has to run before the activity touches any field.
 */
package com.braterex.sajiao.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braterex.sajiao.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view whose class does not fit the field, makes the lookup or the cast
    // throw, and the quoted description names the field or method involved.
    view = finder.findRequiredView(source, R.id.relativeLayout_logo, "field 'relativeLayoutLogo'");
    target.relativeLayoutLogo = finder.castView(view, R.id.relativeLayout_logo, "field 'relativeLayoutLogo'");
    view = finder.findRequiredView(source, R.id.editText_username, "field 'editTextUsername'");
    target.editTextUsername = finder.castView(view, R.id.editText_username, "field 'editTextUsername'");
    view = finder.findRequiredView(source, R.id.relativeLayout_username, "field 'relativeLayoutUsername'");
    target.relativeLayoutUsername = finder.castView(view, R.id.relativeLayout_username, "field 'relativeLayoutUsername'");
    view = finder.findRequiredView(source, R.id.editText_password, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.editText_password, "field 'editTextPassword'");
    view = finder.findRequiredView(source, R.id.relativeLayout_password, "field 'relativeLayoutPassword'");
    target.relativeLayoutPassword = finder.castView(view, R.id.relativeLayout_password, "field 'relativeLayoutPassword'");
    view = finder.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onClick'");
    target.buttonLogin = finder.castView(view, R.id.button_login, "field 'buttonLogin'");
    // Debouncing drops a tap that arrives while an earlier click is still being handled, so a
    // quick double tap on login reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onClick'");
    target.buttonRegister = finder.castView(view, R.id.button_register, "field 'buttonRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBt'");
    target.rightBt = finder.castView(view, R.id.right_btn, "field 'rightBt'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description names only the method, because back has no field to fill.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.relativeLayoutLogo = null;
    target.editTextUsername = null;
    target.relativeLayoutUsername = null;
    target.editTextPassword = null;
    target.relativeLayoutPassword = null;
    target.buttonLogin = null;
    target.buttonRegister = null;
    target.rightBt = null;
    target.title = null;
  }
}
