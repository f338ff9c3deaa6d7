/*
 * Plain data holder for one page of applied samples: data.list holds the rows and data.next the
 * cursor for the following page.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.List;

/**
 * Reply of /v1/samples/approval/list: one page of applied samples.
 */
public class SampleListModel extends BaseErrorModel {

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;
        public int next;

        public static class ListBean {

            public String sn;
            public String detail;
            /**
             * create_time is an int in this reply, while the quotation lists read createTime as a
             * long.
             */
            public int create_time;
            public String customerName;
            public int status;
            public String customer_id;
        }
    }
}
