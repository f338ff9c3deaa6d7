/*
 * Application subclass whose onCreate runs a fixed sequence of one-time setups. These cover
 * credentials from a stored config, version info, share keys, an asset font, CrashHandler, the
 * shared OkHttp client, GalleryFinal with GlideImageLoader, and a download configuration. Its
 * static fields hold values that other code reads later, including the activity list that
 * LoginStatusHelper finishes.
 */
package com.ralrotia.xunsutransationplatform.base;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.f.a.f;
import com.umeng.socialize.PlatformConfig;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import crash.CrashHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.litepal.LitePalApplication;

import utils.ConfigUtils;
import utils.StorageUtils;

public class RalroTiaApplication extends LitePalApplication {

    /**
     * Loaded from digital-7.ttf by initTypeFace, and null until onCreate has run.
     */
    public static Typeface font;

    public static String version;

    public static String appPackageName;


    // 管理activity
    public static ArrayList<RalroTiaBaseActivity> activitiesList = new ArrayList<RalroTiaBaseActivity>();
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("RalroTiaApplication", "onCreate");
        // initAppConfig runs first, so values from the stored config are already in DevelopInfo
        // before the later steps run.
        initAppConfig();
        getVersion();
        initShare();
        initTypeFace();
        initCrashHandler();
        initLeakCanary();
        initHttpClient();
        initGeTui();
        initGallerFinal();
        initFileDown();
    }

    public static void initAppConfig() {
        // DevelopInfo keeps its existing values unless the config exists, parses to exactly two
        // entries and both entries are non-empty. In that case the first entry becomes myAppID and
        // the second becomes mySecrect.
        String appConfig = ConfigUtils.readConfig(getContext(), "XUN_SU_APP_CONFIG");
        if (!TextUtils.isEmpty(appConfig)) {
            String[] array = ConfigUtils.parseConfig(appConfig);
            if (array != null && array.length == 2) {
                if (!TextUtils.isEmpty(array[0]) && !TextUtils.isEmpty(array[1])) {
                    DevelopInfo.myAppID = array[0];
                    DevelopInfo.mySecrect = array[1];
                }
            }
        }
    }

    private void initShare(){
        // 微信分享
        PlatformConfig.setWeixin(DevelopInfo.shareId, DevelopInfo.shareSecret);
    }

    /**
     * If the package lookup throws, neither version nor appPackageName is assigned.
     */
    public void getVersion() {
        try {
            version = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionName;
            appPackageName = getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTypeFace() {
        font = Typeface.createFromAsset(getAssets(), "digital-7.ttf");
    }

    private void initCrashHandler(){
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    private void initLeakCanary(){
        f.a(this);
    }

    private void initGeTui(){

    }

    /**
     * Builds a new Request from the given one with its own headers set back, so the result has the
     * same URL, method, body and headers and nothing is added.
     */
    public static  Request signRequest(Request request){
        Request newRequest;
        newRequest = request.newBuilder()
                .headers(request.headers())
                .build();
        return  newRequest;
    }

    private void initHttpClient(){
        // okhttpUtils
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private void initGallerFinal(){

        // 设置主题
        ThemeConfig mThemeConfig = new ThemeConfig.Builder()
                .b(getResources().getColor(R.color.color_blue_unpressed))
                .a(Color.WHITE)
                .c(Color.WHITE)
                .g(getResources().getColor(R.color.color_blue_unpressed))
                .h(getResources().getColor(R.color.color_blue_pressed))
                .d(Color.WHITE)
                .e(Color.BLACK)
                .j(android.R.drawable.ic_menu_camera)
                .f(Color.WHITE)
                .a();


        // 配置功能
        FunctionConfig mFunctionConfig = new FunctionConfig.Builder()
                .e(true)
                .c(true)
                .d(true)
                .f(true)
                .b(true)
                .i(true)
                .k(true)
                .a();

        // The folder path is getRootPath() with "ACME" appended directly; no separator is added
        // here.
        File file = new File(StorageUtils.getRootPath()+"ACME");
        // 配置imageloader
        GlideImageLoader imageloader = new GlideImageLoader();
        final CoreConfig mGalleryConfig = new CoreConfig.Builder(this.getApplicationContext(), imageloader, mThemeConfig)
                .a(mFunctionConfig)
                .a(true)
                .a(0)
                .a(file)
                .a();
        GalleryFinal.a(mGalleryConfig);
    }
    private void initFileDown(){
        // As with ACME, "acmeapk" is appended directly onto getRootPath().
        File file = new File(StorageUtils.getRootPath()+"acmeapk");
        com.b.a.a.a_2 mDownLoadConfiguration = new com.b.a.a.a_2.a_3(getApplicationContext())
                .a(file)
                .b(5)
                .a(5)
                .a();
        com.b.a.a.c_2.a(getApplicationContext()).a(mDownLoadConfiguration);
    }
}
