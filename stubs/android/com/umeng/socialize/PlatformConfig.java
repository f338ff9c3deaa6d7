// Stand-in for the UMeng social share SDK (not served): takes the WeChat app id and secret
// given at start-up; no platform is reached, so they are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
