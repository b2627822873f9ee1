/*
 * Shows a feed of photo posts loaded from Bmob page by page, and lets a signed-in user publish a
 * post, preview its photos and report it. onCreate sets up the list and loads the first ten
 * entries, and a scroll listener requests the next page at the bottom, gated by isLoadingMore,
 * which the query callback reopens. initData is the only path that adds entries: it queries
 * approved entries newest first, gathers each entry's image URLs into its photo list, and either
 * appends a page or puts a just-published entry on top. MomentAdapter draws each entry and runs
 * the report, which marks the entry unapproved on the server and removes its row.
 */
package com.braterex.sajiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewHolder;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.bean.XiuzhaoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 秀照
 */

public class XiuzhaoActivity extends BaseActivity implements BGANinePhotoLayout.Delegate,BGAOnRVItemClickListener, BGAOnRVItemLongClickListener,View.OnClickListener {

    /**
     * Request code for the publish screen; onActivityResult reloads only when this code returns
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD_MOMENT = 1;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.right_btn)
    ImageButton rightBtn;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Nine-photo layout tapped last; photoPreviewWrapper reads its photos and tapped position from
     * it.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    private MomentAdapter adapter;
    private boolean isClick = false;

    /**
     * Reports made through this activity instance; the report handler allows one while it is zero.
     */
    private int jubaoCount=0;
    /**
     * Paging gate: true lets a page request start, the scroll listener closes it, and the
     * non-first query callback reopens it.
     */
    private boolean isLoadingMore = true;
    /**
     * Entries backing the adapter; pages are appended here, and item clicks and reports look
     * entries up by position or identity in it.
     */
    private ArrayList<XiuzhaoInfo> infos = new ArrayList<>();
    private boolean isloading = false;
    private boolean isFinished = false;
    /**
     * Taken from the "isPerson" extra; when true, every query returns only the current user's
     * entries.
     */
    private boolean isPerson = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first, since the views below are used right after it.
        super.onCreate(savedInstanceState);
        title.setText("秀照");
        back.setVisibility(View.GONE);
        rightBtn.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            isPerson = intent.getBooleanExtra("isPerson", false);
        }
        // Stays up until hideLoading in the query callback, which runs on success, on an empty
        // result and on failure alike.
        showLoading("加载中...");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MomentAdapter(recyclerView);
        adapter.setOnRVItemClickListener(this);
        adapter.setData(infos);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Loads only while scrolling down with the last row in view: with 10 rows the last
                // index is 9, and 9 >= 10 - 1 triggers a load.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    Log.d("RingIngActivity", "loading more...." + isLoadingMore);
                    if (isLoadingMore) {
                        isLoadingMore = false;
                        Log.d("RingIngActivity", "loading more....");
                        // skip equals the rows already shown, so the second page is skip 10, limit
                        // 10.
                        initData(false, totalItemCount, 10);

                    }
                }

            }
        });

        // First page: the 10 newest entries.
        initData(false, 0, 10);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD_MOMENT) {
            // skip 0 and limit 1 with newest-first order fetch the single newest approved entry,
            // limited to the current user's entries when isPerson is set.
            initData(true, 0, 1);
        }
    }

    /**
     * Builds one Bmob query from skip and limit, resolves each result's photo URLs, and either
     * inserts the first result at the top (isFirst) or appends the page to infos; the callback
     * alone changes the list and the paging gate.
     */
    private void initData(final boolean isFirst, int skip, int limit) {
        BmobQuery<XiuzhaoInfo> query = new BmobQuery<>();
        query.setLimit(limit);
        query.setSkip(skip);
        // Fetches the related user object with each entry, so fillData can read its nickname and
        // avatar.
        query.include("user");

        if (isPerson) {
            query.addWhereEqualTo("user", SajiaoUser.getCurrentUser(SajiaoUser.class));
        }
        // Only approved entries are returned, so an entry reported with setOk(false) does not come
        // back on later loads.
        query.addWhereEqualTo("isOk", true);
        // Newest first, which keeps skip-based pages in a stable order and puts a new post at skip
        // 0.
        query.order("-createdAt");
        query.findObjects(new FindListener<XiuzhaoInfo>() {
            @Override
            public void done(List<XiuzhaoInfo> list, BmobException e) {

                if (e == null) {
                    // An empty result leaves the list as it is. isLoadingMore then stays false, so
                    // scrolling does not ask again.
                    if (list != null && list.size() > 0) {
                        for (XiuzhaoInfo temp : list) {
                            // Collects up to six URLs in field order, skipping empty slots, so an
                            // entry with images one and three gets a two-element list.
                            ArrayList<String> photos = new ArrayList<String>();
                            if (temp.getImagePathOne() != null) {
                                photos.add(temp.getImagePathOne().getUrl());
                            }
                            if (temp.getImagePathTwo() != null) {
                                photos.add(temp.getImagePathTwo().getUrl());
                            }
                            if (temp.getImagePathThree() != null) {
                                photos.add(temp.getImagePathThree().getUrl());
                            }
                            if (temp.getImagePathFour() != null) {
                                photos.add(temp.getImagePathFour().getUrl());
                            }
                            if (temp.getImagePathFive() != null) {
                                photos.add(temp.getImagePathFive().getUrl());
                            }
                            if (temp.getImagePathSix() != null) {
                                photos.add(temp.getImagePathSix().getUrl());
                            }
                            temp.setPhotos(photos);
                        }
                        if (isFirst) {
                            // Takes only the first result and scrolls to the top so the new entry
                            // is seen; the paging gate is left as it was.
                            adapter.addFirstItem(list.get(0));
                            recyclerView.scrollToPosition(0);
                        } else {
                            // Reopens paging only when the page brought entries.
                            isLoadingMore = true;
                            if (list != null && list.size() < 10) {
                                isFinished = false;
                                Log.d("XiuzhaoActivity", "xiao yu 10");
                            }
                            infos.addAll(list);
                            // Hands the grown infos list back to the adapter after appending.
                            adapter.setData(infos);
                        }


                    }
                } else if (!isFirst) {
                    // A failed page opens the gate again, so the next scroll retries it.
                    isLoadingMore = true;
                }
                hideLoading();


            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                // Signed-out users go to login instead of the publish screen, which is started for
                // a result so a successful publish reloads the top entry.
                SajiaoUser sajiaoUser = SajiaoUser.getCurrentUser(SajiaoUser.class);
                if (sajiaoUser == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(this, PublishXiuzhaoActivity.class), REQUEST_CODE_ADD_MOMENT);
                }

                break;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Folder under external storage that the preview screen is given for saving photos.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
        // Row positions index infos directly, since the adapter was given this list.
        XiuzhaoInfo info = infos.get(position);


        ArrayList<String> photos = info.getPhotos();
        // A single photo opens a one-image preview, several open a gallery at the first, and none
        // does nothing.
        if (photos != null && photos.size() == 1) {
            startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, photos.get(0)));
        } else if (photos != null && photos.size() > 1) {
            startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, photos, 0));

        }
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup viewGroup, View view, int i) {
        // Returns false, so a long press is not consumed.
        return false;
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Kept in a field so the preview reads the tapped layout's data and position.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    private void photoPreviewWrapper() {
        if (mCurrentClickNpl != null) {
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            // One photo previews the tapped item alone; several open the gallery at the tapped
            // position.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        }
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int i, String s, List<String> list) {
        // Returns false, so a long press on a photo is not consumed.
        return false;
    }

    @Override
    public int getContentViewRes() {
        // Layout resource id that BaseActivity receives for this screen.
        return R.layout.activity_sajiao_pk;
    }


    /**
     * Renders each XiuzhaoInfo into adapter_xiuzhao_item rows and wires the nine-photo layout and
     * report button to the activity.
     */
    private class MomentAdapter extends BGARecyclerViewAdapter<XiuzhaoInfo> {

        public MomentAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.adapter_xiuzhao_item);
        }

        @Override
        public void removeItem(int position) {
            super.removeItem(position);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, final XiuzhaoInfo info) {
            BGANinePhotoLayout ninePhotoLayout = helper.getView(R.id.npl_item_moment_photos);
            TextView title = helper.getView(R.id.title);
            TextView nickname = helper.getView(R.id.nickname);
            TextView content = helper.getView(R.id.content);
            TextView createdTime = helper.getView(R.id.time);
            ImageView avatar = helper.getView(R.id.avatar);
            Button jubao = helper.getView(R.id.jubao);
            if (TextUtils.isEmpty(info.getTitle())) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(info.getTitle());
            }
            // The content view is hidden for every row.
            content.setVisibility(View.GONE);
            SajiaoUser user = info.getUser();
            if (user != null) {
                // Shows the nickname, falling back to the username when the nickname is empty.
                if (!TextUtils.isEmpty(user.getNickName())) {
                    nickname.setText(user.getNickName());
                } else {
                    nickname.setText(user.getUsername());
                }
            }

            createdTime.setText(info.getCreatedAt());
            // Loads the user's avatar URL when there is one, otherwise the default avatar image.
            if (user != null && user.getAvatarPath() != null && !TextUtils.isEmpty(user.getAvatarPath().getUrl())) {
                Glide.with(XiuzhaoActivity.this)
                        .load(info.getUser().getAvatarPath().getUrl())
                        .into(avatar);

            } else {
                Glide.with(XiuzhaoActivity.this)
                        .load(R.mipmap.register_avatar_add)
                        .into(avatar);
            }


            // Reattaches the activity and delegate on every bind, because onViewRecycled clears
            // them.
            ninePhotoLayout.init(XiuzhaoActivity.this);
            ninePhotoLayout.setDelegate(XiuzhaoActivity.this);
            ninePhotoLayout.setData(info.getPhotos());
            // The entry is stored on the button, so the click handler finds its current row even
            // after a publish has put a row above it.
            jubao.setTag(info);
            jubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After one report, later taps only show a notice.
                    if(jubaoCount>0){
                        topToast("提示","每次打开软件只有一次举报机会哦，请珍惜哦~~");
                    }else{
                        jubaoCount++;
                        // Finds the entry's current index by identity in infos.
                        int position = infos.indexOf(view.getTag());
                        topToast("举报成功","感谢您的举报，我们将尽快处理~");
                        XiuzhaoInfo info = infos.get(position);
                        // Marks the entry unapproved and saves it, which removes it from every
                        // later query.
                        info.setOk(false);
                        info.update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {

                            }
                        });


                        // Removes the row at once instead of waiting for the server update.
                        adapter.removeItem(position);
                    }

                }
            });

        }

        @Override
        public void onViewRecycled(BGARecyclerViewHolder holder) {
            // Clears the activity and delegate from a recycled row's photo layout; fillData sets
            // them again on the next bind.
            super.onViewRecycled(holder);
            BGANinePhotoLayout ninePhotoLayout = holder.getViewHolderHelper().getView(R.id.npl_item_moment_photos);
            ninePhotoLayout.init(null);
            ninePhotoLayout.setDelegate(null);
        }
    }
}
