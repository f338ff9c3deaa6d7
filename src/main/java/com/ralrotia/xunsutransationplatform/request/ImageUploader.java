/*
 * Uploads one image file as a form POST through OkHttpUtils to Constant.mPicHost plus /image, and
 * asks for four resized variants. The caller chains setFile, setTag and setCallback, then calls
 * execute3, which sends nothing unless all three are present. Unlike the ApiRequest subclasses, it
 * takes no activity and adds no appId, createTime or ticket fields.
 */
package com.ralrotia.xunsutransationplatform.request;

import android.text.TextUtils;

import com.ralrotia.xunsutransationplatform.common.Constant;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageUploader {

    private String tag;


    /**
     * Set the tag attached to the upload request
     */
    public ImageUploader setTag(String tag) {
        this.tag = tag;
        return this;
    }


    /**
     * Size labels sent in the resize list; joinSizes decides their order.
     */
    public static class ImageSizes {
        public static final String SIZE_100X100 = "100X100";
        public static final String SIZE_400X400 = "400X400";
        public static final String SIZE_200X200 = "200X200";
        public static final String SIZE_500X500 = "500X500";


        /**
         * Joins the labels with a vertical bar in ascending size regardless of declaration order,
         * giving 100X100|200X200|400X400|500X500.
         */
        public static String joinSizes() {
            StringBuffer builder = new StringBuffer();
            builder.append(SIZE_100X100).append("|")
                    .append(SIZE_200X200).append("|")
                    .append(SIZE_400X400).append("|")
                    .append(SIZE_500X500);

            return builder.toString();
        }
    }

    public String getUrl() {
        return Constant.mPicHost + "/image";
    }

    /**
     * Form field names: Filedata carries the file and imageResizeList carries the joined size
     * labels.
     */
    private static String fileDataKey = "Filedata";
    private static String resizeListKey = "imageResizeList";
    private File file;


    private Callback callback;

    /**
     * Set method callback
     */
    public ImageUploader setCallback(StringCallback callback) {
        this.callback = callback;
        return this;
    }


    /**
     * Build query params
     */
    private Map<String, String> buildParams() {
        // Only the resize list goes into the form params; the file is attached separately through
        // addFile.
        Map<String, String> params = new HashMap<>();
        params.put(resizeListKey, ImageSizes.joinSizes());
        return params;
    }

    public void execute3() {
        // If the file or callback is null, or the tag is null or empty as judged by
        // TextUtils.isEmpty, the method returns without sending anything and without invoking the
        // callback.
        if (file == null || callback == null || TextUtils.isEmpty(tag)) {
            return;
        }

        OkHttpUtils.getInstance();
        // The file's own name is used as the upload filename, and the tag from setTag is attached
        // to the built request.
        PostFormBuilder builder = ((PostFormBuilder) OkHttpUtils.post()
                .addFile(fileDataKey, file.getName(), file)
                .url(getUrl()))
                .params(buildParams())
                .tag(tag);
        builder.build().execute(callback);


    }

    public ImageUploader setFile(String path) {

        // Wraps the path in a File without checking that it exists on disk.
        this.file = new File(path);
        if (file == null) {
            Throwable t = new Throwable("dataFile  is  empty");
        }
        return this;
    }
}
