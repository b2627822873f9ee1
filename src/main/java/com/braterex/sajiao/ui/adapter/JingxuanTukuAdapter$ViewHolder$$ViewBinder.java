/*
 * Finds the five views a JingxuanTukuAdapter.ViewHolder needs inside a source view, casts each to
 * its field's type and stores it on the holder. unbind clears the same five fields. The ViewHolder
 * constructor reaches this class through ButterKnife.bind.
 */
package com.braterex.sajiao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braterex.sajiao.R;

public class JingxuanTukuAdapter$ViewHolder$$ViewBinder<T extends JingxuanTukuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found in source, so a layout without any of
        // these ids fails during bind instead of leaving a null field. The quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.adapter_jingxuantuku_dis, "field 'disTV'");
        target.disTV = (TextView) finder.castView(view, R.id.adapter_jingxuantuku_dis, "field 'disTV'");
        view = finder.findRequiredView(source, R.id.adapter_jingxuantuku_zan, "field 'zanTV'");
        target.zanTV = (TextView) finder.castView(view, R.id.adapter_jingxuantuku_zan, "field 'zanTV'");
        view = finder.findRequiredView(source, R.id.adapter_jingxuantuku_comment, "field 'commentTV'");
        target.commentTV = (TextView) finder.castView(view, R.id.adapter_jingxuantuku_comment, "field 'commentTV'");
        view = finder.findRequiredView(source, R.id.adapter_jingxuantuku_image, "field 'thumbIM'");
        target.thumbIM = (ImageView) finder.castView(view, R.id.adapter_jingxuantuku_image, "field 'thumbIM'");
        // viewall is kept as a plain View, so no cast step is needed.
        view = finder.findRequiredView(source, R.id.viewAll, "field 'viewall'");
        target.viewall = view;
    }

    @Override
    public void unbind(T in_target) {
        T target = in_target;
        target.disTV = null;
        target.zanTV = null;
        target.commentTV = null;
        target.thumbIM = null;
        target.viewall = null;
    }
}
