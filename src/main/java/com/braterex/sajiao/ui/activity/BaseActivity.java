/*
 * Gives each screen the same onCreate: a window with no title, the layout named by
 * getContentViewRes(), then ButterKnife binding. Subclass fields are therefore bound once
 * super.onCreate returns. The one pDialog field is shared by showLoading and hideLoading.
 */
package com.braterex.sajiao.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.braterex.sajiao.R;
import com.tapadoo.alerter.Alerter;

/**
 * Base of the app's screens: sets the layout that the subclass names and binds its views before
 * the subclass goes on, and offers the loading dialog, toasts and top banners.
 */
public abstract class BaseActivity extends FragmentActivity {

    private SweetAlertDialog pDialog;

    public abstract int getContentViewRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentViewRes());
        // Binding looks views up in the layout, so it has to run after setContentView.
        ButterKnife.bind(this);
    }

    public void showLoading(String title) {
        // Each call puts a new dialog in the field, so hideLoading dismisses only the latest one.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
        pDialog.setTitleText(title);
        // Back cannot cancel it, so it stays up until hideLoading is called.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void hideLoading() {
        // pDialog is null until the first showLoading, so calling hideLoading before then does
        // nothing.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void topToast(String title, String text) {
        Alerter.create(this)
                .setTitle(title)
                .setBackgroundColor(R.color.colorPrimary)
                .setText(text)
                .show();
    }
}
