/*
 * Shows a list of tuku records in a RecyclerView as cards, each with a thumbnail, a description, a
 * like count and a comment count. onCreateViewHolder inflates a card, and the ViewHolder wires its
 * views through ButterKnife. onBindViewHolder fills those views from infos and tags the clickable
 * area with its position. A click reads that position back and opens StarVoiceDetailActivity with
 * the record's keyword.
 */
package com.braterex.sajiao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.tuku;
import com.braterex.sajiao.ui.activity.StarVoiceDetailActivity;

import java.util.ArrayList;

public class JingxuanTukuAdapter extends RecyclerView.Adapter<JingxuanTukuAdapter.ViewHolder> {

    /**
     * Backing list, held by reference from the caller. Every position used below indexes straight
     * into it.
     */
    private ArrayList<tuku> infos;
    private Context context;
    private String appUrl;

    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT
    }

    public JingxuanTukuAdapter(ArrayList<tuku> infos, Context context) {
        this.infos = infos;
        this.context = context;
        initOptions();
    }

    void initOptions() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent applies the root's layout_width and layout_height; the view is not attached
        // here because RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_jingxuantuku, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks the record up again at click time, so position must still be valid in infos. The
     * keyword goes under the extra key keyWord.
     */
    void initIntent(int position) {
        Intent intent = new Intent(context, StarVoiceDetailActivity.class);
        intent.putExtra("keyWord", infos.get(position).getKeyword());
        context.startActivity(intent);
    }

    /**
     * Collects the URLs of the ten image slots in slot order and skips empty ones. For a record
     * with only slots 1, 2 and 5 set, it returns three URLs in that order.
     */
    private ArrayList<String> toList(int position) {
        ArrayList<String> list = new ArrayList<>();
        tuku info = infos.get(position);
        if (info.getImage01() != null) list.add(info.getImage01().getUrl());
        if (info.getImage02() != null) list.add(info.getImage02().getUrl());
        if (info.getImage03() != null) list.add(info.getImage03().getUrl());
        if (info.getImage04() != null) list.add(info.getImage04().getUrl());
        if (info.getImage05() != null) list.add(info.getImage05().getUrl());
        if (info.getImage06() != null) list.add(info.getImage06().getUrl());
        if (info.getImage07() != null) list.add(info.getImage07().getUrl());
        if (info.getImage08() != null) list.add(info.getImage08().getUrl());
        if (info.getImage09() != null) list.add(info.getImage09().getUrl());
        if (info.getImage10() != null) list.add(info.getImage10().getUrl());
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ViewHolder) {
            tuku info = infos.get(position);
            // The counts are turned into strings first, because passing an int to setText would be
            // read as a resource id.
            viewHolder.zanTV.setText(String.valueOf(info.getZanNumber()));
            viewHolder.commentTV.setText(String.valueOf(info.getCommentNumber()));
            viewHolder.disTV.setText(info.getDis());
            // Glide loads asynchronously and replaces any earlier load on the same recycled
            // ImageView. getThumb must be non-null here.
            Glide.with(context).load(info.getThumb().getUrl()).into(viewHolder.thumbIM);
            // The position is stored on the view and read back inside the listener. A recycled
            // holder gets a fresh tag and listener on every bind.
            viewHolder.viewall.setTag(position);
            viewHolder.viewall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    initIntent(position);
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
        return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.adapter_jingxuantuku_dis)
        TextView disTV;
        @Bind(R.id.adapter_jingxuantuku_zan)
        TextView zanTV;
        @Bind(R.id.adapter_jingxuantuku_comment)
        TextView commentTV;
        @Bind(R.id.adapter_jingxuantuku_image)
        ImageView thumbIM;
        @Bind(R.id.viewAll)
        View viewall;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
