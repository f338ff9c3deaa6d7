/*
 * Plain data holder for a response body. It adds to BaseErrorModel's fields a data block with an
 * int next and a list of entries, and each entry carries quote, customer, account and text values
 * as public fields.
 */
package com.ralrotia.xunsutransationplatform.modle;

import java.util.ArrayList;

public class WaitForOrderListModel extends BaseErrorModel{

    public DataBean data;

    public static class DataBean {

        public int next;
        public ArrayList<ListBean> list;

        public static class ListBean {
            public String quoteSn;
            public int accountId;
            public String customerName;
            public String sn;
            public String uqs;
            public int createTime;
            public String quoteId;
            public String detail;
            public int customerId;
        }
    }
}
