/*
 * Finds the four views of a MyShowFragmentAdapter.ViewHolder in a source view by id and casts them
 * into its fields; unbind clears them again. Each lookup is required, so a layout missing one of
 * these ids fails during bind.
 */
package com.braterex.sajiao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braterex.sajiao.R;
import com.lid.lib.LabelTextView;

public class MyShowFragmentAdapter$ViewHolder$$ViewBinder<T extends MyShowFragmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_image_show, "field 'myImageShow'");
        target.myImageShow = (ImageView) finder.castView(view, R.id.my_image_show, "field 'myImageShow'");
        view = finder.findRequiredView(source, R.id.my_show_yulan, "field 'myShowYulan'");
        target.myShowYulan = (TextView) finder.castView(view, R.id.my_show_yulan, "field 'myShowYulan'");
        view = finder.findRequiredView(source, R.id.my_show_delete, "field 'myShowDelete'");
        target.myShowDelete = (TextView) finder.castView(view, R.id.my_show_delete, "field 'myShowDelete'");
        // The view with this id must be a LabelTextView from the com.lid.lib library, or the cast
        // fails.
        view = finder.findRequiredView(source, R.id.label, "field 'label'");
        target.label = (LabelTextView) finder.castView(view, R.id.label, "field 'label'");
    }

    @Override
    public void unbind(T in_target) {
        T target = in_target;
        target.myImageShow = null;
        target.myShowYulan = null;
        target.myShowDelete = null;
        target.label = null;
    }
}
