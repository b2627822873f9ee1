package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the adapter library's row-tap listener. */
public interface BGAOnRVItemClickListener {
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
