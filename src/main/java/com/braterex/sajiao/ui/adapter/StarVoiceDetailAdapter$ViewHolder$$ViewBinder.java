/*
 * Copies six views out of a StarVoiceDetailAdapter row into its ViewHolder fields and clears them
 * again. bind looks up each id under the given source and casts it to the field's widget type, and
 * unbind sets the same fields back to null.
 */
package com.braterex.sajiao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braterex.sajiao.R;

public class StarVoiceDetailAdapter$ViewHolder$$ViewBinder<T extends StarVoiceDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is paired with a cast. The quoted field name is the label ButterKnife puts in
    // the error it raises when the id is missing or the view has another type.
    view = (View) finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (TextView) finder.castView(view, R.id.number, "field 'number'");
    view = (View) finder.findRequiredView(source, R.id.dis, "field 'dis'");
    target.dis = (TextView) finder.castView(view, R.id.dis, "field 'dis'");
    view = (View) finder.findRequiredView(source, R.id.play_bt, "field 'playBt'");
    target.playBt = (ImageView) finder.castView(view, R.id.play_bt, "field 'playBt'");
    view = (View) finder.findRequiredView(source, R.id.dur, "field 'dur'");
    target.dur = (TextView) finder.castView(view, R.id.dur, "field 'dur'");
    view = (View) finder.findRequiredView(source, R.id.viewAll, "field 'viewAll'");
    target.viewAll = (RelativeLayout) finder.castView(view, R.id.viewAll, "field 'viewAll'");
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (SeekBar) finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.number = null;
    target.dis = null;
    target.playBt = null;
    target.dur = null;
    target.viewAll = null;
    target.progress = null;
  }
}
