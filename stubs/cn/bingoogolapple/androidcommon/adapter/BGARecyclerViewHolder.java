package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Stand-in for the adapter library's row holder: carries the row's view finder. */
public class BGARecyclerViewHolder extends RecyclerView.ViewHolder {
    private final BGAViewHolderHelper helper;

    BGARecyclerViewHolder(View itemView) {
        super(itemView);
        helper = new BGAViewHolderHelper(itemView);
    }

    public BGAViewHolderHelper getViewHolderHelper() {
        return helper;
    }
}
