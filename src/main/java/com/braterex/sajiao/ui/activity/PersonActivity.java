/*
 * Shows the personal center. On each resume it reads the current SajiaoUser, shows their avatar
 * and nickname or a login prompt, and caches that user for click handling. onClick routes each
 * row: profile editing and the "my" rows go through isLogin, which redirects to LoginActivity when
 * no user is cached. Feedback, store rating and text sharing need no login. Two toggle rows flip
 * boolean flags kept by SharePreUtil and swap their icons to match.
 */
package com.braterex.sajiao.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.utils.SharePreUtil;

import es.dmoral.toasty.Toasty;

public class PersonActivity extends BaseActivity {


    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.level)
    TextView level;
    @Bind(R.id.first)
    RelativeLayout first;
    @Bind(R.id.my_sajiao)
    RelativeLayout mySajiao;
    @Bind(R.id.my_mengzhao)
    RelativeLayout myMengzhao;
    @Bind(R.id.my_advice)
    RelativeLayout myAdvice;
    @Bind(R.id.my_comment)
    RelativeLayout myComment;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.right_btn)
    ImageButton rightBtn;
    @Bind(R.id.setting_show_kaiguan)
    ImageView settingShow;
    @Bind(R.id.share_to_ta_show)
    ImageView shareToShow;
    @Bind(R.id.my_share)
    RelativeLayout myShare;

    private SajiaoUser user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Layout for this screen; every view bound in onCreate must exist in it.
     */
    @Override
    public int getContentViewRes() {
        return R.layout.activity_person;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (SharePreUtil.isPhoneSetting(this)) {
            settingShow.setImageResource(R.mipmap.set_open);
        } else {
            settingShow.setImageResource(R.mipmap.set_close);
        }
        if (SharePreUtil.isShareToTaShow(this)) {
            shareToShow.setImageResource(R.mipmap.set_open);
        } else {
            shareToShow.setImageResource(R.mipmap.set_close);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        back.setVisibility(View.GONE);
        title.setText("个人中心");
        rightBtn.setVisibility(View.GONE);
        // Re-read on every resume, so the header reflects a login or a profile edit made in
        // another screen; isLogin relies on this cached value.
        user = SajiaoUser.getCurrentUser(SajiaoUser.class);
        if (user == null) {
            initNoLogin();
        } else {
            // The avatar loads only when the user has a file with a non-empty URL; otherwise the
            // image from the layout stays.
            if (user.getAvatarPath()!=null&&!TextUtils.isEmpty(user.getAvatarPath().getUrl())) {
                Glide.with(this).load(user.getAvatarPath().getUrl()).into(avatar);
            }
            // Falls back to the login username when no nickname is set, matching the prefill in
            // ModifyPersonActivity.
            if (!TextUtils.isEmpty(user.getNickName())) {
                nickname.setText(user.getNickName());
            } else {
                nickname.setText(user.getUsername());
            }
            level.setVisibility(View.VISIBLE);
        }
    }

    private void initNoLogin() {
        nickname.setText("点击去登录");
        level.setVisibility(View.GONE);
    }

    @OnClick({R.id.first, R.id.my_sajiao, R.id.my_mengzhao, R.id.my_advice, R.id.my_comment, R.id.avatar, R.id.setting_show_kaiguan, R.id.share_to_ta_show, R.id.my_share})
    public void onClick(View view) {
        switch (view.getId()) {
            // The avatar sits in the first row and opens what the row opens.
            case R.id.avatar:
            case R.id.first:
                if (isLogin()) {
                    Intent intent = new Intent(this, ModifyPersonActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_sajiao:
                if (isLogin()) {

                }
                break;
            case R.id.my_mengzhao:
                if (isLogin()) {
                    Intent intent = new Intent(this, XiuzhaoActivity.class);
                    intent.putExtra("isPerson",true);
                    startActivity(intent);
                }
                break;
            case R.id.my_advice:
                Intent intent = new Intent(this, AdviceActivity.class);
                startActivity(intent);
                break;
            case R.id.my_comment:
                try {
                    // Opens this app's store page through a market URI. When no installed app
                    // handles it, startActivity throws, and the banner says the app may not be
                    // listed yet.
                    Uri uri = Uri.parse("market://details?id="+ getPackageName());
                    Intent intents = new Intent(Intent.ACTION_VIEW,uri);
                    intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intents);
                } catch (Exception e) {
                    topToast("提示", "软件可能还没在相应应用商店上线，上线后再好评吧");
                }
                break;
            case R.id.setting_show_kaiguan:
                // The icon and the stored flag change together, so the icon always shows the saved
                // value; e.g. a stored true becomes false and shows set_close.
                if (SharePreUtil.isPhoneSetting(PersonActivity.this)) {
                    settingShow.setImageResource(R.mipmap.set_close);
                    SharePreUtil.setPhoneSetting(false,PersonActivity.this);
                } else {
                    settingShow.setImageResource(R.mipmap.set_open);
                    SharePreUtil.setPhoneSetting(true,PersonActivity.this);
                }
                break;
            case R.id.share_to_ta_show:
                if (SharePreUtil.isShareToTaShow(PersonActivity.this)) {
                    shareToShow.setImageResource(R.mipmap.set_close);
                    SharePreUtil.setShareToTaShow(false,PersonActivity.this);
                } else {
                    shareToShow.setImageResource(R.mipmap.set_open);
                    SharePreUtil.setShareToTaShow(true,PersonActivity.this);
                }
                break;
            case R.id.my_share:
                try {
                    // Builds a plain-text share with a subject and body and wraps it in a chooser;
                    // any exception from starting it is ignored.
                    Intent share_intent = new Intent();
                    share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                    share_intent.setType("text/plain");//设置分享内容的类型
                    share_intent.putExtra(Intent.EXTRA_SUBJECT, "来电秀一秀");//添加分享内容标题
                    share_intent.putExtra(Intent.EXTRA_TEXT, "我正在使用来电秀一秀，很好玩，一起来玩吧");//添加分享内容
                    //创建分享的Dialog
                    share_intent = Intent.createChooser(share_intent, "分享至");
                    startActivity(share_intent);
                }catch (Exception e) {

                }
        }
    }

    /**
     * Returns true when onResume found a user. Otherwise it shows a hint toast, opens
     * LoginActivity and returns false, so the caller skips its action.
     */
    private boolean isLogin() {
        if (user == null) {
            Toasty.info(this, "请登录~").show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }
}
