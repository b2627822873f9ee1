/*
 * Fills the ShouyeDetailActivity view fields from its layout and clears them again. bind looks up
 * each id with findRequiredView, which fails with the given field description when the view is
 * missing, then castView assigns the view to the matching field on the target. unbind nulls the
 * same ten fields so the activity no longer holds its views.
 */
package com.braterex.sajiao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braterex.sajiao.R;

public class ShouyeDetailActivity$$ViewBinder<T extends ShouyeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs an id with a description that must name the same field, since the
    // description only appears in the error message.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.play_bt, "field 'playBt'");
    target.playBt = finder.castView(view, R.id.play_bt, "field 'playBt'");
    view = finder.findRequiredView(source, R.id.share_bt, "field 'shareBt'");
    target.shareBt = finder.castView(view, R.id.share_bt, "field 'shareBt'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.comment_content_tv, "field 'commentContentTv'");
    target.commentContentTv = finder.castView(view, R.id.comment_content_tv, "field 'commentContentTv'");
    view = finder.findRequiredView(source, R.id.sajiaoTitle, "field 'sajiaoTitle'");
    target.sajiaoTitle = finder.castView(view, R.id.sajiaoTitle, "field 'sajiaoTitle'");
    view = finder.findRequiredView(source, R.id.rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.detail_list_container, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.detail_list_container, "field 'listContainer'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.comment_button, "field 'commentBt'");
    target.commentBt = finder.castView(view, R.id.comment_button, "field 'commentBt'");
  }

  @Override 
  public void unbind(T target) {
    // Only the fields set in bind are cleared; info, infos and count are left untouched.
    target.image = null;
    target.playBt = null;
    target.shareBt = null;
    target.commentTv = null;
    target.commentContentTv = null;
    target.sajiaoTitle = null;
    target.ratingBar = null;
    target.listContainer = null;
    target.back = null;
    target.commentBt = null;
  }
}
