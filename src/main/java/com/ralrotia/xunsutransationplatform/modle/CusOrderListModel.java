/*
 * Maps a customer order list response. data holds an int next and a list of order entries, and
 * each entry keeps its detail as a raw String.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.List;

public class CusOrderListModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {

        public int next;

        public List<ListBean> list;

        /**
         * Most fields are ints, including times, flags such as is_enable_date, the begin and end
         * dates, need_time, status, number and pay_type. customer_id, customer, sn and detail are
         * strings, and remark is an Object, so any JSON value type fits it.
         */
        public static class ListBean {

            public int create_time;
            public int update_time;
            public int is_delete;
            public int id;
            public int create_id;
            public int samples_id;
            public int normal;
            public String sn;
            public int is_enable_date;
            public int begin_date;
            public int end_date;
            public int need_time;
            public int status;
            public int quote_id;
            public String customer_id;
            public String customer;
            public int number;
            public String detail;
            public int pay_type;
            public Object remark;

            /**
             * Nested shape with account, receiver, contact, quantity, payment, timing, delivery
             * and quote fields. Most are strings, free is an int, and customer, customerId and tel
             * are Objects, so they accept any value type.
             */
            public static class DetailBean {

                public String accountId;
                public String receiver;
                public String phone;
                public String address;
                public Object customer;
                public Object customerId;
                public String number;
                public String payType;
                public String needTime;
                public String deliveryType;
                public int free;
                public Object tel;
                public String quoteId;
                public String quoteSn;
            }
        }
    }
}
