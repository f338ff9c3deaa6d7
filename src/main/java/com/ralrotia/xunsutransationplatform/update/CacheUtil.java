/*
 * Measures and clears the app's cache folders. getCacheSize adds up calculateSize for the internal
 * cache and, when external storage is mounted, the external cache as well, then turns the byte
 * count into a short string with formatSize. clearCache removes both folders with deleteRecursive
 * under the same mount check. Both walks recurse into subfolders, so a deep tree costs one call
 * per folder.
 */
package com.ralrotia.xunsutransationplatform.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/*
缓存大小的计算与清理。
 */
public class CacheUtil {


    //==================================    清除缓存相关方法    ========================================


    //获取缓存大小，外部存储已挂载时包含 getExternalCacheDir
    public static String  getCacheSize(Context context) throws Exception{
        long size =CacheUtil.calculateSize(context.getCacheDir());
        String state = Environment.getExternalStorageState();
        String str ;
        if(state.equals(Environment.MEDIA_MOUNTED)){
            size += CacheUtil.calculateSize(context.getExternalCacheDir());
        }
        // For 2,097,152 bytes formatSize gives 2.00MB.
        str = formatSize(size);
        return str;
    }


    //清空缓存文件
    public static void clearCache(Context activity){
        // deleteRecursive removes the cache folder itself once its contents are gone.
        deleteRecursive(activity.getCacheDir());
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            deleteRecursive(activity.getExternalCacheDir());
        }
    }

    //递归删除文件夹
    private static boolean deleteRecursive(File dir){
        boolean success;
        // Children are deleted first because File.delete fails on a non-empty folder.
        if(dir != null && dir.isDirectory()){
            String[] strings =dir.list();
            for (int i = 0; i < strings.length; i++) {
                success = deleteRecursive(new File(dir,strings[i]));
                // Stops at the first failed child, leaving the later children in place, and
                // returns false.
                if(!success){
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    //递归计算缓存文件大小
    public static long calculateSize(File file) throws Exception {
        long size =0;
        try {
            // If file is null or listFiles returns null, the resulting exception is caught, so the
            // size summed so far, often 0, is returned.
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if(files[i].isDirectory()){
                    size += calculateSize(files[i]);
                }
             else {
                    size += files[i].length();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }


    //格式化单位
    public static String formatSize(double size) {
        // Each step divides by 1024, and the first unit whose value is 1 or more is used. Example:
        // 1536 bytes gives 1.5 kilobytes, printed as 1.50KB; 500 bytes gives 0K.
        double kiloByte = size / 1024;
        String str;
        if (kiloByte < 1) {
            str = "0K";
            return str;
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            str = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return str;
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            str = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return str;
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            str = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return str;
        }
        BigDecimal result = new BigDecimal(teraBytes);
        str = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        return str;
    }
}
