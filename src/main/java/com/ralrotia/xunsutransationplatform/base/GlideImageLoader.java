/*
 * GalleryFinal image loader backed by Glide. It loads a local file path into a GFImageView with no
 * disk or memory caching, and keeps Glide's request on the view under a keyed tag.
 */
package com.ralrotia.xunsutransationplatform.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String url, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        Glide.with(activity)
                .load("file://" + url)//增加了file://前缀  如果未加载到请检查
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(Request request) {
                        // Storing the request under adapter_item_tag_key leaves the view's plain
                        // tag free for other code. getRequest must read the same key so Glide can
                        // find and clear the earlier request when the view is reused.
                        imageView.setTag(com.ralrotia.xunsutransationplatform.R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(com.ralrotia.xunsutransationplatform.R.id.adapter_item_tag_key);
                    }

                });
    }

    @Override
    public void clearMemoryCache() {

    }
}
