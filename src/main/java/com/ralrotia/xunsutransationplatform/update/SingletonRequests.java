/*
 * Eagerly created single instance whose uploadPicture sends a file path through ImageUploader,
 * built without an activity and started with execute3 instead of execute2, with the result going
 * to the callback.
 */
package com.ralrotia.xunsutransationplatform.update;

import com.ralrotia.xunsutransationplatform.request.ImageUploader;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class SingletonRequests {
    private static SingletonRequests instance = new SingletonRequests();

    public static SingletonRequests getInstance() {
        return instance;
    }

    private SingletonRequests() {
    }


    public void uploadPicture(String filePath, StringCallback callback, String tag) {
        new ImageUploader()
                .setFile(filePath)
                .setCallback(callback)
                .setTag(tag)
                .execute3();
    }
}
