package com.jph.takephoto.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Stand-in for the photo-taking library: asks the system for a picture, cuts the picked one to the
 * crop aspect around its centre, writes it as JPEG to the file of the given Uri and reports the result.
 */
public class TakePhoto {
    static final int REQUEST_PICK = 0x7a11;

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri outUri;
    private CropOptions crop;

    TakePhoto(Activity activity, Fragment fragment, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        crop = options;
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        if (fragment != null) fragment.startActivityForResult(intent, REQUEST_PICK);
        else activity.startActivityForResult(intent, REQUEST_PICK);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Bitmap src = null;
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            src = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        if (src == null || outUri == null) {
            listener.takeFail(new TResult(null), "图片读取失败");
            return;
        }
        int w = src.getWidth(), h = src.getHeight(), ax = crop.getAspectX(), ay = crop.getAspectY();
        int cw = w, ch = h;
        // The cut is always the largest centred region of the crop aspect, where the library lets
        // the user place the crop; for example, a 4000×3000 picture at 1:1 gives cw = 3000 and is
        // cut from x = 500.
        if ((long) w * ay > (long) h * ax) cw = Math.max(1, h * ax / ay);
        else ch = Math.max(1, w * ay / ax);
        Bitmap out = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        File file = new File(outUri.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            listener.takeFail(new TResult(null), e.getMessage());
            return;
        }
        listener.takeSuccess(new TResult(new TImage(file.getPath())));
    }
}
