/*
 * Builds a full-size photo viewer page for each URL, creating a zoomable PhotoView in code and
 * loading the image with Glide. The adapter itself receives each page's photo tap and long press,
 * and forwards them to the two listeners set from outside. Both setters therefore need to be
 * called before the user can tap or long-press a page. Pages are their own key objects, added in
 * instantiateItem and removed in destroyItem.
 */
package com.talnevex.treasure.adapter.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.talnevex.treasure.R;
import com.talnevex.treasure.listener.PhotoLongClickListener;
import com.talnevex.treasure.listener.ViewDragListener;

import java.util.List;

/**
 * 此类用于自定义photoView浏览图片
 */

public class PhotoPagerAdapter extends PagerAdapter implements View.OnLongClickListener,OnPhotoTapListener {
    private List<String> urls;
    private Context context;

    /**
     * Receives photo taps together with the coordinates PhotoView passes along.
     */
    private ViewDragListener tapListener;
    public void setTapListener(ViewDragListener listener){
        tapListener=listener;
    }
    //长按监听
    private PhotoLongClickListener longClickListener;
    public void setLongClickListener(PhotoLongClickListener longClickListener){
        this.longClickListener=longClickListener;
    }

    public PhotoPagerAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView=new PhotoView(context);
        // A null URL list skips the image load, leaving an empty PhotoView.
        if(urls!=null){
            Glide.with(context).load(urls.get(position)).placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into(imageView);
        }
        imageView.setOnPhotoTapListener(this);
        imageView.setOnLongClickListener(this);
        container.addView(imageView);
        return imageView;
    }

    /**
     * 长按监听
     */
    @Override
    public boolean onLongClick(View view) {
        longClickListener.onPhotoLongClick(view);
        // Returning false marks the long press as not consumed.
        return false;
    }

    /**
     * 浏览大图点击监听
     */
    @Override
    public void onPhotoTap(ImageView imageView, float x, float y) {
        tapListener.onViewDrag(imageView, x, y);
    }
}
