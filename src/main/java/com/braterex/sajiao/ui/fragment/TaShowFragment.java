/*
 * Shows every shared TaXiu record in a three-column grid, fetched from Bmob newest first with the
 * user included, 15 per page. The first page is requested when the activity is created. Later
 * pages are requested from the scroll listener when the last item is visible while scrolling down,
 * with skip set to the number of items already held. isLoadingMore gates scroll-started requests
 * so that only one is in flight. Results are appended to infos and the adapter is refreshed.
 */
package com.braterex.sajiao.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.TaXiu;
import com.braterex.sajiao.ui.adapter.TaShowFragmentAdapter;
import com.braterex.sajiao.utils.SpaceItemDecoration;
import com.jph.takephoto.app.TakePhotoFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TaShowFragment extends TakePhotoFragment implements View.OnClickListener{
    private String mTitle;

    private RecyclerView recyclerView;
    private TaShowFragmentAdapter adapter;
    /**
     * Starts true so the first scroll-started load is allowed; it is false while a request is
     * pending and after the last page.
     */
    private boolean isLoadingMore = true;

    private ArrayList<TaXiu> infos = new ArrayList<>();

    public static TaShowFragment getInstance(String title) {
        TaShowFragment sf = new TaShowFragment();
        sf.mTitle = title;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ta_show,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin)));
        adapter = new TaShowFragmentAdapter(infos,getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                int totalItemCount = layoutManager.getItemCount();

                // dy>0 表示向下滑动
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    Log.d("RingIngActivity", "loading more...." + isLoadingMore);
                    if (isLoadingMore) {
                        // Clearing the flag before the request stops later scroll events from
                        // sending the same page again.
                        isLoadingMore = false;
                        Log.d("RingIngActivity", "loading more....");
                        // Skipping the current count continues the list; with 15 loaded, this asks
                        // for items 16 to 30.
                        initData(totalItemCount, 15);
                    }
                }
            }
        });
        initData(0,15);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:
                break;
        }
    }

    // limit 加载多少个     skip 跳过多少对象
    private void initData(final int skip, final int limit){
        BmobQuery<TaXiu> query = new BmobQuery<>();
        query.setLimit(limit);
        query.setSkip(skip);
        // include fills in the linked user record, so the adapter can read its fields without
        // another query.
        query.include("user");
        // The leading minus sorts by creation time in descending order, so the newest records come
        // first.
        query.order("-createdAt");

        query.findObjects(new FindListener<TaXiu>() {

            @Override
            public void done(List<TaXiu> list, BmobException e) {
                // A reply that comes after the user has left the screen is dropped.
                if(getActivity() == null) {
                    return;
                }
                // An empty result leaves isLoadingMore false, so paging stops at the end. A failed
                // one opens the gate again, so the next scroll retries the page.
                if(e==null&&list!=null&&list.size()>0){

                    infos.addAll(list);
                    adapter.notifyDataSetChanged();
                    isLoadingMore = true;

                    // A short page, such as 7 of 15, means the server has no more records.
                    if (list.size() < limit) {
                        // 不足一页，不再加载更多
                        isLoadingMore = false;
                    }

                }else if(e!=null){
                    isLoadingMore = true;
                    Toast.makeText(getActivity(),"网络可能出了问题哦",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
