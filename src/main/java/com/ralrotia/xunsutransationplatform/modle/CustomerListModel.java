/*
 * Maps a customer list response. data holds an int next and a list of customers, each with only a
 * string id, full_name and is_lock. CustomerMessage carries one entry.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.List;

public class CustomerListModel extends BaseErrorModel {

    public DataBean data;





    public static class DataBean {

        public int next;

        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String full_name;
            public String is_lock;

        }
    }

}
