/*
 * Shows online tuku records in a RecyclerView, newest first, fetched from Bmob six at a time.
 * onCreate builds the list and adapter first, then shows a loading indicator and asks for the
 * first page. Each later page is requested by the scroll listener when the user drags past the
 * last row. isLoadingMore is the gate shared by that listener and the query callback, so that only
 * one page request is open at a time. infos is the list the adapter draws from, and the adapter is
 * notified after each page is appended.
 */
package com.braterex.sajiao.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.tuku;
import com.braterex.sajiao.ui.adapter.JingxuanTukuAdapter;
import com.braterex.sajiao.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class StarVoiceActivity extends BaseActivity{
   @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.right_btn)
    ImageButton rightBtn;

    private JingxuanTukuAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<tuku> infos;
    private Activity context;
    private boolean isLoadingMore = true;
    private View mainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infos = new ArrayList<>();
        context = this;
        // initView must run before initData, because the query callback appends to infos and
        // notifies the adapter that initView creates.
        initView();
        showLoading("加载中...");
        initData(0);

        title.setText("星之声");
        rightBtn.setVisibility(View.GONE);
        back.setVisibility(View.INVISIBLE);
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

        adapter = new JingxuanTukuAdapter(infos, context);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page starts at the current item count. With six rows loaded, last
                // position 5 meets 6 − 1, so a downward scroll calls initData(6) for rows 6 to 11.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // dy>0表示向下滑动
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    // 是否允许加载更多
                    if (isLoadingMore) {
                        // The gate is closed before the request, so further scroll events cannot
                        // send the same page twice. Only the query callback opens it again.
                        isLoadingMore = false;
                        Log.d("RingIngActivity", "loading more....");
                        initData(totalItemCount);
                    }
                }
            }
        });
    }
    void initData(int skip){
        BmobQuery<tuku> query=new BmobQuery<tuku>();
        // Only records marked online are listed, six per page, ordered by createdAt descending
        // because of the minus prefix.
        query.addWhereEqualTo("isOnline",true);
        query.setLimit(6);
        query.setSkip(skip);
        query.order("-createdAt");
        query.findObjects(new FindListener<tuku>() {
            @Override
            public void done(List<tuku> list, BmobException e) {
                // The loading indicator is hidden on success and on error alike.
                hideLoading();
                if (e==null){
                    // A page shorter than six means the end was reached, so loading more stays
                    // off.
                    if (list.size()>=6){
                        isLoadingMore=true;
                    }else {
                        isLoadingMore=false;
                    }
                    Log.d("JingxuanTukuActivity","list.size():"+list.size());
                    infos.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // On error the gate opens again, so the next scroll retries the page.
                    isLoadingMore = true;
                    topToast("出错了~~", "请检查网络");
                }

            }
        });
    }

}
