// Stand-in for the UMeng social share SDK (not served): keeps the WeChat app id and secret
// given at start-up.
package com.umeng.socialize;

public class PlatformConfig {

    public static volatile String weixinAppId;
    public static volatile String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
