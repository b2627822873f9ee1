/*
 * Wires ModifyPersonActivity's views. bind looks up each annotated view by id and casts it into
 * the matching field; for the three clickable ids it also installs a listener that forwards to
 * onClick. unbind clears the fields.
 */
package com.braterex.sajiao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braterex.sajiao.R;

public class ModifyPersonActivity$$ViewBinder<T extends ModifyPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every
    // bound id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.modify_avatar, "field 'modifyAvatar' and method 'onClick'");
    target.modifyAvatar = finder.castView(view, R.id.modify_avatar, "field 'modifyAvatar'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the avatar
    // row, back or publish reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nickname field and the title get no listener because their ids are not in the @OnClick
    // list.
    view = finder.findRequiredView(source, R.id.modify_nickname, "field 'modifyNickname'");
    target.modifyNickname = finder.castView(view, R.id.modify_nickname, "field 'modifyNickname'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.modifyAvatar = null;
    target.modifyNickname = null;
    target.title = null;
    target.back = null;
    target.rightBtn = null;
  }
}
