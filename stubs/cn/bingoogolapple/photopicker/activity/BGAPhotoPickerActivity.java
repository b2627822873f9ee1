package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the photo picker: the device's pictures (image files under DCIM and Pictures), newest
 * first, three a row; tap to choose up to the maximum, "完成" hands the chosen paths back.
 */
public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_SELECTED = "EXTRA_SELECTED_IMAGES", EXTRA_MAX = "EXTRA_MAX_CHOOSE_COUNT";
    private final ArrayList<File> images = new ArrayList<>();
    private ArrayList<String> selected;
    private int max;
    private TextView title;

    public static Intent newIntent(Context context, File takePhotoDir, int maxChooseCount,
                                   ArrayList<String> selectedImages, boolean pauseOnScroll) {
        return new Intent(context, BGAPhotoPickerActivity.class)
                .putExtra(EXTRA_MAX, maxChooseCount).putStringArrayListExtra(EXTRA_SELECTED, selectedImages);
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_MAX, 9);
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        selected = given == null ? new ArrayList<String>() : new ArrayList<>(given);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(this);
        title.setTextSize(18);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, selected));
            finish();
        });
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(done);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            public int getCount() {
                return images.size();
            }

            public Object getItem(int position) {
                return images.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    FrameLayout cell = new FrameLayout(BGAPhotoPickerActivity.this);
                    ImageView image = new ImageView(BGAPhotoPickerActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(-1, (int) (110 * getResources().getDisplayMetrics().density)));
                    TextView mark = new TextView(BGAPhotoPickerActivity.this);
                    mark.setTextColor(Color.WHITE);
                    mark.setBackgroundColor(0xFFFF4081);
                    cell.addView(mark, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                    view = cell;
                }
                String path = images.get(position).getPath();
                Glide.with(BGAPhotoPickerActivity.this).load(path).into((ImageView) ((FrameLayout) view).getChildAt(0));
                TextView mark = (TextView) ((FrameLayout) view).getChildAt(1);
                int order = selected.indexOf(path);
                mark.setText(order < 0 ? "" : " " + (order + 1) + " ");
                mark.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position).getPath();
            if (selected.contains(path)) selected.remove(path);
            else if (selected.size() < max) selected.add(path);
            else Toast.makeText(this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            showCount();
        });
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        showCount();
    }

    private void showCount() {
        title.setText("选择图片 " + selected.size() + "/" + max);
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) collect(f);
            else if (name.matches(".*\\.(jpe?g|png|gif|webp|bmp)")) images.add(f);
        }
    }
}
