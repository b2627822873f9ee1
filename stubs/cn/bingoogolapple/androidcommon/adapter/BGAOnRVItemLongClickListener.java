package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the adapter library's row long-press listener. */
public interface BGAOnRVItemLongClickListener {
    boolean onRVItemLongClick(ViewGroup parent, View itemView, int position);
}
