package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.ArrayList;

/** Stand-in for the photo picker's chosen-pictures viewer: look through them, keep or drop each; the kept ones go back. */
public class BGAPhotoPickerPreviewActivity extends BGAPhotoPreviewActivity {
    private static final String EXTRA_SELECTED = "EXTRA_SELECTED_IMAGES", EXTRA_MAX = "EXTRA_MAX_CHOOSE_COUNT";
    private ArrayList<String> selected;
    private CheckBox keep;

    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedImages,
                                   ArrayList<String> previewImages, int currentPosition, boolean isFromTakePhoto) {
        return new Intent(context, BGAPhotoPickerPreviewActivity.class)
                .putStringArrayListExtra(EXTRA_PHOTOS, previewImages).putExtra(EXTRA_POSITION, currentPosition)
                .putStringArrayListExtra(EXTRA_SELECTED, selectedImages).putExtra(EXTRA_MAX, maxChooseCount);
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        selected = new ArrayList<>(getIntent().getStringArrayListExtra(EXTRA_SELECTED));
        keep = new CheckBox(this);
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra(EXTRA_MAX, 9);
        keep.setText("选择");
        keep.setTextColor(Color.WHITE);
        keep.setOnClickListener(v -> {
            String photo = photos.get(position);
            if (selected.contains(photo)) selected.remove(photo);
            else if (selected.size() < max) selected.add(photo);
            else Toast.makeText(this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
            keep.setChecked(selected.contains(photo));
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
        bar.addView(keep, 0);
        bar.addView(done);
    }

    @Override
    protected void show(int position) {
        super.show(position);
        keep.setChecked(selected.contains(photos.get(position)));
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, selected));
        super.finish();
    }
}
