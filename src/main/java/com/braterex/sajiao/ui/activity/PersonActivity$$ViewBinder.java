/*
 * Binds PersonActivity's fields to views in its layout and connects the clickable rows to onClick.
 * bind walks the ids in field order: it finds each required view and casts it into the target
 * field. When the id is in the @OnClick list, it also sets a debouncing listener that passes the
 * view to target.onClick, which switches on the view's id. unbind nulls every field, so the
 * activity stops holding view references after unbinding.
 */
package com.braterex.sajiao.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braterex.sajiao.R;

/**
 * The type parameter lets the same binder fill the fields of PersonActivity or any subclass of it.
 */
public class PersonActivity$$ViewBinder<T extends PersonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup; each listener attaches to the view found
   * just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string lets findRequiredView report which field or method needed a missing
    // id. A layout lacking any of these ids therefore fails at bind time, not later on a null
    // field.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on a row reaches
    // onClick once and starts at most one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
    view = finder.findRequiredView(source, R.id.first, "field 'first' and method 'onClick'");
    target.first = finder.castView(view, R.id.first, "field 'first'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_sajiao, "field 'mySajiao' and method 'onClick'");
    target.mySajiao = finder.castView(view, R.id.my_sajiao, "field 'mySajiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_mengzhao, "field 'myMengzhao' and method 'onClick'");
    target.myMengzhao = finder.castView(view, R.id.my_mengzhao, "field 'myMengzhao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_advice, "field 'myAdvice' and method 'onClick'");
    target.myAdvice = finder.castView(view, R.id.my_advice, "field 'myAdvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_comment, "field 'myComment' and method 'onClick'");
    target.myComment = finder.castView(view, R.id.my_comment, "field 'myComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title, back and rightBtn get no listener because they are not in @OnClick; onResume hides
    // back and rightBtn and sets the title text.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    // The two toggle icons are themselves clickable; a tap on either flips its SharePreUtil flag
    // and swaps the icon in onClick.
    view = finder.findRequiredView(source, R.id.setting_show_kaiguan, "field 'settingShow' and method 'onClick'");
    target.settingShow = finder.castView(view, R.id.setting_show_kaiguan, "field 'settingShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_ta_show, "field 'shareToShow' and method 'onClick'");
    target.shareToShow = finder.castView(view, R.id.share_to_ta_show, "field 'shareToShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_share, "field 'myShare' and method 'onClick'");
    target.myShare = finder.castView(view, R.id.my_share, "field 'myShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all fourteen bound fields; the listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.nickname = null;
    target.level = null;
    target.first = null;
    target.mySajiao = null;
    target.myMengzhao = null;
    target.myAdvice = null;
    target.myComment = null;
    target.title = null;
    target.back = null;
    target.rightBtn = null;
    target.settingShow = null;
    target.shareToShow = null;
    target.myShare = null;
  }
}
