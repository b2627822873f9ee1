/*
 * Registers a new account: the user picks a square-cropped avatar from the gallery, fills in
 * username, password and its confirmation, and taps next. onClick checks username, password, the
 * confirmation match and a picked avatar in that order, and stops at the first failure with an
 * error on the matching input layout and an Alerter banner. When all checks pass, a progress
 * dialog opens and a chain of asynchronous Bmob callbacks runs: uploadImage stores the avatar
 * file, sendUser signs up a SajiaoUser holding it, and login signs that user in and closes the
 * activity. Every failure path shows a banner and dismisses the dialog through hideDialogLoading.
 */
package com.braterex.sajiao.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.SajiaoUser;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.tapadoo.alerter.Alerter;

import es.dmoral.toasty.Toasty;

import java.io.File;

/**
 * Extending TakePhotoActivity supplies getTakePhoto and the takeSuccess, takeFail and takeCancel
 * callbacks that report the gallery pick.
 */
public class RegisterActivity extends TakePhotoActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.next)
    TextView send;
    @Bind(R.id.zhuceontit)
    RelativeLayout zhuceontit;
    @Bind(R.id.username_et)
    EditText usernameEt;
    @Bind(R.id.relativeLayout_username)
    TextInputLayout relativeLayoutUsername;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.relativeLayout_password)
    TextInputLayout relativeLayoutPassword;
    @Bind(R.id.re_password_et)
    EditText rePasswordEt;
    @Bind(R.id.relativeLayout_re_password)
    TextInputLayout relativeLayoutRePassword;
    @Bind(R.id.avatar)
    ImageView avatar;
    /**
     * avatarPath and isSuccess are set together by takeSuccess, and next is refused while the path
     * is empty or no pick has succeeded.
     */
    private String avatarPath = "";
    private boolean isSuccess = false;
    /**
     * username and password are copied from the inputs on each tap of next, then read again in
     * uploadImage's callback when it calls sendUser.
     */
    private String username;
    private String password;
    /**
     * Only the latest dialog is kept here, and hideDialogLoading dismisses that one.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        // Binding must come after setContentView, since the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.avatar, R.id.back, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar:  //添加图片
                // The pick writes its cropped result to a fresh file from getUri using square crop
                // options; the outcome arrives later in takeSuccess, takeFail or takeCancel.
                TakePhoto takePhoto = getTakePhoto();
                Uri imageUri = getUri();
                takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                break;
            case R.id.back:
                finish();
                break;
            case R.id.next:
                username = usernameEt.getText().toString();
                password = passwordEt.getText().toString();
                // The confirmation must equal the password; it is checked after the password.
                String rePassword = rePasswordEt.getText().toString();
                // Each check that passes clears its own layout's error, so a message from an
                // earlier tap disappears once the input is fixed; checks after the first failure
                // are not reached, so their old errors stay visible.
                if (TextUtils.isEmpty(username)) {
                    relativeLayoutUsername.setErrorEnabled(true);
                    relativeLayoutUsername.setError("用户名不能为空");
                    toast("出错了", "用户名不能为空~");
                    return;
                } else {
                    relativeLayoutUsername.setErrorEnabled(false);
                }
                if (TextUtils.isEmpty(password)) {
                    relativeLayoutPassword.setErrorEnabled(true);
                    relativeLayoutPassword.setError("密码不能为空");
                    toast("出错了", "密码不能为空~");
                    return;
                } else {
                    relativeLayoutPassword.setErrorEnabled(false);
                }
                // equals compares the exact text, so "abc" and "abc " differ, and an empty
                // confirmation fails here whenever the password is non-empty.
                if (!password.equals(rePassword)) {
                    relativeLayoutRePassword.setErrorEnabled(true);
                    relativeLayoutRePassword.setError("两次密码不一致");
                    toast("出错了", "两次密码不一致~");
                    return;
                } else {
                    relativeLayoutRePassword.setErrorEnabled(false);
                }
                // Both a stored path and a successful pick are required before any network work
                // starts.
                if (TextUtils.isEmpty(avatarPath) || !isSuccess) {
                    toast("出错了", "请添加头像~");
                    return;
                }
                // The dialog cannot be cancelled, so it stays up until a callback in uploadImage,
                // sendUser or login calls hideDialogLoading.
                showDialogLoading("正在注册...");
                uploadImage(avatarPath);
                break;
        }
    }

    /**
     * @return Uri
     * @Description: 获取Uri
     */
    public Uri getUri() {
        // Names the file after the current time in milliseconds inside a temp folder on external
        // storage, so picks made at different milliseconds get distinct files; mkdirs creates the
        // folder on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    /**
     * 使用TakPhoto自带裁切工具
     *
     * @return 裁切参数
     */
    public CropOptions getCropOptions() {
        // An aspect ratio of 1 to 1 makes the crop square.
        return new CropOptions.Builder()
                .setAspectX(1)
                .setAspectY(1)
                .setWithOwnCrop(true)
                .create();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The image's original path is kept for uploadImage to read later, and Glide loads that
        // same path into the avatar view as a preview.
        isSuccess = true;
        TImage image = result.getImage();
        avatarPath = image.getOriginalPath();
        Glide.with(this).load(avatarPath).into(avatar);
    }

    private void uploadImage(String path) {
        // The file is uploaded with uploadblock; only a null exception moves on to sign-up, with
        // the username and password captured when next was tapped.
        final BmobFile bmobFile = new BmobFile(new File(path));
        bmobFile.uploadblock(new UploadFileListener() {

            @Override
            public void done(BmobException e) {
                if (e == null) {
                    sendUser(password, username, bmobFile);
                } else {
                    hideDialogLoading();
                    toast("失败了", "注册失败了~~");
                }
            }

        });
    }


    private void sendUser(final String password, final String username, BmobFile bmobFile) {
        // The new user carries the uploaded avatar file; on a successful signUp, login is called
        // with the same credentials.
        SajiaoUser sajiaoUser = new SajiaoUser();
        sajiaoUser.setPassword(password);
        sajiaoUser.setAvatarPath(bmobFile);
        sajiaoUser.setUsername(username);
        sajiaoUser.setUserFrom("zhuce");
        sajiaoUser.signUp(new SaveListener<SajiaoUser>() {
            @Override
            public void done(SajiaoUser s, BmobException e) {
                if (e == null) {
                    login(username, password);
                } else {
                    // Every sign-up error, whatever its cause, shows this same banner before the
                    // dialog closes.
                    toast("注册失败", "用户名已经存在了哦~");
                    hideDialogLoading();
                }
            }
        });
    }

    private void login(String username, String password) {
        SajiaoUser sajiaoUser = new SajiaoUser();
        sajiaoUser.setUsername(username);
        sajiaoUser.setPassword(password);
        sajiaoUser.login(new SaveListener<SajiaoUser>() {
            @Override
            public void done(SajiaoUser sajiaoUser, BmobException e) {
                // On success the new user's object id is logged, a success toast appears and the
                // activity closes; the dialog is dismissed on both outcomes.
                if (e == null) {
                    Log.d("RegisterActivity", sajiaoUser.getObjectId());
                    Toasty.success(RegisterActivity.this, "恭喜您，注册成功!", Toast.LENGTH_SHORT, true).show();
                    finish();
                } else {
                    toast("注册失败", "用户名已经存在了哦~");
                }
                hideDialogLoading();
            }
        });
    }


    private void toast(String title, String content) {
        // Shows the title and content in an Alerter banner with the app's primary colour.
        Alerter.create(this)
                .setTitle(title)
                .setBackgroundColor(R.color.colorPrimary)
                .setText(content)
                .show();
    }

    public void showDialogLoading(String title) {
        // A new dialog is built on each call, and three dots are appended to the given title.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
        pDialog.setTitleText(title + "...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void hideDialogLoading() {
        // The null check covers calls made before showDialogLoading has ever run.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
