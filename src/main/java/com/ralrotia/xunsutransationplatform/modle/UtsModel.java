package com.ralrotia.xunsutransationplatform.modle;

/**
 * Reply of /v1/captcha/phone-verify: a checked SMS code gives the uts token that the follow-up
 * request carries.
 */
public class UtsModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {
        public String uts;
    }
}
