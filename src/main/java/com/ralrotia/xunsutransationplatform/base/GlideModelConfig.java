package com.ralrotia.xunsutransationplatform.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module that sets cache sizes and the decode format at startup. Several options are set
 * twice in a row, and the builder keeps the later value. The settings in effect are the external
 * cache directory named cache, a memory cache and a bitmap pool of one eighth of the heap limit
 * each, and RGB_565 decoding.
 */
public class GlideModelConfig implements GlideModule{
    //运行时最大内存的1/8
    int memorySize = (int) Runtime.getRuntime().maxMemory()/8;

    //disk缓存100M
    int diskSize = 1024 * 1024 * 100;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        //设置磁盘缓存大小为100M
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskSize));

        //设置临时缓存地址和大小
        String downloadDirectoryPath = "cache";
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, downloadDirectoryPath, diskSize));

        // These calculator-based sizes are replaced by memorySize two lines further down.
        MemorySizeCalculator calculator   = new MemorySizeCalculator(context);

        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize  = calculator.getBitmapPoolSize();

        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(defaultBitmapPoolSize));

        builder.setMemoryCache(new LruResourceCache(memorySize));
        builder.setBitmapPool(new LruBitmapPool(memorySize));

        //设置质量，图片清晰度
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // PREFER_RGB_565 stores two bytes per pixel, against four for ARGB_8888.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // do nothing
    }
}
