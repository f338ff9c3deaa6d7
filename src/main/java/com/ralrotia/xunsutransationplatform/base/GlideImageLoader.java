package com.ralrotia.xunsutransationplatform.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.d.d.c.b_2;
import com.bumptech.glide.g.c_2;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String url, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        Glide.a(activity)
                .a("file://" + url)//增加了file://前缀  如果未加载到请检查
                .a(defaultDrawable)
                .c(defaultDrawable)
                .e(width, height)
                .a(com.bumptech.glide.d.b.c_2.NONE)
                .a(true)
                .b(new com.bumptech.glide.g.b.f<b_2>(imageView) {
                    @Override
                    protected void setResource(b_2 resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(com.bumptech.glide.g.c_2 request) {
                        imageView.setTag(com.ralrotia.xunsutransationplatform.R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public com.bumptech.glide.g.c_2 getRequest() {
                        return (c_2) imageView.getTag(com.ralrotia.xunsutransationplatform.R.id.adapter_item_tag_key);
                    }

                });
    }

    @Override
    public void clearMemoryCache() {

    }
}
