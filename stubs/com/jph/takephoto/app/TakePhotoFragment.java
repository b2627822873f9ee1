package com.jph.takephoto.app;

import android.app.Fragment;
import android.content.Intent;

import com.jph.takephoto.model.TResult;

/** Stand-in for the photo-taking library's base fragment: owns a TakePhoto and hands it the pick result. */
public class TakePhotoFragment extends Fragment implements TakePhoto.TakeResultListener {
    /**
     * Unlike the library, the pending Uri and crop are not kept in saved state, so a recreated
     * screen reports takeFail.
     */
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) takePhoto = new TakePhoto(getActivity(), this, this);
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
