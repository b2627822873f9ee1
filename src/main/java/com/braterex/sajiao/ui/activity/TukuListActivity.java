/*
 * Pages through every TukuList record of one category in a ViewPager and lets the user preview the
 * image in view or set it through phone_setting. onCreate reads the category extra, attaches the
 * adapter to the shared infos list and starts the query; the callback appends the results and
 * redraws the pager. onPageSelected keeps currentPosition in step with the visible page, and both
 * click actions and the success dialog read infos at that index. A banner ad is also created and
 * loaded, but it is placed in adContent only when SharePreUtil.isAdsVisible allows.
 */
package com.braterex.sajiao.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.TukuList;
import com.braterex.sajiao.ui.adapter.TukuListAdapter;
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

public class TukuListActivity extends BaseActivity {
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.phone_setting)
    TextView phoneSetting;
    @Bind(R.id.phone_preview)
    TextView phonePreview;
    @Bind(R.id.back)
    ImageButton back;

    private String category = "";
    @Bind(R.id.adcontent)
    RelativeLayout adContent;

    private TukuListAdapter adapter;
    /**
     * This is the list the adapter draws from. It only grows, in the query callback, and stays
     * empty until that callback returns.
     */
    private ArrayList<TukuList> infos = new ArrayList<>();
    /**
     * Index of the selected page. It starts at 0, the page the pager shows first.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query callback closes this indicator, whichever way the query ends.
        showLoading("正在努力加载...");
        category = getIntent().getStringExtra("category");
        Log.d("TukuListActivity", "category:" + category + "");
        adapter = new TukuListAdapter(infos, this);
        viewpager.setAdapter(adapter);
        getTukulist();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page the user settled on, so that later actions use the image in
                // view.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        BannerView banner = new BannerView(this, ADSize.BANNER, "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
        //设置广告轮播时间，单位为s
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
        // The banner is built and loaded whether or not ads are visible. This setting only decides
        // whether it is attached to the layout.
        if (SharePreUtil.isAdsVisible(this)) {
            adContent.addView(banner);
        }
        banner.loadAD();
        Log.d("MainTabActivity", "onFinish");
    }

    @Override
    public int getContentViewRes() {
        return R.layout.activity_tuku_list;
    }

    private void getTukulist() {
        BmobQuery<TukuList> query = new BmobQuery<TukuList>();
        // The query is sent once, with no skip or limit set here, ordered by createdAt descending.
        query.order("-createdAt");
        query.addWhereEqualTo("category", category);
        query.findObjects(new FindListener<TukuList>() {
            @Override
            public void done(List<TukuList> list, BmobException e) {
                hideLoading();
                if (e == null) {
                    Log.d("TukuListActivity", "list.size():" + list.size());
                    infos.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure infos stays empty, so the guard in onClick keeps both buttons
                    // from acting.
                    Log.d("CommonFragment", "error:" + e.getMessage());
                    toast("请检查网络~~~");
                    topToast("出错了~~","请检查网络");
                }
            }
        });
    }

    /**
     * Both actions index infos by currentPosition, so they do nothing until the query has returned
     * a record.
     */
    @OnClick({R.id.phone_setting, R.id.phone_preview})
    public void onClick(View view) {
        if (infos.isEmpty()) {
            return;
        }
        switch (view.getId()) {
            case R.id.phone_setting:
                // The success dialog and the saved path follow the permission request at once. The
                // permission callbacks only log, so neither step waits for the user's answer.
                showPermission();
                showSuccess();
                break;
            case R.id.phone_preview:
                Intent intent = new Intent(this, PreviewActivity.class);
                // The preview screen receives the URL of the current page's image under the url
                // key.
                intent.putExtra("url", infos.get(currentPosition).getImageUrl().getUrl());
                startActivity(intent);
                break;
        }
    }

    private void showSuccess() {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("设置成功~")
                .setContentText("预览试试效果~")
                .setCancelButton("忽略~", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                }).setConfirmButton("去试试~", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(TukuListActivity.this, PreviewActivity.class);
                        intent.putExtra("url", infos.get(currentPosition).getImageUrl().getUrl());
                        startActivity(intent);
                        sweetAlertDialog.cancel();
                    }
                }).show();
        // The path is stored as soon as the dialog is shown, before either button is pressed, so
        // dismissing the dialog with Ignore still keeps the setting.
        SharePreUtil.setLaidianPath(infos.get(currentPosition).getImageUrl().getUrl(), this);
    }

    private void showPermission() {
        // 需要申请的权限集合
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "电话权限", R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_CONTACTS, "请授予联系人权限,否则无法展示", R.drawable.permission_ic_contacts));
        HiPermission.create(this)
                .permissions(permissionItems)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        Log.d("MainTabActivity", "onClose");
                    }

                    @Override
                    public void onFinish() {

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
