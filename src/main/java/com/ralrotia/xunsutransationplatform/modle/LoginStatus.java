/*
 * Keeps login state in static fields shared across the whole process. status is non-null from
 * class load, and the three account references stay null until something assigns them.
 */
package com.ralrotia.xunsutransationplatform.modle;

public class LoginStatus {
    public static String status = "";
    public static AccountInfo userInfo;
    public static AccountDetail hostAccountInfo;
    public static AccountRegisterInfo acountInfo;
}
