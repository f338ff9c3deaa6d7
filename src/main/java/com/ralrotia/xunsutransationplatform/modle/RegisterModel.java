package com.ralrotia.xunsutransationplatform.modle;

import java.io.Serializable;

/**
 * Reply of /v2/oauth/info for a phone that already has an unfinished or rejected registration: the
 * enterprise data sent before and, when rejected, the reason. Travels in a Bundle.
 */
public class RegisterModel extends BaseErrorModel implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {
        public int account_id;
        public int isOpen;
        public String avatar;
        public String licence;
        public String company;
        public String linkman;
        public String tel;
        public String email;
        public String reason;
    }
}
