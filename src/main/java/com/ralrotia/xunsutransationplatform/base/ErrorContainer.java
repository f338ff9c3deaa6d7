/*
 * Maps a numeric result code to its message using a list loaded from the error.json asset and kept
 * in static fields for later calls; a code with no entry yields an empty string.
 */
package com.ralrotia.xunsutransationplatform.base;

import android.content.Context;

import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class ErrorContainer {

    private static ArrayList<ErrorModel> errorModels;

    private static String errorStr;

    private void ErrorContainer() {

    }

    /**
     * 主要通过错误码从字符串中找到对应的错误信息
     * @param context
     * @param result
     * @return
     */
    public static String getErrorMessage(Context context, int result) {
        String msg = "";
        // The asset is read and parsed only while errorStr is still null, which is the case on the
        // first call.
        if (errorStr == null) {
            try {
                errorModels = new ArrayList<>();
                errorStr = ConvertUtils.toString(context.getAssets().open("error.json"));
                errorModels.addAll(JSON.parseArray(errorStr, ErrorModel.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The scan is linear, and when codes are duplicated the first entry in the file wins.
        for (int i = 0; i < errorModels.size(); i++) {
            ErrorModel errorModel = errorModels.get(i);
            if (errorModel.code == result) {
                msg = errorModel.message;
                break;
            }
        }
        return msg;
    }

    private class ErrorModel {
        public int code;
        public String message;
    }
}
