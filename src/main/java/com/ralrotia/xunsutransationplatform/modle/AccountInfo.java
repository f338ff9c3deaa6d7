package com.ralrotia.xunsutransationplatform.modle;

/**
 * Reply of /v1/user/info: is_open 2 means the account is approved.
 */
public class AccountInfo extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {
        public int is_open;
        public String phone;
    }
}
