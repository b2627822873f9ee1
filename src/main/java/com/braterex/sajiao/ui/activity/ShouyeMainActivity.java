/*
 * Shows a paged gallery of TukuType items fetched from Bmob nine at a time, newest first. onCreate
 * shows a loading indicator and requests the first page. The callback for that page builds the
 * ViewPager and an adapter over the shared infos list. Later pages are appended to that same list
 * and announced with notifyDataSetChanged. Paging is triggered from onPageSelected when the user
 * swipes right onto the third-from-last page.
 */
package com.braterex.sajiao.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.braterex.sajiao.CustPagerTransformer;
import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.TukuType;
import com.braterex.sajiao.ui.adapter.ShouyeMainAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ShouyeMainActivity extends BaseActivity {
    private ArrayList<TukuType> infos = new ArrayList<TukuType>();

    private ViewPager viewPager;
    private ShouyeMainAdapter adapter;
    private View positionView;
    @Bind(R.id.right_btn)
    ImageButton right;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    ImageButton back;

    /**
     * Last selected page, compared in onPageSelected to detect rightward moves. A position counts
     * as rightward only when it is above this value.
     */
    private int prePosition = 111110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading("正在加载...");
        title.setText("秀图库");
        back.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        positionView = findViewById(R.id.position_view);
        // Exceptions thrown while starting the request are swallowed. Network errors arrive
        // through the callback instead.
        try {
            getNvShengSajiaoInfos(0);
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentViewRes() {
        return R.layout.activity_shouye;
    }

    private void fillViewPager() {
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPager.setPageTransformer(false, new CustPagerTransformer(this));
        adapter = new ShouyeMainAdapter(infos,this);
        viewPager.setAdapter(adapter);
        // Keeps three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: with 9 items loaded, moving right onto position 6 (9 - 3) requests more
                // with skip 9, while moving left onto 6 loads nothing.
                if(position > prePosition){
                    //向右滑动
                    if(position == adapter.getCount()-3){
                        //不够条数，自动加载更多
                        getNvShengSajiaoInfos(adapter.getCount());
                        Log.d("ShouyeMainActivity", "loading....");
                    }
                }
                prePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    private void dealStatusBar() {
        //4.4及以上把占位视图设为状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight();
            ViewGroup.LayoutParams lp = positionView.getLayoutParams();
            lp.height = statusBarHeight;
            positionView.setLayoutParams(lp);
        }
    }

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * to pixels. Any failure is printed and 0 is returned.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;

    }

    private void getNvShengSajiaoInfos(final int skip) {
        BmobQuery<TukuType> query = new BmobQuery<TukuType>();
        query.order("-createdAt");
        query.setLimit(9);

        // skip is the number of items already loaded, so each request continues where the last one
        // ended. Skip 0 marks the first load, which builds the pager.
        query.setSkip(skip);


        query.findObjects(new FindListener<TukuType>() {
            @Override
            public void done(List<TukuType> list, BmobException e) {
                // Hides the loading indicator on both success and failure.
                hideLoading();
                if(e == null) {
                    // A page whose skip no longer matches the loaded count was already appended by
                    // an earlier request for the same skip, so it is dropped.
                    if(skip != infos.size()) {
                        return;
                    }
                    infos.addAll(list);
                    if(skip == 0) {
                        fillViewPager();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    Log.d("CommonFragment", "error:"+ e.getMessage());
                    toast("请检查网络~~~");
                    topToast("出错了~~", "请检查网络");
                }
            }
        });
    }
}
