/*
 * Splash screen that starts the main tab screen either after a splash ad or after a two-second
 * wait. onCreate sets up the window, initializes Bmob and a shimmering title, then decides on the
 * ad. If SharePreUtil already holds the ads flag, the SplashAD is shown in the all container at
 * once. Otherwise a Bmob query for one AdsVisible record chooses between saving the flag and
 * showing the ad, or the delayed jump. The jump runs from onADDismissed, or through handler, whose
 * message starts MainTabActivity and finishes this activity; onNoAD also falls back to handler.
 */
package com.braterex.sajiao.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.update.BmobUpdateAgent;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.AdsVisible;
import com.braterex.sajiao.ui.view.Shimmer;
import com.braterex.sajiao.ui.view.ShimmerTextView;
import com.braterex.sajiao.utils.SharePreUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class ShanpingActivity extends Activity implements View.OnClickListener, SplashADListener {

    @Bind(R.id.all)
    RelativeLayout all;
    Shimmer shimmer;
    private String apkUrl = "";
    private TextView loginName;
    /**
     * Any message reaching this handler triggers the jump; the what value 1 used by the senders is
     * never examined.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent(ShanpingActivity.this, MainTabActivity.class);
            startActivity(intent);
            finish();//让该页面在跳转到MainTabActivity之后就被销毁
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        setContentView(R.layout.activity_shanping);
        ButterKnife.bind(this);
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        ShimmerTextView tv = (ShimmerTextView) findViewById(R.id.titanic_tv);
        shimmer = new Shimmer();
        // The title shimmers in 3000 ms sweeps after a 200 ms start delay, for 15 repeats.
        shimmer.setRepeatCount(15)
                .setDuration(3000)
                .setStartDelay(200);
        shimmer.start(tv);

        BmobUpdateAgent.initAppVersion();
        // Once the flag is stored as true, later launches skip the query and show the ad straight
        // away; this activity only ever writes true, so a remote switch back to hidden is not seen
        // here afterwards.
        if (SharePreUtil.isAdsVisible(this)) {
            Log.d("ShanpingActivity", "ads from local");
            // This activity is the ad's listener, so its outcome arrives in onADPresent,
            // onADDismissed, onNoAD and the other callbacks below.
            new SplashAD(this, all, "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", this);
        } else {
            BmobQuery<AdsVisible> query = new BmobQuery<>();
            // The query matches a single record by a fixed objectId, and the first result's
            // isVisible decides.
            query.addWhereEqualTo("objectId", "FSy4WWWo");
            query.findObjects(new FindListener<AdsVisible>() {
                @Override
                public void done(List<AdsVisible> list, BmobException e) {
                    if (e == null) {
                        // A failed query, an empty result and a hidden flag all take the same
                        // path: a 2000 ms delay, then the handler opens the main screen.
                        if (list != null && list.size() >= 1) {
                            AdsVisible adsVisible = list.get(0);
                            if (adsVisible.isVisible()) {
                                Log.d("ShanpingActivity", "ads from internet");
                                SharePreUtil.setAdsVisible(true, ShanpingActivity.this);
                                new SplashAD(ShanpingActivity.this, all, "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", ShanpingActivity.this);
                            } else {
                                handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
                            }
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
                        }
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
                    }
                }
            });
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        }
    }

    /**
     * Requests storage and phone-state permissions, each with a label and an icon, and
     * HiPermission reports every outcome to the callback, which only logs it.
     */
    private void showPermission() {
        List<PermissionItem> pmList = new ArrayList<>();
        pmList.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));
        pmList.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "电话", R.drawable.permission_ic_phone));
        HiPermission.create(this)
                .permissions(pmList)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        Log.d("ShanpingActivity", "onClose");
                    }

                    @Override
                    public void onFinish() {
                        Log.d("ShanpingActivity", "onFinish");
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        Log.d("ShanpingActivity", "onDeny");

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        Log.d("ShanpingActivity", "onGuarantee");

                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the wait drops the pending jump to the main screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onADDismissed() {
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onNoAD(AdError adError) {
        // When no ad can be shown, the error message and code are logged and the same 2000 ms
        // fallback used after the query runs.
        Log.d("ShanpingActivity", "add error message:" + adError.getErrorMsg() + ",error code:" + adError.getErrorCode());
        handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
    }

    @Override
    public void onADPresent() {
        Log.d("ShanpingActivity", "onADPresent");
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long l) {

    }
}
