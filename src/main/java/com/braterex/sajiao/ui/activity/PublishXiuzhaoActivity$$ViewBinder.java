/*
 * Looks up by id the five views PublishXiuzhaoActivity uses and stores each in its field: the
 * content text box, the nine-photo layout, the title, and the back and right buttons. No click
 * listeners are attached here, because the activity wires back and right itself in onCreate.
 * unbind sets every field back to null.
 */
package com.braterex.sajiao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.braterex.sajiao.R;

public class PublishXiuzhaoActivity$$ViewBinder<T extends com.braterex.sajiao.ui.activity.PublishXiuzhaoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_add_content, "field 'add_content'");
    target.add_content = finder.castView(view, R.id.et_add_content, "field 'add_content'");
    // castView's generic return lets the found view be stored directly as the library's sortable
    // nine-photo widget.
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'add_photos'");
    target.add_photos = finder.castView(view, R.id.snpl_moment_add_photos, "field 'add_photos'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
  }

  @Override
  public void unbind(T target) {
    target.add_content = null;
    target.add_photos = null;
    target.title = null;
    target.back = null;
    target.rightBtn = null;
  }
}
