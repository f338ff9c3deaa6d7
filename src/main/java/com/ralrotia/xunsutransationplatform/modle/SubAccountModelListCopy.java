/*
 * Plain data holder for one page of sub-accounts: data.list holds the rows and data.next the
 * cursor for the following request. Its row fields match SubAccountModleList.DataBean.ListBean one
 * for one, less that class's slideView field.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

/**
 * Reply of /v1/user/assistant-list: one page of sub-accounts and the cursor of the next page.
 */
public class SubAccountModelListCopy extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {

        public int next;
        /**
         * An ArrayList, not a plain List, so the rows can be handed on where that type is needed.
         */
        public ArrayList<ListBean> list;

        public static class ListBean {
            public int account_id;
            public String avatar;
            public String company;
            public int create_time;
            public String email;
            public int id;
            public int is_delete;
            public int is_open;
            public String linkman;
            public String licence;
            /**
             * master is read as a boolean, while is_delete and is_open are int flags.
             */
            public boolean master;
            public String phone;
            public String username;
            public int update_time;
            public int safe_level;
            public String tel;
            public String open_id;
            public String reason;
            public String mail;
        }
    }
}
