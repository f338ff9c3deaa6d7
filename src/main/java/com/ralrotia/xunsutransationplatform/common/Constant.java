package com.ralrotia.xunsutransationplatform.common;

/**
 * Server addresses. They come from the Java system property "api.host" (scheme, host and port,
 * no trailing slash), which points every request at the server this run uses.
 */
public class Constant {

    public static String mHost = System.getProperty("api.host", "http://localhost:8080");

    // 图片服务器
    public static String mPicHost = mHost;

    public static class Host {
        // 版本检查
        public static String ONLINE_HOST = mHost;
    }
}
