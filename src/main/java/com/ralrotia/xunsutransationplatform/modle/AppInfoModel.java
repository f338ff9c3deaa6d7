package com.ralrotia.xunsutransationplatform.modle;

/**
 * Reply of /common/app/get: the newest version, the address of its package and whether it is
 * newer than the version the app sent (update 1).
 */
public class AppInfoModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {

        public String version;
        public String url;
        public int update;
    }
}
