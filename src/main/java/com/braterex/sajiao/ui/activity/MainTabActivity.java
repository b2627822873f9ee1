/*
 * Hosts the app's four main screens as tabs of a TabHost, with each tab running its own activity
 * from an Intent, and switches tabs when a radio button in the group is checked. onCreate builds
 * the tabs, wires the radio group and asks for phone, storage and contacts permissions, then
 * starts AliveService. Once the permission flow reports finish, a banner ad is created, attached
 * to the ad container if the stored setting allows, and loaded. The host and the first radio
 * button are kept in public static fields that every instance shares.
 */
package com.braterex.sajiao.ui.activity;

import android.Manifest;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.braterex.sajiao.R;
import com.braterex.sajiao.service.AliveService;
import com.braterex.sajiao.utils.SharePreUtil;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class MainTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    /**
     * Static, so any class can reach the host without a reference to this activity; each onCreate
     * replaces it.
     */
    public static TabHost mHost;
    public static RadioButton firstCheck;
    private Button search;
    private TextView title;
    public static int WhichJingru = 1;
    BannerView banner;
    private RelativeLayout adContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android throws
        // if a feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_tab);
        mHost = this.getTabHost();
        mHost.addTab(mHost
                .newTabSpec("Meinvshiping")
                .setIndicator("Meinvshiping")
                .setContent(
                        new Intent(MainTabActivity.this,
                                ShouyeMainActivity.class)));
        mHost.addTab(mHost
                .newTabSpec("ONE")
                .setIndicator("ONE")
                .setContent(new Intent(MainTabActivity.this, XiutuActivity.class)));
        mHost.addTab(mHost
                .newTabSpec("TWO")
                .setIndicator("TWO")
                .setContent(
                        new Intent(MainTabActivity.this, StarVoiceActivity.class)));
        mHost.addTab(mHost
                .newTabSpec("THREE")
                .setIndicator("THREE")
                .setContent(new Intent(MainTabActivity.this, PersonActivity.class)));
        // The tags used here and in onCheckedChanged must match the newTabSpec tags exactly.
        mHost.setCurrentTabByTag("Meinvshiping");
        radioGroup = (RadioGroup) findViewById(R.id.main_radio);
        radioGroup.setOnCheckedChangeListener(this);
        firstCheck = (RadioButton) findViewById(R.id.radio_button_meinvshiping);
        // The listener is already attached, so checking this button fires onCheckedChanged, which
        // selects the Meinvshiping tab again and keeps the radio group and the host in step from
        // the start.
        firstCheck.setChecked(true);
        // adContent is the container the banner is added to later in the permission callback, so it
        // must be found before showPermission runs.
        adContent = (RelativeLayout) findViewById(R.id.adcontent);
        showPermission();
        // This runs on every onCreate. If AliveService is already running, startService sends it
        // another start request instead of creating a second instance.
        Intent intent=new Intent(this, AliveService.class);
        startService(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio id to a tab tag. For example, checking radio_button1 shows the tab
        // tagged TWO, which runs StarVoiceActivity. Ids not listed here leave the current tab as
        // it is.
        switch (checkedId) {
            case R.id.radio_button_meinvshiping:
                mHost.setCurrentTabByTag("Meinvshiping");
                break;
            case R.id.radio_button0:
                mHost.setCurrentTabByTag("ONE");
                break;
            case R.id.radio_button1:
                mHost.setCurrentTabByTag("TWO");
                break;
            case R.id.radio_button2:
                mHost.setCurrentTabByTag("THREE");
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    private void showPermission() {
        // Each item pairs an Android permission with the label and icon that HiPermission shows in
        // its request dialog.
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "电话权限", R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_CONTACTS, "联系人权限", R.drawable.permission_ic_contacts));
        HiPermission.create(this)
                .permissions(permissionItems)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        Log.d("MainTabActivity", "onClose");
                    }

                    // The banner is built only here, so it is never created if the permission flow
                    // does not reach onFinish.
                    @Override
                    public void onFinish() {
                        banner = new BannerView(MainTabActivity.this, ADSize.BANNER, "YOUR_AD_APP_ID", "YOUR_BANNER_POS_ID");
                        banner.setRefresh(30);
                        banner.setADListener(new AbstractBannerADListener() {
                            @Override
                            public void onNoAD(AdError adError) {
                                Log.d("MainTabActivity", "msg:" + adError.getErrorMsg() + ",error code:" + adError.getErrorCode());
                            }

                            @Override
                            public void onADReceiv() {
                                Log.i("AD_DEMO", "ONBannerReceive");
                            }
                        });
                        // When the stored setting hides ads, the banner is not attached, but
                        // loadAD below still runs, so an ad is requested without being shown.
                        if (SharePreUtil.isAdsVisible(MainTabActivity.this)) {
                            adContent.addView(banner);
                        }
                        banner.loadAD();
                        Log.d("MainTabActivity", "onFinish");
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        Log.d("MainTabActivity", "onDeny");
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        Log.d("MainTabActivity", "onGuarantee");
                    }
                });
    }

}
