/*
 * Maps a customer contact list response. data holds an int next and a list of contacts.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.List;

public class CustomerContactInfoModel extends BaseErrorModel {

    public DataBean data;


    public static class DataBean {

        public int next;

        public List<ListBean> list;

        public static class ListBean {
            /**
             * Every field is a String, even the ids, times and is_delete. The last six fields
             * match the text fields of CustomerContactPeople.
             */
            public String create_time;
            public String update_time;
            public String is_delete;
            public String customer_id;
            public String id;
            public String linkman;
            public String title;
            public String tel;
            public String phone;
            public String email;
            public String fax;

        }
    }
}
