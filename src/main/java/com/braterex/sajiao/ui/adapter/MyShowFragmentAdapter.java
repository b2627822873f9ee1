/*
 * Lists picture entries as cards in a RecyclerView and lets the user choose one for the call
 * screen, preview it, or delete it. The choice is kept through SharePreUtil as a stored position,
 * together with the chosen path and the saved set of all entries, so every edit to infos must keep
 * those stored values in step. onBindViewHolder marks the chosen card and wires the delete and
 * set/preview buttons. Each button reads its position from its own tag.
 */
package com.braterex.sajiao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;
import com.braterex.sajiao.ui.activity.PreviewActivity;
import com.braterex.sajiao.utils.SharePreUtil;
import com.lid.lib.LabelTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class MyShowFragmentAdapter extends RecyclerView.Adapter<MyShowFragmentAdapter.ViewHolder> {

    /**
     * Backing list, held by reference from the caller and changed in place by the delete button.
     */
    private ArrayList<String> infos;
    private Context context;
    private String appUrl;
    private HashMap<Integer, SeekBar> seekbars = new HashMap<>();
    private boolean isComplete = false;

    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT
    }

    public MyShowFragmentAdapter(ArrayList<String> infos, Context context) {
        this.infos = infos;
        this.context = context;
        initOptions();
    }

    void initOptions() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_show, parent, false);
        return new ViewHolder(view);
    }

    int count = 0;

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            // Each entry is passed to Glide as a string, so it can be a file path or a URL.
            Glide.with(context).load(infos.get(position)).into(viewHolder.myImageShow);
            // Only the card at the stored position shows the label and the first text. Both
            // branches set the label's visibility so a recycled card does not keep it.
            if (position == SharePreUtil.getUseShowPosition(context)) {
                viewHolder.label.setVisibility(View.VISIBLE);
                viewHolder.myShowYulan.setText("预览");
            } else {
                viewHolder.myShowYulan.setText("设置");
                viewHolder.label.setVisibility(View.GONE);
            }
            viewHolder.myShowDelete.setTag(position);
            viewHolder.myShowDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    // remove returns the deleted entry, which is compared with the stored call
                    // screen path below.
                    String path = infos.remove(position);
                    notifyItemRemoved(position);
                    // Rebinding the remaining range refreshes every tag, because each card after
                    // the removed one now sits one place earlier. Without this, a later click
                    // would use a stale index.
                    notifyItemRangeChanged(0, infos.size());
                    // The saved set is rebuilt from what remains; because it is a set, duplicate
                    // entries collapse into one.
                    HashSet<String> paths = new HashSet<String>();
                    for (String lu : infos) {
                        paths.add(lu);
                    }
                    // Deleting the active item makes the first one active, and the call screen
                    // leaves the deleted picture for it (or for the bundled one when none is
                    // left). Deleting an item before the active one moves the stored position
                    // back with it.
                    int usePosition = SharePreUtil.getUseShowPosition(context);
                    if (position == usePosition) {
                        SharePreUtil.setUseShowPosition(0, context);
                        if (path.equals(SharePreUtil.getLaidianPath(context))) {
                            SharePreUtil.setLaidianPath(infos.isEmpty() ? "xx" : infos.get(0), context);
                        }
                    } else if (position < usePosition) {
                        // For example, with item 3 in use, deleting item 1 stores 2, so the same
                        // picture stays marked.
                        SharePreUtil.setUseShowPosition(usePosition - 1, context);
                    }
                    SharePreUtil.setMyShowList(paths, context);
                }
            });
            viewHolder.myShowYulan.setTag(position);
            viewHolder.myShowYulan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declared final so the dialog callback below can read it.
                    final int position = (int) view.getTag();
                    if (position == SharePreUtil.getUseShowPosition(context)) {
                        Intent intent = new Intent(context, PreviewActivity.class);
                        intent.putExtra("url", infos.get(position));
                        context.startActivity(intent);
                    } else {
                        // The new choice is stored first, then everything is rebound so the label
                        // moves from the old card to this one.
                        SharePreUtil.setUseShowPosition(position, context);
                        SharePreUtil.setLaidianPath(infos.get(position), context);
                        notifyDataSetChanged();
                        // The confirm button opens the preview for the same entry and then closes
                        // the dialog.
                        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("设置成功~").setContentText("预览试试效果~").setConfirmButton("去试试~", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent(context, PreviewActivity.class);
                                intent.putExtra("url", infos.get(position));
                                context.startActivity(intent);
                                sweetAlertDialog.cancel();
                            }
                        }).show();
                    }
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

        @Bind(R.id.my_image_show)
        ImageView myImageShow;
        @Bind(R.id.my_show_yulan)
        TextView myShowYulan;
        @Bind(R.id.my_show_delete)
        TextView myShowDelete;
        @Bind(R.id.label)
        LabelTextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
