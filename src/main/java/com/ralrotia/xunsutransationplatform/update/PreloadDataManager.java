/*
 * Fetches preload data and keeps the latest copy in preferences under the key proloaddata.
 * preloadData reads any stored copy to send its md5, then on a non-empty response parses it,
 * stamps it with the current time and overwrites the stored copy. The other methods read that same
 * key, so every part shares one JSON string as its state.
 */
package com.ralrotia.xunsutransationplatform.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.StandardLoadRequest;
import com.ralrotia.xunsutransationplatform.modle.ProLoadataModel;
import com.ralrotia.xunsutransationplatform.modle.ProLoadingData;
import com.zhy.http.okhttp.callback.StringCallback;

import util.PreferenceUtils;
import util.ToastUtils;

import okhttp3.Call;

/*
预加载数据的请求与本地存储。
 */
public class PreloadDataManager {

    //预加载数据，请求时附带已存数据的 md5
    public static void preloadData(String tag,RalroTiaBaseActivity activity) {
        // Stays empty when nothing is stored or any link in loadData.data.data is null, since the
        // resulting exception is caught below.
        String md5 = "";
        try {
            ProLoadingData loadData=loadProloadData(activity);
            md5 = loadData.data.data.md5;
        } catch (Exception e) {
            e.printStackTrace();
        }

        new StandardLoadRequest(activity).setMd5(md5).setTag(tag).setCallback(new StringCallback(){
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a toast is shown; the stored copy is left as it was.
                ToastUtils.showToast( activity, activity.getString(R.string.error_get_info_fail));

            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            public  void handleResponse(String response, int id) {
                // Empty responses are skipped, keeping the previous copy.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Gson gson = new Gson();
                        ProLoadingData proLoadingData = new ProLoadingData();
                        ProLoadataModel model = gson.fromJson(response, ProLoadataModel.class);
                        // The save time feeds the 24-hour age check in hasProloadExpired.
                        proLoadingData.time = System.currentTimeMillis();
                        proLoadingData.data = model;
                        saveProloadData(proLoadingData,activity);
                        Log.i("queryProloadingData", "" + response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute2();

    }


    //存储预加载数据
    private static void  saveProloadData(ProLoadingData data,Context context){
        Gson gson=new Gson();
        String json=gson.toJson(data);
        PreferenceUtils.getInstance(context).putString("proloaddata",json);
    }


    //判断最近的一次存储时间 是否已过期24小时
    private static boolean hasProloadExpired(Context context){
        boolean isExpired = true;
        long time=System.currentTimeMillis();
        if (hasProloadData(context)) {
            ProLoadingData loadData=loadProloadData(context);
            // 24*60*60*1000 is 86,400,000 ms; a copy saved 23 hours ago is fresh, while one saved
            // exactly 24 hours ago counts as expired.
            if (loadData != null && time - loadData.time < 24*60*60*1000) {
                isExpired = false;
            }
        }
        return isExpired;
    }

    //取存储的预加载数据
    public static ProLoadingData loadProloadData(Context context){
        String json=PreferenceUtils.getInstance(context).getString("proloaddata");
        Gson gson=new Gson();
        // Gson returns null for a null or empty string, so callers must handle a null result.
        ProLoadingData data=gson.fromJson(json,ProLoadingData.class);
        return data;
    }



    //判断是否有预加载数据
    public static boolean hasProloadData(Context context){
        return !TextUtils.isEmpty(PreferenceUtils.getInstance(context).getString("proloaddata"));
    }



}
