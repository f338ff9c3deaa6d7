package com.ralrotia.xunsutransationplatform.common;

/**
 * App credentials and the current ticket. myAppID and mySecrect are replaced at start by the
 * manifest's XUN_SU_APP_CONFIG; myTiket is filled from /common/ticket/get.
 */
public class DevelopInfo {

    public static String myAppID = "";

    public static String mySecrect = "";

    public static String myTiket = "";

    // 微信分享
    public static String shareId = "";

    public static String shareSecret = "";
}
