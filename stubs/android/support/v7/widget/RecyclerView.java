// Stand-in for the support library's RecyclerView: a vertical ScrollView that shows every item the adapter gives
// (one a row, or rows of N for a grid), rebinds after notify* (on the next turn of the main thread while it is in a
// window, as a layout pass would), applies item decorations' offsets as margins and reports
// scrolling to its OnScrollListeners.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {
    public static abstract class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewRecycled(VH holder) {
        }

        public void notifyDataSetChanged() {
            final RecyclerView v = view;
            if (v != null) v.post(() -> { if (v.isAttachedToWindow()) v.sync(); });
        }

        public void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public void notifyItemRangeChanged(final int positionStart, final int itemCount) {
            final RecyclerView v = view;
            if (v != null) v.post(() -> { if (v.isAttachedToWindow()) v.rebind(positionStart, itemCount); });
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static abstract class LayoutManager {
        RecyclerView view;

        int spanCount() {
            return 1;
        }
    }

    public static abstract class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /**
     * Only getItemOffsets is used, and only as margins; there is no onDraw or onDrawOver, so
     * decorations draw nothing in this stub.
     */
    public static abstract class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public static abstract class ItemAnimator {
    }

    private final LinearLayout content;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Fixed here with no setter; the library's default is a DefaultItemAnimator that animates
     * changes.
     */
    private final ItemAnimator itemAnimator = new SimpleItemAnimator();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.view = this;
        arrange();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        // Creates and binds a holder for every item at once, unlike the library, which binds only
        // the visible ones during layout.
        sync();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        arrange();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void scrollToPosition(int position) {
        if (position >= 0 && position < holders.size()) {
            scrollTo(0, topOf(holders.get(position).itemView));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Last item whose top lies above the bottom edge of the scrolled window, or -1. */
    int lastVisiblePosition() {
        int bottom = getScrollY() + getHeight();
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (topOf(holders.get(i).itemView) < bottom) return i;
        }
        return -1;
    }

    private int topOf(View item) {
        View parent = (View) item.getParent();
        return item.getTop() + (parent != content && parent != null ? parent.getTop() : 0);
    }

    /** Creates holders up to the item count (anew when the view type changed), binds them all, drops the surplus. */
    void sync() {
        int count = itemCount();
        while (holders.size() > count) {
            adapter.onViewRecycled(holders.remove(holders.size() - 1));
        }
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            if (i < holders.size() && holders.get(i).viewType != type) {
                adapter.onViewRecycled(holders.get(i));
                holders.set(i, create(type));
            } else if (i == holders.size()) {
                holders.add(create(type));
            }
            adapter.onBindViewHolder(holders.get(i), i);
        }
        arrange();
    }

    private ViewHolder create(int type) {
        ViewHolder holder = adapter.onCreateViewHolder(this, type);
        holder.viewType = type;
        return holder;
    }

    void rebind(int start, int count) {
        for (int i = Math.max(0, start); i < start + count && i < holders.size(); i++) {
            if (holders.get(i).viewType != adapter.getItemViewType(i)) {
                // A changed view type rebuilds the whole list here, where the library would
                // replace only that item's holder.
                sync();
                return;
            }
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    /** Puts every item view into the list, in rows of the layout manager's span count. */
    private void arrange() {
        content.removeAllViews();
        int span = layoutManager == null ? 1 : layoutManager.spanCount();
        LinearLayout row = null;
        for (int i = 0; i < holders.size(); i++) {
            View item = holders.get(i).itemView;
            if (item.getParent() != null) ((ViewGroup) item.getParent()).removeView(item);
            int height = item.getLayoutParams() != null ? item.getLayoutParams().height : LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams lp = span == 1
                    ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height)
                    : new LinearLayout.LayoutParams(0, height, 1);
            Rect offsets = new Rect(), one = new Rect();
            for (ItemDecoration decoration : decorations) {
                one.setEmpty();
                decoration.getItemOffsets(one, item, this, new State());
                offsets.left += one.left;
                offsets.top += one.top;
                offsets.right += one.right;
                offsets.bottom += one.bottom;
            }
            lp.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            if (span == 1) {
                content.addView(item, lp);
            } else {
                if (i % span == 0) {
                    row = new LinearLayout(getContext());
                    row.setWeightSum(span);
                    content.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                row.addView(item, lp);
            }
        }
    }
}
