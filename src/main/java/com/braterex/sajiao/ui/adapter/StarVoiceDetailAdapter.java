/*
 * Shows a numbered list of StarVoice clips and drives one shared Player from those rows; each row
 * has a description, a play/pause button and a progress bar. Row state lives in each StarVoice's
 * isPlay and progress fields. onBindViewHolder only renders that state, and the click handler
 * rewrites it for every item before calling notifyDataSetChanged. Each tap registers new
 * completion and progress listeners on the Player that capture the tapped row, so progress is
 * written back into that item and redrawn until completion resets every row.
 */
package com.braterex.sajiao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.StarVoice;
import com.braterex.sajiao.imp.OnCompeleteListener;
import com.braterex.sajiao.imp.OnProgressListener;
import com.braterex.sajiao.utils.AppUtils;
import com.braterex.sajiao.utils.Player;

import java.util.ArrayList;
import java.util.HashMap;

public class StarVoiceDetailAdapter extends RecyclerView.Adapter<StarVoiceDetailAdapter.ViewHolder> {

    public static enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT
    }

    private String appUrl;
    private Context context;
    private ArrayList<StarVoice> infos;

    /**
     * Maps an adapter position to the SeekBar last bound there; a recycled holder overwrites the
     * entry for its new position.
     */
    private HashMap<Integer, SeekBar> seekbars = new HashMap<>();
    /**
     * Set by the completion listener and cleared on each tap. While it is true, later progress
     * callbacks are ignored, so a finished clip's bar is not refilled.
     */
    private boolean isComplete = false;

    int count = 0;

    public StarVoiceDetailAdapter(ArrayList<StarVoice> infos, Context context) {
        this.infos = infos;
        this.context = context;
        initOptions();
    }

    void initOptions() {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_xingzhisheng_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            final StarVoice info = infos.get(position);
            viewHolder.dis.setText(info.getDis());
            // Numbers are one-based: position 0 shows "1".
            viewHolder.number.setText(String.valueOf(position + 1));
            // Idle rows show the play icon and an empty bar; the playing row shows the pause icon
            // and its stored progress.
            if (!info.isPlay) {
                viewHolder.playBt.setImageResource(R.mipmap.ic_color_play);
                viewHolder.progress.setProgress(0);
            } else {
                viewHolder.playBt.setImageResource(R.mipmap.ic_color_puase);
                viewHolder.progress.setProgress(info.progress);
            }
            seekbars.put(position, viewHolder.progress);
            Log.d("StarVoiceDetailAdapter", position + ",info.progress:" + info.progress + ",play:" + info.isPlay);
            Log.d("StarVoiceDetailAdapter", "viewHolder.progress:" + viewHolder.progress);
            // The position is stored on the button so the listener reads the row it was last bound
            // to, even after the holder is recycled.
            viewHolder.playBt.setTag(position);
            viewHolder.playBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's state is read before every row is cleared, so a tap on the
                    // playing row pauses it.
                    final int clickPosition = (int) v.getTag();
                    final StarVoice clickInfo = infos.get(clickPosition);
                    final boolean wasPlaying = clickInfo.isPlay;
                    for (StarVoice tempinfo:infos){
                        tempinfo.isPlay = false;
                        tempinfo.progress = 0;
                    }
                    // count starts at 0. The first tap makes it 1 and skips the call, the second
                    // makes it 2 and calls AppUtils.ads, and so on for every even count.
                    count++;
                    if (count%2== 0){
                        AppUtils.ads(context);
                    }
                    Log.d("StarVoiceDetailAdapter", "clickPosition:" + clickPosition);
                    final SeekBar clickBar = seekbars.get(clickPosition);
                    final Player player = Player.getInstance();
                    // A row that was not playing starts the clip and becomes the only playing
                    // item. A playing row is paused and ends with isPlay false and progress 0,
                    // like every other row.
                    if (!wasPlaying) {
                        player.playUrl(info.getVoicePath().getUrl());
                        for (StarVoice tempinfo:infos){
                            tempinfo.isPlay = false;
                        }
                        clickInfo.isPlay = true;
                    } else {
                        player.pause();
                        for (StarVoice tempinfo:infos){
                            tempinfo.isPlay = false;
                        }
                    }

                    // Reset before the new listeners are set, so progress from the clip just
                    // started is accepted.
                    isComplete = false;

                    player.setOnCompelete(new OnCompeleteListener() {
                        @Override
                        public void onCompelete() {
                            // On completion every item returns to idle with progress 0, and the
                            // whole list is redrawn.
                            for (StarVoice tempinfo:infos){
                                tempinfo.isPlay = false;
                                tempinfo.progress = 0;
                            }
                            isComplete = true;
                            notifyDataSetChanged();
                        }
                    });

                    player.setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(int progress) {

                            if (!isComplete) {
                                Log.d("StarVoiceDetailAdapter", "clickBar:" + String.valueOf(clickBar));
                                clickInfo.progress = progress;
                                notifyItemChanged(clickPosition);
                            }
                        }
                    });
                    // Redraws all rows so icons and bars match the state rewritten above.
                    notifyDataSetChanged();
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
        // Every row is reported as the content type; the header value is never returned here.
        return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.number)
        TextView number;
        @Bind(R.id.dis)
        TextView dis;
        @Bind(R.id.play_bt)
        ImageView playBt;
        @Bind(R.id.dur)
        TextView dur;
        @Bind(R.id.viewAll)
        RelativeLayout viewAll;
        @Bind(R.id.progress)
        SeekBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
