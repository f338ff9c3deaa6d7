/*
 * Maps a customer sample list response. data holds a list of sample entries and an int next. Each
 * entry keeps its detail as a raw String.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.List;

public class CusSampleListModel extends BaseErrorModel {

    public DataBean data;


    public static class DataBean {


        public List<ListBean> list;
        public int next;


        public static class ListBean {

            /**
             * Numeric fields are ints, including times, need_time, is_free, test_times, number,
             * status, quote_id, is_pass, is_enable_date, the begin and end dates and pay_type.
             * Here customer_id is a String, while the quotation models use int.
             */
            public int create_time;
            public int update_time;
            public int is_delete;
            public int id;
            public int create_id;
            public String sn;
            public int need_time;
            public int is_free;
            public int test_times;
            public int number;
            public int status;
            public int quote_id;
            public String customer_id;
            public int is_pass;
            public int is_enable_date;
            public int begin_date;
            public int end_date;
            public int pay_type;
            public String detail;

            /**
             * Nested shape like the order model's DetailBean, plus an sn string. free is an int,
             * and customer, customerId and tel are Objects, so they accept any value type.
             */
            public static class DetailBean {

                public String accountId;
                public String sn;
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
