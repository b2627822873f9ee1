package cn.bingoogolapple.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the photo picker's nine-photo grid: up to nine pictures, three a row, each tap reported to the delegate. */
public class BGANinePhotoLayout extends GridLayout {
    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }

    private Activity activity;
    private Delegate delegate;
    private ArrayList<String> data = new ArrayList<>();
    private int currentClickItemPosition;

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        data = photos == null ? new ArrayList<String>() : photos;
        removeAllViews();
        // Each cell here is a fixed 96dp square in three columns, even for a single photo, which
        // the library can instead show large through its showAsLargeWhenOnlyOne setting.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size() && i < 9; i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams();
            lp.width = lp.height = size;
            lp.setMargins(2, 2, 2, 2);
            addView(image, lp);
            if (activity != null) Glide.with(activity).load(data.get(i)).into(image);
            image.setOnClickListener(v -> {
                currentClickItemPosition = position;
                if (delegate != null) delegate.onClickNinePhotoItem(this, v, position, data.get(position), data);
            });
            image.setOnLongClickListener(v -> delegate != null
                    && delegate.onLongClickNinePhotoItem(this, v, position, data.get(position), data));
        }
        setVisibility(data.isEmpty() ? GONE : VISIBLE);
    }

    public ArrayList<String> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public String getCurrentClickItem() {
        return data.get(currentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return currentClickItemPosition;
    }
}
