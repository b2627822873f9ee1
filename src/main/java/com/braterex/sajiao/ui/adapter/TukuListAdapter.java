/*
 * Feeds a ViewPager with one page per TukuList row. instantiateItem inflates a page, adds it to
 * the container and starts a Glide load of the row's image URL. destroyItem removes that same
 * view, because the view itself is the page key that isViewFromObject compares by identity.
 */
package com.braterex.sajiao.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.TukuList;

import java.util.ArrayList;

/**
 * ViewPager adapter showing one picture of the category per page; pages are inflated on demand
 * and removed on destroy.
 */
public class TukuListAdapter extends PagerAdapter {

    private ArrayList<TukuList> infos;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so the pager sees changes to it only after
     * notifyDataSetChanged.
     */
    public TukuListAdapter(ArrayList<TukuList> infos, Context context) {
        this.infos = infos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated with no parent, so its root layout_ attributes are dropped, and
        // addView gives it the container's default params instead.
        View view = inflater.inflate(R.layout.adapter_tuku_list, null);
        container.addView(view);
        ImageView image = (ImageView) view.findViewById(R.id.tuku_list_image);
        // Each row must carry an image file, because a null getImageUrl() would throw here.
        Glide.with(context).load(infos.get(position).getImageUrl().getUrl()).into(image);
        return view;
    }
}
