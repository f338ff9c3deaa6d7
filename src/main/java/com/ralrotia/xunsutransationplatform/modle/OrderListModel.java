package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

/**
 * Reply of the applied-order list: one page of orders and the cursor of the next page.
 */
public class OrderListModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {

        public int next;
        public ArrayList<ListBean> list;

        public static class ListBean {
            public String sn;
            public int status;
            public int customer_id;
            public String customerName;
            public String detail;
            public int create_time;
        }
    }
}
