/*
 * Lists the user's own show images as local file paths, newest first. At creation it loads the
 * saved paths from SharePreUtil into infos. The add button starts a gallery pick with a 3:4 crop
 * into a new temp file. takeSuccess puts the result at the front, saves the list back, and marks
 * that path as the one in use and as the laidian path. It then shows a success dialog that offers
 * a preview. When the share-to-TaShow setting is on, the image uploads at once; otherwise the
 * dialog offers a button that starts the upload. The upload sends the file as a BmobFile and then
 * saves a TaXiu record that points at it.
 */
package com.braterex.sajiao.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.bean.TaXiu;
import com.braterex.sajiao.ui.activity.PreviewActivity;
import com.braterex.sajiao.ui.adapter.MyShowFragmentAdapter;
import com.braterex.sajiao.utils.SharePreUtil;
import com.braterex.sajiao.utils.SpaceItemDecoration;
import com.jaydenxiao.guider.HighLightGuideView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

@SuppressLint("ValidFragment")
public class MyShowFragment extends TakePhotoFragment implements View.OnClickListener{

    private ImageButton addShow;
    private String mTitle;

    private RecyclerView recyclerView;
    private MyShowFragmentAdapter adapter;

    /**
     * Backs the adapter directly, so every change here must be followed by a notify call; index 0
     * is the newest image.
     */
    private ArrayList<String> infos = new ArrayList<>();

    public static MyShowFragment getInstance(String title) {
        MyShowFragment sf = new MyShowFragment();
        sf.mTitle = title;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved paths come back as a HashSet, so at startup they are in the set's iteration
        // order rather than newest first.
        HashSet<String> sets = SharePreUtil.getMyShowList(getActivity());
        for(String path: sets){
            infos.add(path);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root, the layout parameters on the layout's root are not applied against
        // container.
        return inflater.inflate(R.layout.fragment_my_show,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addShow = (ImageButton) getView().findViewById(R.id.add_show);
        addShow.setOnClickListener(this);

        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin)));

        adapter = new MyShowFragmentAdapter(infos,getActivity());
        recyclerView.setAdapter(adapter);

        // The highlight guide shows once, because the flag is cleared right after it is displayed.
        if(SharePreUtil.isMyShowGuide(getActivity())) {
            HighLightGuideView.builder(getActivity())
                    .addHighLightGuidView(addShow, R.mipmap.create_my_show)
                    .setHighLightStyle(2)
                    .show();
            SharePreUtil.setMyShowGuide(false,getActivity());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_show:
                //添加我的秀。
                File file=new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists())file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                TakePhoto takePhoto = getTakePhoto();

                takePhoto.onPickFromGalleryWithCrop(imageUri,getCropOptions());
            // The add_show case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }


    private CropOptions getCropOptions() {
        // Asks for a 3:4 (width:height) crop done by the photo library's own cropper.
        return new CropOptions.Builder().setAspectX(3).setAspectY(4).setWithOwnCrop(true).create();
    }

    @Override
    public void takeSuccess(final TResult result) {
        super.takeSuccess(result);
        Log.d("MyShowFragment","path:"+result.getImage().getOriginalPath());
        // The new path goes to index 0 and the insert is announced before scrolling, so the list
        // shows it at the top.
        infos.add(0,result.getImage().getOriginalPath());
        adapter.notifyItemInserted(0);
        recyclerView.scrollToPosition(0);

        Log.d("MyShowFragment","takeSuccess");
        // The set drops duplicate paths and any ordering, so the saved list does not keep
        // newest-first order.
        HashSet<String> paths = new HashSet<>();
        for(String s: infos){
            paths.add(s);
        }
        SharePreUtil.setMyShowList(paths,getActivity());
        // Position 0 is the image just inserted, which becomes the one in use.
        SharePreUtil.setUseShowPosition(0,getActivity());
        SharePreUtil.setLaidianPath(result.getImage().getOriginalPath(),getActivity());

        SweetAlertDialog dialog =new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("设置成功~")
                .setContentText("您可以分享到Ta的秀或者预览试试效果~")
                .setConfirmButton("预览~", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        // Reads index 0 at tap time, which is the new image unless another was
                        // added before the tap.
                        intent.putExtra("url",infos.get(0));
                        getActivity().startActivity(intent);
                        sweetAlertDialog.cancel();
                    }
                });
        // With the setting on, the upload starts at once and the dialog offers only the preview;
        // otherwise it also offers a share button that starts the upload.
        if(SharePreUtil.isShareToTaShow(getActivity())) {
            uploadImage(result.getImage().getOriginalPath());
        }else {
            dialog.setCancelButton("分享到Ta的秀", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    uploadImage(result.getImage().getOriginalPath());
                }
            });
        }
        dialog.show();

        // Every earlier row moved down by one, so all rows are rebound to pick up their new
        // positions.
        adapter.notifyItemRangeChanged(0,infos.size());
    }

    private void uploadImage(String originalPath) {
        // With no signed-in user, the record is saved without a user.
        final SajiaoUser user = SajiaoUser.getCurrentUser(SajiaoUser.class);
        // The application context outlives this screen, so the result toasts still show when the
        // user has left before the upload or the save completes.
        final Context context = getActivity().getApplicationContext();
        File f = new File(originalPath);
        final BmobFile file = new BmobFile(f);
        final TaXiu xiu = new TaXiu();
        if(user != null) {
            xiu.setUser(user);
        }
        // The record is saved only after the upload succeeds, so it always refers to an uploaded
        // file; each step's failure shows its own toast.
        file.upload(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
                if(e==null){
                    xiu.setImagePath(file);
                    xiu.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            if(e==null){
                                Toast.makeText(context,"恭喜您分享到了Ta的秀",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context,"分享失败："+e.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }else{
                    Toast.makeText(context,"分享失败：" + e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Log.d("MyShowFragment","takeFail");
        // A failed pick shows the same message as a cancelled one.
        Toast.makeText(getActivity(),"您取消了授权",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(getActivity(),"您取消了授权",Toast.LENGTH_SHORT).show();
        Log.d("MyShowFragment","takeCancel");
    }
}
