/*
 * Lists the StarVoice records whose keyword equals the keyWord extra the activity was started
 * with, newest first and six per page, and shows that keyword as the title. onCreate reads the
 * extra, builds the RecyclerView and adapter, and then requests page zero. The scroll listener
 * requests each later page, using the loaded item count as the skip. isLoadingMore gates those
 * requests between the listener and the query callback, and infos is the list the adapter draws
 * from.
 */
package com.braterex.sajiao.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.StarVoice;
import com.braterex.sajiao.ui.adapter.StarVoiceDetailAdapter;
import com.braterex.sajiao.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class StarVoiceDetailActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.right_btn)
    ImageButton rightBtn;

    private String keyWord="";

    private StarVoiceDetailAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<StarVoice> infos;
    private Activity context;
    private boolean isLoadingMore = true;
    private View mainView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, and that null replaces the empty
        // default. The title would then read null, because string concatenation turns null into
        // that text.
        keyWord=getIntent().getStringExtra("keyWord");
        Log.d("StarVoiceDetailActivity","keyword:"+keyWord);
        infos = new ArrayList<>();
        context = this;
        initView();
        initData(0);

        title.setText(keyWord + "");
        rightBtn.setVisibility(View.GONE);
        // The back button finishes this activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarVoiceDetailActivity.this.finish();
            }
        });
    }

    @Override
    public int getContentViewRes() {
        return R.layout.activity_design_tuku;
    }

    void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin)));
        adapter = new StarVoiceDetailAdapter(infos, context);
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // With six rows loaded, position 5 reaches 6 − 1 on a downward scroll, so the gate
                // closes and initData(6) asks for the next six records.
                int totalItemCount = layoutManager.getItemCount();
                // dy>0表示向下滑动
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    // 是否允许加载更多
                    if (isLoadingMore) {
                        isLoadingMore = false;
                        Log.d("RingIngActivity", "loading more....");
                        initData(totalItemCount);
                    }
                }
            }
        });
    }

    void initData(int skip) {
        BmobQuery<StarVoice> query = new BmobQuery<StarVoice>();
        // Paging uses skip and limit on the newest-first order, so each call appends the records
        // after those already shown. A page of fewer than six ends paging.
        query.addWhereEqualTo("keyword", keyWord);
        query.setLimit(6);
        query.setSkip(skip);
        query.order("-createdAt");
        query.findObjects(new FindListener<StarVoice>() {
            @Override
            public void done(List<StarVoice> list, BmobException e) {
                // No loading indicator is hidden here, since this screen never shows one; on error
                // the gate opens again, so the next scroll retries the page.
                if (e == null) {
                    if (list.size() >= 6) {
                        isLoadingMore = true;
                    } else {
                        isLoadingMore = false;
                    }
                    Log.d("JingxuanTukuActivity", "list.size():" + list.size());
                    infos.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    isLoadingMore = true;
                    topToast("出错了~~", "请检查网络");
                }

            }
        });
    }
}
