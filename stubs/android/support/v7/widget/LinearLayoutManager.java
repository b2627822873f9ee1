// Stand-in for the support library's LinearLayoutManager: one item a row; reports the item count and the last visible item.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    public int findLastVisibleItemPosition() {
        return view == null ? -1 : view.lastVisiblePosition();
    }

    public int getItemCount() {
        return view == null ? 0 : view.itemCount();
    }
}
