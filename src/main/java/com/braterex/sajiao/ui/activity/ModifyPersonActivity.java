/*
 * Lets the signed-in user change their nickname and avatar and save both to the Bmob user record.
 * initView fills the nickname box from the current SajiaoUser. Tapping the avatar row starts
 * TakePhoto's gallery pick with a square crop, and takeSuccess stores the picked file's path in
 * avatarPath and previews it. The publish button then does one of two things: it updates the
 * nickname alone, or, when a file exists at avatarPath, it uploads that file first and saves it
 * with the nickname. A blocking progress dialog stays up until the last callback returns.
 */
package com.braterex.sajiao.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.SajiaoUser;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.tapadoo.alerter.Alerter;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class ModifyPersonActivity extends TakePhotoActivity {

    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.modify_avatar)
    RelativeLayout modifyAvatar;
    @Bind(R.id.modify_nickname)
    EditText modifyNickname;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.right_btn)
    ImageButton rightBtn;
    /**
     * Progress dialog for an in-flight save; each showDialogLoading call replaces it, and it is
     * null until the first call.
     */
    private SweetAlertDialog pDialog;
    private String username;
    private String password;
    /**
     * Local path of the cropped image set in takeSuccess; the save step checks whether a file
     * exists here to choose between the nickname-only and the upload-then-update paths.
     */
    private String avatarPath = "";
    private boolean isSuccess = false;

    private SajiaoUser user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_person);
        ButterKnife.bind(this);
        title.setText("信息修改");
        rightBtn.setImageResource(R.mipmap.sajiaopk_publish);
        rightBtn.setImageResource(R.mipmap.publish);
        initView();
    }

    public void initView() {
        // Reads the logged-in user with no null check, so this screen must only be opened while a
        // user is signed in; PersonActivity starts it only after isLogin returns true.
        user = SajiaoUser.getCurrentUser(SajiaoUser.class);
        if (user.getAvatarPath()!=null && !TextUtils.isEmpty(user.getAvatarPath().getUrl())) {
        }
        // Prefills with the nickname, or with the login username when no nickname is set, and puts
        // the caret at the end; e.g. "abc" places the cursor at index 3.
        if (!TextUtils.isEmpty(user.getNickName())) {
            modifyNickname.setText(user.getNickName());
            modifyNickname.setSelection(user.getNickName().length());
        } else {
            modifyNickname.setText(user.getUsername());
            modifyNickname.setSelection(user.getUsername().length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.modify_avatar, R.id.back, R.id.right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_avatar:
                //相册选择
                getTakePhoto().onPickFromGalleryWithCrop(getUri(), getCropOptions());
                break;
            case R.id.back:
                finish();
                break;
            case R.id.right_btn:
                final String nickName = modifyNickname.getText().toString();
                // An empty nickname is rejected before any network call, so no dialog is shown for
                // it.
                if (TextUtils.isEmpty(nickName)) {
                    toast("提示", "昵称不能为空~~");
                } else {
                    showDialogLoading("正在修改");
                    // With no picked image file, only the nickname changes. Otherwise the image is
                    // uploaded first, so the BmobFile can then be stored on the user.
                    if (!new File(avatarPath).exists()) {
                        user.setNickName(nickName);
                        user.update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                                // The dialog is dismissed on both success and failure; on success
                                // the screen closes, and PersonActivity re-reads the user in its
                                // onResume.
                                hideDialogLoading();
                                if (e == null) {
                                    finish();
                                    Toasty.success(ModifyPersonActivity.this, "修改成功").show();
                                } else {
                                    toast("失败了", "修改失败喽~");
                                }
                            }
                        });
                    } else {
                        final BmobFile file = new BmobFile(new File(avatarPath));
                        file.upload(new UploadFileListener() {
                            @Override
                            public void done(BmobException e) {
                                // Avatar and nickname are set on the user only after the upload
                                // succeeds, so a failed upload sends no update.
                                if (e == null) {
                                    user.setAvatarPath(file);
                                    user.setNickName(nickName);
                                    user.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            hideDialogLoading();
                                            if (e == null) {
                                                finish();
                                                Toasty.success(ModifyPersonActivity.this, "修改成功").show();
                                            } else {
                                                toast("失败了", "修改失败喽~");
                                            }
                                        }
                                    });
                                } else {
                                    // On upload failure the dialog must be hidden here, since no
                                    // update callback will run to hide it.
                                    hideDialogLoading();
                                    toast("失败了", "修改失败喽~");
                                }
                            }
                        });
                    }
                }
                break;
        }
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
        // Runs after the pick and crop finish; nothing is uploaded until the publish button is
        // pressed.
        isSuccess = true;
        TImage image = result.getImage();
        avatarPath = image.getOriginalPath();
        Glide.with(this).load(avatarPath).into(avatar);
    }

    public Uri getUri() {
        // Names the file by the current millisecond count, so picks do not overwrite each other;
        // e.g. 1234 gives temp/1234.jpg under external storage. The parent folder is created if it
        // is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    /**
     * 裁剪
     */
    public CropOptions getCropOptions() {
        // A 1:1 aspect keeps the avatar square; setWithOwnCrop makes TakePhoto use its own
        // cropper.
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
    }

    private void toast(String title, String content) {
        Alerter.create(this)
                .setTitle(title)
                .setBackgroundColor(R.color.colorPrimary)
                .setText(content)
                .show();
    }

    public void showDialogLoading(String title) {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
        pDialog.setTitleText(title + "...");
        // Not cancelable, so the user cannot dismiss it before the save callbacks run.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void hideDialogLoading() {
        // Guards against a call made before any dialog was created.
        if (pDialog != null) {
            pDialog.dismiss();
        }

    }
}
