package cn.bingoogolapple.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker's editable grid: the chosen pictures, each with a delete mark, and a
 * plus cell while fewer than the maximum are chosen; taps go to the delegate.
 */
public class BGASortableNinePhotoLayout extends GridLayout {
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);
    }

    private Activity activity;
    private Delegate delegate;
    private ArrayList<String> data = new ArrayList<>();
    private int maxItemCount = 9;
    private boolean plusSwitchOpened = true;

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        refresh();
    }

    public void init(Activity activity) {
        this.activity = activity;
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setIsPlusSwitchOpened(boolean opened) {
        plusSwitchOpened = opened;
        refresh();
    }

    /** Pictures keep the order they were chosen in; dragging them about is not offered. */
    public void setIsSortable(boolean sortable) {
    }

    public void setMaxItemCount(int max) {
        maxItemCount = max;
        refresh();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void setData(ArrayList<String> photos) {
        data = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        refresh();
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void removeItem(int position) {
        data.remove(position);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            if (activity != null) Glide.with(activity).load(data.get(i)).into(image);
            image.setOnClickListener(v -> {
                if (delegate != null) delegate.onClickNinePhotoItem(this, v, position, data.get(position), data);
            });
            // The delete mark is a red text cell here, where the library draws a drawable that can
            // be set with its deleteDrawable attribute.
            TextView delete = cell(" × ", Color.WHITE, Color.RED);
            cell.addView(delete, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            delete.setOnClickListener(v -> {
                if (delegate != null) delegate.onClickDeleteNinePhotoItem(this, v, position, data.get(position), data);
            });
            addView(cell, params(size));
        }
        if (plusSwitchOpened && data.size() < maxItemCount) {
            // The add cell is a grey "+" text here, where the library draws a drawable that can be
            // set with its plusDrawable attribute.
            TextView plus = cell("+", Color.DKGRAY, Color.LTGRAY);
            plus.setTextSize(36);
            plus.setOnClickListener(v -> {
                if (delegate != null) delegate.onClickAddNinePhotoItem(this, v, data.size(), data);
            });
            addView(plus, params(size));
        }
    }

    private TextView cell(String text, int color, int background) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(background);
        return view;
    }

    private LayoutParams params(int size) {
        LayoutParams lp = new LayoutParams();
        lp.width = lp.height = size;
        lp.setMargins(2, 2, 2, 2);
        return lp;
    }
}
