/*
 * Feeds a ViewPager with one page per TukuType, showing its cover image, description and name,
 * along with a share button. Each page also holds a drag layout that opens TukuListActivity for
 * that category. instantiateItem inflates each page, adds it to the container and returns the page
 * view as its key. isViewFromObject matches that key by identity, and destroyItem removes the view
 * again. addZanNumber raises a NvShengSajiao's like count by one and saves it through Bmob.
 */
package com.braterex.sajiao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.NvShengSajiao;
import com.braterex.sajiao.bean.TukuType;
import com.braterex.sajiao.ui.activity.TukuListActivity;
import com.braterex.sajiao.ui.view.DragLayout;
import com.braterex.sajiao.utils.Utils;

import java.util.ArrayList;

public class ShouyeMainAdapter extends PagerAdapter {

    /**
     * Page data; getCount and every position index into it.
     */
    private ArrayList<TukuType> infos;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ImageView> imageViews = new ArrayList<>();

    public ShouyeMainAdapter(ArrayList<TukuType> infos, Context context) {
        this.infos = infos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
        imageViews.remove(((View) object).findViewById(R.id.play_bt));
    }

    int count = 0;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with a null root drops the layout's own root layout_width and layout_height.
        // The page therefore takes the container's default layout parameters when it is added.
        View view = inflater.inflate(R.layout.fragment_common, null);
        final TukuType info = infos.get(position);
        // The page is attached here, because the pager expects instantiateItem to add its view to
        // the container.
        container.addView(view);
        ImageView topImage = (ImageView) view.findViewById(R.id.image);
        Glide.with(context).load(infos.get(position).getTukuUrl().getUrl()).into(topImage);
        ImageView playBT = (ImageView) view.findViewById(R.id.play_bt);
        ImageView shareBT = (ImageView) view.findViewById(R.id.share_bt);
        TextView contentTV = (TextView) view.findViewById(R.id.comment_content_tv);
        TextView zanNumberTV = (TextView) view.findViewById(R.id.zanNumber);
        TextView commentNumberTV = (TextView) view.findViewById(R.id.commentNumber);
        TextView commentTV = (TextView) view.findViewById(R.id.comment_tv);
        TextView sajiaoTitle = (TextView) view.findViewById(R.id.sajiaoTitle);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating);
        // content is only written to the log. rating goes to ratingBar, which is made invisible
        // below.
        String content = Utils.getCommentContentValue();
        float rating = Utils.getRatingBarValue();
        Log.d("ShouyeMainAdapter", content + "," + rating);
        contentTV.setText(info.getTukuDis());
        ratingBar.setRating(rating);
        sajiaoTitle.setText(info.getTukuName() + "系列");
        ratingBar.setVisibility(View.INVISIBLE);

        shareBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Sends plain text through the system chooser, so the user picks the receiving
                // app.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "我正在使用美女语吟，来一起玩吧");
                shareIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(shareIntent, "分享到"));
            }
        });
        // A play button is added on every instantiate and removed again in destroyItem, so the
        // list holds only the live pages' buttons.
        imageViews.add(playBT);
        DragLayout dragLayout = (DragLayout) view.findViewById(R.id.drag_layout);
        dragLayout.setGotoDetailListener(new DragLayout.GotoDetailListener() {
            @Override
            public void gotoDetail() {
                // context must be an Activity here, or this cast throws when the drag fires.
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity, TukuListActivity.class);
                intent.putExtra("category", info.getTukuName());
                activity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Raises the count locally, then sets play to false while the Bmob update runs. done sets play
     * back to true whether or not e reports a failure, and the local count stays raised either
     * way.
     */
    private void addZanNumber(final NvShengSajiao info) {
        info.setZanNumber(info.getZanNumber() + 1);
        info.setPlay(false);
        info.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                info.setPlay(true);
            }
        });
    }
}
