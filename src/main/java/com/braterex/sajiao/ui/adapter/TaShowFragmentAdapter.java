/*
 * Lists TaXiu posts as rows showing the post image, the poster's name and avatar, and a date cut
 * from the creation time. Images load through Glide. A missing user falls back to a fixed guest
 * label and the bundled avatar. Tapping the image opens PreviewActivity with that post's image URL
 * in the "url" extra.
 */
package com.braterex.sajiao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.bean.TaXiu;
import com.braterex.sajiao.ui.activity.PreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TaShowFragmentAdapter extends RecyclerView.Adapter<TaShowFragmentAdapter.ViewHolder> {

    public static enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT
    }

    private String appUrl;
    private Context context;
    private ArrayList<TaXiu> infos;

    private HashMap<Integer, SeekBar> seekbars = new HashMap<>();

    int count = 0;

    public TaShowFragmentAdapter(ArrayList<TaXiu> infos, Context context) {
        this.infos = infos;
        this.context = context;
        initOptions();
    }

    void initOptions() {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent, so layout params from the root of the item layout are
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ta_show, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            TaXiu info = infos.get(position);
            Glide
                    .with(context)
                    .load(info.getImagePath().getUrl())
                    .into(viewHolder.myImageShow);
            // Keeps the first 11 characters of getCreatedAt(); a string shorter than 11 characters
            // makes substring throw.
            viewHolder.date.setText(info.getCreatedAt().substring(0, 11));
            SajiaoUser user = info.getUser();
            if (user != null) {
                String nickname = user.getNickName();
                // A null or empty nickname falls back to the username.
                if (TextUtils.isEmpty(nickname)) {
                    nickname = user.getUsername();
                }
                viewHolder.nickname.setText(nickname);
                Glide
                        .with(context)
                        .load(user.getAvatarPath().getUrl())
                        .into(viewHolder.avatar);
            }else {
                // Without a user, the row shows a fixed label and the bundled R.mipmap.avatar
                // image instead.
                viewHolder.nickname.setText("游客");
                Glide
                        .with(context)
                        .load(R.mipmap.avatar)
                        .into(viewHolder.avatar);
            }

            // The listener reads the position from the tag rather than capturing it, so a recycled
            // view opens the post it is currently bound to.
            viewHolder.myImageShow.setTag(position);
            viewHolder.myImageShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (int) v.getTag();
                    Intent intent = new Intent(context, PreviewActivity.class);
                    // PreviewActivity receives only the image URL under the "url" key, looked up
                    // from infos at tap time.
                    intent.putExtra("url",infos.get(position).getImagePath().getUrl());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows report the content type, so onCreateViewHolder ignores viewType and always
        // inflates adapter_ta_show.
        return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the generated binder,
     * and they stay null until that call runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.my_image_show)
        ImageView myImageShow;
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.viewAll)
        RelativeLayout viewAll;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
