/*
 * Pages through a fixed list of photos, one full-size ImageView per page, loading each image from
 * the photo's b_Url through Glide with DiskCacheStrategy.ALL. Each page's ImageView is also its
 * key. instantiateItem adds the view to the container and returns it, isViewFromObject matches by
 * identity, and destroyItem removes that same view.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralrotia.xunsutransationplatform.modle.PhotoData;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<PhotoData> photos = new ArrayList<>();

    public PhotoPagerAdapter(Context context, ArrayList<PhotoData> photos) {
        this.context = context;
        // Copies the caller's items into this adapter's own list, so later changes to the passed
        // list do not change the page count. A null list throws here.
        this.photos.clear();
        this.photos.addAll(photos);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return createPhotoView(container, position);

    }

    public View createPhotoView(ViewGroup container, int position) {
        ImageView showImage = new ImageView(context);
        PhotoData photoData = photos.get(position);

        Glide.with(context).load(photoData.b_Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(showImage);

        container.addView(showImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return showImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
