package com.ralrotia.xunsutransationplatform.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.b.b.f;
import com.bumptech.glide.d.b.b.g;
import com.bumptech.glide.d.b.b.h;
import com.bumptech.glide.d.b.b.k;
import com.bumptech.glide.e.a_2;

public class GlideModelConfig implements a_2{
    //运行时最大内存的1/8
    int memorySize = (int) Runtime.getRuntime().maxMemory()/8;

    //disk缓存100M
    int diskSize = 1024 * 1024 * 100;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        //设置磁盘缓存大小为100M
        builder.a(new g(context, diskSize));

        //设置临时缓存地址和大小
        String downloadDirectoryPath = "cache";
        builder.a(new f(context, downloadDirectoryPath, diskSize));

        k calculator   = new k(context);

        int defaultMemoryCacheSize = calculator.a();
        int defaultBitmapPoolSize  = calculator.b();

        builder.a(new h(defaultMemoryCacheSize));
        builder.a(new com.bumptech.glide.d.b.a.f(defaultBitmapPoolSize));

        builder.a(new h(memorySize));
        builder.a(new com.bumptech.glide.d.b.a.f(memorySize));

        //设置质量，图片清晰度
        builder.a(com.bumptech.glide.d.a_2.PREFER_ARGB_8888);
        builder.a(com.bumptech.glide.d.a_2.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // do nothing
    }
}
