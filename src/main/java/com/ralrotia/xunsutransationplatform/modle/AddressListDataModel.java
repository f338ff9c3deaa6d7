/*
 * Maps an address list response. data holds an int next and a list of address entries with
 * receiver, phones, address text, ids, flags and times.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.List;

public class AddressListDataModel extends BaseErrorModel {

    public DataBean data;



    public static class DataBean {
        public int next;
        public List<ListBean> list;



        public static class ListBean {

            /**
             * The types are mixed: create_time, customer_id, is_delete and id are ints, but
             * update_time, account_id and is_default are strings. A value in another form will not
             * fit.
             */
            public int create_time;
            public String update_time;
            public int customer_id;
            public String account_id;
            public String is_default;
            public String receiver;
            public String tel;
            public String phone;
            public String address;
            public int is_delete;
            public int id;

        }
    }
}
