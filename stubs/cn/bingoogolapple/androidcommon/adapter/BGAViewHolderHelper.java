package cn.bingoogolapple.androidcommon.adapter;

import android.util.SparseArray;
import android.view.View;

/** Stand-in for the adapter library's view finder: looks a row's views up by id once and keeps them. */
public class BGAViewHolderHelper {
    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;

    BGAViewHolderHelper(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
