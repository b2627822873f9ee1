/*
 * Shows one item passed in through the launching Intent: its image, a review text and a rating
 * from extras, a play button for its audio, share and back buttons, and a list of user comments
 * loaded from Bmob. onCreate binds the views, reads the item into info, wires the buttons, then
 * calls initData(true) to fill listContainer with the existing comments. Posting a comment runs
 * from commentBt to toastComment, which collects the text, to sendComment, which saves it;
 * initData(false) then adds only the newest row, at the top. The count field is shared with the play
 * handler to decide when ads are shown.
 */
package com.braterex.sajiao.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.NvShengSajiao;
import com.braterex.sajiao.bean.SajiaoPKCommentInfo;
import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.imp.OnCompeleteListener;
import com.braterex.sajiao.imp.OnTextSaveListener;
import com.braterex.sajiao.ui.dialog.ComentDialog;
import com.braterex.sajiao.utils.AppUtils;
import com.braterex.sajiao.utils.Player;
import com.tapadoo.alerter.Alerter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ShouyeDetailActivity extends BaseActivity {
    public static final String DIANPING_CONTENT_TRANSITION_NAME = "DIANPING_CONTENTtransitionImage";
    public static final String DIANPING_TRANSITION_NAME = "DIANPINGtransitionImage";
    public static final String IMAGE_TRANSITION_NAME = "transitionImage";
    public static final String PLAY_BT_TRANSITION_NAME = "PLAY_BTtransitionImage";
    public static final String RATING_TEXT_TRANSITION_NAME = "RATING_TEXTtransitionImage";
    public static final String RATING_TRANSITION_NAME = "RATINGtransitionImage";
    public static final String SHARE_BT_TRANSITION_NAME = "SHARE_BTtransitionImage";

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.play_bt)
    ImageView playBt;

    @Bind(R.id.share_bt)
    ImageView shareBt;
    @Bind(R.id.comment_tv)
    TextView commentTv;
    @Bind(R.id.comment_content_tv)
    TextView commentContentTv;
    @Bind(R.id.sajiaoTitle)
    TextView sajiaoTitle;
    @Bind(R.id.rating)
    RatingBar ratingBar;
    @Bind(R.id.detail_list_container)
    LinearLayout listContainer;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.comment_button)
    TextView commentBt;

    /**
     * Item shown on this screen, taken from the "info" extra. It must be present, because onCreate
     * dereferences it at once. Its object id keys both the comment query and every new comment.
     */
    private NvShengSajiao info;
    /**
     * Cleared after each successful post. Rows are rendered straight into listContainer, not from
     * this list.
     */
    private ArrayList<SajiaoPKCommentInfo> infos = new ArrayList<SajiaoPKCommentInfo>();
    @Override
    public int getContentViewRes() {
        return R.layout.activity_shouye_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any bound field is used, since those views are null until then.
        ButterKnife.bind(this);
        initBar();
        Intent intent = getIntent();
        info = (NvShengSajiao) intent.getSerializableExtra("info");
        Glide.with(this).load(info.getImageUrl().getUrl()).into(image);
        commentContentTv.setText(intent.getStringExtra("dianping"));
        // Falls back to 3.5 stars when the caller passes no rating.
        ratingBar.setRating(intent.getFloatExtra("rating", 3.5f));
        playBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap counts, and ads show on even counts: taps 2, 4 and 6 show one, taps 1,
                // 3 and 5 do not.
                count++;
                if(count%2 == 0) {
                    AppUtils.ads(ShouyeDetailActivity.this);
                }
                Player player = Player.getInstance();
                // The item's play flag decides the toggle. False starts streaming the voice URL
                // and switches to the pause icon; true pauses the shared Player and restores the
                // play icon.
                if(!info.isPlay()) {
                    player.playUrl(info.getYuyingUrl().getUrl());
                    info.setPlay(true);
                    playBt.setImageResource(R.mipmap.icon_pase);
                } else {
                    player.pause();
                    info.setPlay(false);
                    playBt.setImageResource(R.mipmap.icon_play);
                }
                // Re-registered on every tap against the singleton Player. When playback finishes
                // it resets the icon and clears the item's play flag.
                player.setOnCompelete(new OnCompeleteListener() {
                    @Override
                    public void onCompelete() {
                        info.setPlay(false);
                        playBt.setImageResource(R.mipmap.icon_play);
                    }
                });
            }
        });

        shareBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "我正在使用美女语吟，来一起玩吧");
                shareIntent.setType("text/plain");

//设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(shareIntent, "分享到"));
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        commentBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commenting needs a logged-in user. Without one, the screen sends the user to
                // LoginActivity instead of opening the dialog.
                SajiaoUser user = SajiaoUser.getCurrentUser(SajiaoUser.class);
                if(user == null) {
                    Toasty.info(ShouyeDetailActivity.this, "请登录~").show();
                    Intent intent = new Intent(ShouyeDetailActivity.this,LoginActivity.class);
                    startActivity(intent);
                } else {
                    toastComment();
                }
            }
        });

        initData(true);
    }

    /**
     * Opens the comment dialog and reacts to the text it reports back.
     */
    private void toastComment() {
        final ComentDialog dialog = new ComentDialog();
        dialog.setOnTextSaveListener(new OnTextSaveListener() {
            @Override
            public void onTextSave(String text) {
                Log.d("PublishActivity", "text:" + text);
                // The dialog reports a cancel through this fixed marker string, so it is tested
                // before the empty check.
                if ("cancel_cancel".equals(text)) {
                    dialog.dismiss();
                } else if("".equals(text)) {
                    Alerter.create(ShouyeDetailActivity.this)
                            .setTitle("亲~~")
                            .setBackgroundColor(R.color.colorPrimary)
                            .setText("请输入评论内容哦~~")
                            .show();
                } else {
                    dialog.dismiss();
                    sendComment(text);
                }
            }
        });
        dialog.show(getSupportFragmentManager());
        dialog.setCancelText("取消");
    }

    /**
     * Saves a new comment linked to the current user and, through setId(objectId), to this item;
     * that id field is what initData filters on.
     */
    private void sendComment(String title) {
        SajiaoPKCommentInfo commentInfo = new SajiaoPKCommentInfo();
        SajiaoUser user = SajiaoUser.getCurrentUser(SajiaoUser.class);
        commentInfo.setTitle(title);
        commentInfo.setUser(user);
        commentInfo.setId(info.getObjectId());

        commentInfo.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if(e == null) {
                    // On success the new row is fetched from the server rather than built locally,
                    // so it carries the server's createdAt and the included user.
                    infos.clear();
                    initData(false);
                    // The local count is bumped on this object, and increment queues a +1 on the
                    // server that update() then sends. The update result is only logged.
                    info.setCommentNumber(info.getCommentNumber()+1);
                    info.increment("commentNumber");
                    info.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if(e==null){
                                Log.d("ShengyingAdapter","ok");
                            }else{
                                Log.d("ShengyingAdapter",e.toString());
                            }
                        }
                    });
                    topToast("恭喜~~", "评论成功~");
                } else {
                    // A failed save leaves the list and the counts unchanged.
                    topToast("提示~", "评论失败啦");
                }
            }
        });
    }

    /**
     * Asks for a translucent status bar on API 19 and above so the layout draws behind it; older
     * versions keep the default bar.
     */
    private void initBar() {
        //4.4及以上使用半透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Appends one detail_list_item row per comment to listContainer in list order, which is newest
     * first because of the query ordering. Existing rows are not removed.
     */
    private void dealListView(List<SajiaoPKCommentInfo> list) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for(int i = 0; i < list.size(); i++) {
            final SajiaoPKCommentInfo info = list.get(i);
            // Inflating with a null parent drops the item layout's root layout params, so addView
            // gives the row the container's default params.
            View childView = inflater.inflate(R.layout.detail_list_item,null);
            listContainer.addView(childView);
            ImageView headView = (ImageView) childView.findViewById(R.id.head);
            TextView nickName = (TextView)childView.findViewById(R.id.nickName);
            TextView date = (TextView)childView.findViewById(R.id.date);
            ImageView zanIV = (ImageView)childView.findViewById(R.id.zan);
            TextView content = (TextView)childView.findViewById(R.id.content);
            // The name falls back to the username when the nickname is empty. The avatar loads
            // only when a path exists; otherwise the head view keeps its layout image.
            if(info.getUser() != null) {
                if(TextUtils.isEmpty(info.getUser().getNickName())) {
                    nickName.setText(info.getUser().getUsername());
                } else {
                    nickName.setText(info.getUser().getNickName());
                }
                if(info.getUser().getAvatarPath() != null) {
                    Glide.with(this).load(info.getUser().getAvatarPath().getUrl()).into(headView);
                }
            }
            zanIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            date.setText(info.getCreatedAt());
            content.setText(info.getTitle());
        }

    }

    /**
     * Single-row version of the list method, used after posting. The row is added at the top of
     * the container, above the older comments, as the query sorts newest first.
     */
    private void dealListView(SajiaoPKCommentInfo info) {
        LayoutInflater inflater = LayoutInflater.from(this);
            View childView = inflater.inflate(R.layout.detail_list_item,null);
            listContainer.addView(childView, 0);
            ImageView headView = (ImageView) childView.findViewById(R.id.head);
            TextView nickName = (TextView)childView.findViewById(R.id.nickName);
            TextView date = (TextView)childView.findViewById(R.id.date);
            ImageView zanIV = (ImageView)childView.findViewById(R.id.zan);
            TextView content = (TextView)childView.findViewById(R.id.content);
            if(info.getUser() != null) {
                if(TextUtils.isEmpty(info.getUser().getNickName())) {
                    nickName.setText(info.getUser().getUsername());
                } else {
                    nickName.setText(info.getUser().getNickName());
                }
                if(info.getUser().getAvatarPath() != null) {
                    Glide.with(this).load(info.getUser().getAvatarPath().getUrl()).into(headView);
                }
            }
            zanIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            date.setText(info.getCreatedAt());
            content.setText(info.getTitle());
    }

    /**
     * Tap counter shared with the play button's click handler.
     */
    int count = 0;
    /**
     * Queries up to 100 comments whose id field equals this item's object id, newest first. The
     * user pointer is expanded so that names and avatars are available.
     */
    private void initData(final boolean isFirst) {
        BmobQuery<SajiaoPKCommentInfo> query = new BmobQuery<SajiaoPKCommentInfo>();

        query.order("-createdAt");
        query.addWhereEqualTo("id", info.getObjectId());
        query.setLimit(100);
        query.include("user");
        query.findObjects(new FindListener<SajiaoPKCommentInfo>() {
            @Override
            public void done(List<SajiaoPKCommentInfo> list, BmobException e) {
                // On error nothing is rendered and the network hint is shown.
                if(e == null) {
                    // The first load renders every result. A reload after posting renders only
                    // list.get(0), the newest comment, so rows already on screen are not added
                    // again.
                    if(isFirst) {
                        dealListView(list);
                    } else {
                        dealListView(list.get(0));
                    }
                } else {
                    topToast("出错了~~", "请检查网络");
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen stops its voice and drops the listener that holds this screen.
        if (info.isPlay()) {
            Player.getInstance().pause();
        }
        Player.getInstance().setOnCompelete(null);
    }
}
