/*
 * Maps an account registration response. The code and message are inherited, and data holds an int
 * id, username, account type, a remember flag, a registration IP and int registration and creation
 * times.
 */
package com.ralrotia.xunsutransationplatform.modle;

public class AccountRegisterInfo extends BaseErrorModel {

    public DataBean data;


    public static class DataBean {

        public int  id;
        public String username;
        public String accountType;
        public boolean remember;
        public String register_ip;
        public int register_time;
        public int create_time;
    }
}
