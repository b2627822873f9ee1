/*
 * Shows a full-screen image loaded from the "url" intent extra and closes when the image or the
 * pickup or reject button is tapped.
 */
package com.braterex.sajiao.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;

public class PreviewActivity extends BaseActivity {
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.phone_pickup)
    ImageView phonePickup;
    @Bind(R.id.phone_reject)
    ImageView phoneReject;
    @Bind(R.id.name_or_phone)
    TextView nameOrPhone;
    @Bind(R.id.phone_address)
    TextView phoneAddress;
    private String url;

    @Override
    public int getContentViewRes() {
        return R.layout.activity_phone_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url=getIntent().getStringExtra("url");
        // A missing or empty url ends the activity at once with a toast, so nothing is handed to
        // Glide.
        if (TextUtils.isEmpty(url)){
            Toast.makeText(this, "预览路径有问题，请检查sdcard！", Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Log.d("PreviewActivity", "url:"+url);
            // Glide loads asynchronously into the image field, so that field must already be bound
            // at this point.
            Glide.with(this).load(url).into(image);
        }
    }

    /**
     * All three ids share this one handler, and each just closes the preview.
     */
    @OnClick({R.id.image, R.id.phone_pickup, R.id.phone_reject})
    public void onClick(View view) {
        finish();
    }
}
