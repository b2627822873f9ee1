package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the adapter library's list adapter: one layout a row, filled by fillData; works on the
 * very list given to setData, and reports row taps to its listener.
 */
public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewHolder> {
    private final RecyclerView recyclerView;
    private final int itemLayoutId;
    private List<M> data = new ArrayList<>();
    private BGAOnRVItemClickListener clickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        this.recyclerView = recyclerView;
        this.itemLayoutId = itemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    @Override
    public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BGARecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BGARecyclerViewHolder holder, final int position) {
        fillData(holder.getViewHolderHelper(), position, data.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onRVItemClick(recyclerView, v, position);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnRVItemClickListener(BGAOnRVItemClickListener listener) {
        clickListener = listener;
    }

    public void setData(List<M> data) {
        this.data = data == null ? new ArrayList<M>() : data;
        notifyDataSetChanged();
    }

    public void addFirstItem(M model) {
        data.add(0, model);
        notifyItemInserted(0);
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }
}
