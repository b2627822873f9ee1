/*
 * Lets the user write a text, attach up to six photos and publish them as a XiuzhaoInfo record.
 * Photo choices come back from the BGA picker or preview activities through onActivityResult. They
 * go into both the nine-photo layout and imageFilePath, and the class keeps the two in step. The
 * right button uploads the paths with BmobFile.uploadBatch, fills the record's image slots from
 * the results and then saves the record. With no photos the record is saved at once. The loading
 * dialog shown on publish is hidden when an upload fails or when the save finishes.
 */
package com.braterex.sajiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadBatchListener;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.bean.XiuzhaoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishXiuzhaoActivity extends BaseActivity implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate {
    private static final String EXTRA_MOMENT = "EXTRA_MOMENT";
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    @Bind(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout add_photos;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.right_btn)
    ImageButton rightBtn;
    @Bind(R.id.et_add_content)
    EditText add_content;
    @Bind(R.id.title)
    TextView title;
    private boolean isClick = false;//是否点击图片控件
    /**
     * Local paths of the chosen photos, mirrored from the layout's data. This is the list that is
     * actually uploaded, so it must match what the layout shows.
     */
    private ArrayList<String> imageFilePath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNinePhoto();
        back.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        rightBtn.setImageResource(R.mipmap.publish);
        title.setText("发布秀照");
    }

    private void initNinePhoto() {
        add_photos.setIsPlusSwitchOpened(true);//是否开启点击号添加图片功能
        add_photos.setIsSortable(false);//是否开启拖拽排序功能
        add_photos.setMaxItemCount(6);//最多6张图片
        add_photos.setDelegate(this);//关联代理，本类继承自BGASortableNinePhotoLayout.Delegate
        add_photos.init(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_btn:
                String content = add_content.getText().toString();
                // Empty text blocks publishing even when photos are chosen. The loading dialog is
                // shown only on the path that later hides it.
                if (!TextUtils.isEmpty(content)) {
                    showLoading("正在上传...");
                    uploadPhotos(content);
                } else {
                    Toast.makeText(PublishXiuzhaoActivity.this, "别忘记填写内容哦~", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //通过uploadBatch方法批量上传图片，完成后再保存秀照信息

    private void uploadPhotos(String content) {
        // Every field except the image slots is set before any upload, so both paths below save
        // the same base record.
        SajiaoUser user = SajiaoUser.getCurrentUser(SajiaoUser.class);
        final XiuzhaoInfo info = new XiuzhaoInfo();
        info.setUser(user);
        info.setTitle(content);
        info.setCommentNumber(0);
        info.setOk(true);
        int length = imageFilePath.size();
        if (length == 0) {
            uploadHuatiInfo(info);
        } else {
            // uploadBatch takes an array, so the list is copied into one. filePaths is final so
            // the listener can compare against its length.
            final String[] filePaths = new String[length];
            for (int i = 0; i < length; i++) {
                filePaths[i] = imageFilePath.get(i);
            }

            BmobFile.uploadBatch(filePaths, new UploadBatchListener() {
                @Override
                public void onSuccess(List<BmobFile> files, List<String> list1) {
                    // Each callback fills the slot matching the current size of files: a list of
                    // three sets slot three from files.get(2). The record is saved only once the
                    // returned list holds one entry per path, for example 3 of 3.
                    fillDataWithImage(files, info);
                    if (list1.size() == filePaths.length) {
                        //说明全部上传成功
                        uploadHuatiInfo(info);
                    }

                }

                @Override
                public void onError(int statuscode, String errormsg) {
                    Log.d("PublishHuatiActivity", errormsg);
                    // On error the record is not saved and imageFilePath is kept, so the user can
                    // tap publish again.
                    hideLoading();
                    topToast("失败了~", "上传失败噢，" + errormsg);
                }

                @Override
                public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {
                }
            });
        }
    }

    /**
     * Sets exactly one image slot, the one whose number equals the list size, taken from the last
     * element. A null list, or a size outside 1 to 6, changes nothing.
     */
    private void fillDataWithImage(List<BmobFile> files, XiuzhaoInfo info) {
        if (files != null) {
            int size = files.size();
            switch (size) {
                case 1:
                    info.setImagePathOne(files.get(0));
                    break;
                case 2:
                    info.setImagePathTwo(files.get(1));
                    break;
                case 3:
                    info.setImagePathThree(files.get(2));
                    break;
                case 4:
                    info.setImagePathFour(files.get(3));
                    break;
                case 5:
                    info.setImagePathFive(files.get(4));
                    break;
                case 6:
                    info.setImagePathSix(files.get(5));
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadHuatiInfo(XiuzhaoInfo info) {
        // save runs asynchronously, and done hides the loading dialog on both outcomes.
        info.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                hideLoading();
                if (e == null) {
                    //上传成功,清除list<filepath>数据，否则再次发帖会累加
                    imageFilePath.clear();
                    Intent intent = new Intent();
                    // RESULT_OK tells the launching activity that a new record was saved. The
                    // intent carries no extras.
                    setResult(RESULT_OK, intent);
                    finish();
                    toast("恭喜你，上传成功~");
                } else {
                    // On failure the activity stays open with its text and photos, so publishing
                    // can be retried.
                    toast("上传失败了~");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        //开启bga图片选择控件
        isClick = true;
        // Photos taken with the camera inside the picker are stored in this folder on external
        // storage.
        File mTakePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        // The picker receives the current selection and the maximum of 6, so at most six photos
        // can be selected in total.
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, mTakePhotoDir, add_photos.getMaxItemCount(), add_photos.getData(), false)
                , REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Both the layout and imageFilePath drop the photo so the upload list matches the screen.
        // remove(Object) drops only the first equal path.
        add_photos.removeItem(position);
        imageFilePath.remove(model);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        //预览图片
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(PublishXiuzhaoActivity.this, add_photos.getMaxItemCount()
                , models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is applied only with RESULT_OK, so a cancelled pick leaves the current
        // selection unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            add_photos.setData(BGAPhotoPickerActivity.getSelectedImages(data));
            //返回的是完整的已选列表，先清空避免重复
            imageFilePath.clear();
            imageFilePath.addAll(BGAPhotoPickerActivity.getSelectedImages(data));

        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // Any result for the preview request replaces both the layout data and imageFilePath
            // with the preview's selected list.
            add_photos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
            imageFilePath.clear();
            imageFilePath.addAll(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    @Override
    public int getContentViewRes() {
        return R.layout.activity_publish_xiuzhao;
    }
}
