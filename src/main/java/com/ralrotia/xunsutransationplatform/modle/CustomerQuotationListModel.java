/*
 * Maps a customer quotation list response. data holds an int next and a list of quotations.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.List;

public class CustomerQuotationListModel extends BaseErrorModel  {

    public DataBean data;


    public static class DataBean {

        public int next;

        public List<ListBean> list;



        public static class ListBean {

            /**
             * Ids, times, settlements, quantity and status are ints. customer, sn, use, test,
             * other, uqs and detail are strings. The types are the same as CusQuotationListModel
             * entries.
             */
            public int create_time;
            public int update_time;
            public int is_delete;
            public int id;
            public int create_id;
            public int customer_id;
            public String customer;
            public String sn;
            public String use;
            public String test;
            public String other;
            public String uqs;
            public int settlements;
            public int quantity;
            public int status;
            public String detail;

        }
    }
}
