// Stand-in for the support library's GridLayoutManager: rows of spanCount items.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    int spanCount() {
        return spanCount;
    }
}
